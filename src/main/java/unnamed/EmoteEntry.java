/*
 * A menu row built from a label and a callback, as MenuItem holds them.
 */
package unnamed;

/** An emote row. */
public final class EmoteEntry extends MenuItem {
	public EmoteEntry(final SocialScreen screen, final String label, final Callback callback, final byte[] statuses, final int index) {
		super(label, callback);
	}
}
