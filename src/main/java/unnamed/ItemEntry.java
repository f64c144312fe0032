package unnamed;

/** An emote row: statuses[index] is the status it plays. */
public final class ItemEntry extends MenuItem {
	public final SocialScreen screen;
	public final byte[] statuses;
	public final int index;

	public ItemEntry(final SocialScreen screen, final String label, final Callback callback, final byte[] statuses, final int index) {
		super(label, callback);
		this.screen = screen;
		this.statuses = statuses;
		this.index = index;
	}
}
