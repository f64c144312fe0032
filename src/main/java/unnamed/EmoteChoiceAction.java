package unnamed;

/** Plays an emote: our status becomes statuses[index], sent to the others. */
final class EmoteChoiceAction implements Callback {
	private final int index;
	private final byte[] statuses;

	EmoteChoiceAction(final SocialScreen screen, final int index, final byte[] statuses) {
		this.index = index;
		this.statuses = statuses;
	}

	public final void run() {
		// index must lie within statuses; the array is read when this runs, not when built.
		SocialScreen.setStatus(this.statuses[this.index]);
	}
}
