package unnamed;

/** Progress for a structure, held in GameWorld until that structure is in the world. */
public final class PendingEvent {
	public int structId;
	public int progress;

	/**
	 * Stores the pair as given; nothing here checks that structId exists.
	 */
	public PendingEvent(final int structId, final int progress) {
		this.structId = structId;
		this.progress = progress;
	}
}
