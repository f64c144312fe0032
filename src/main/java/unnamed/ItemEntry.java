package unnamed;

/** An emote row. */
public final class ItemEntry extends MenuItem {
	public ItemEntry(final SocialScreen screen, final String label, final Callback callback, final byte[] statuses, final int index) {
		super(label, callback);
	}
}
