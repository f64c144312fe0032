package unnamed;

/** A row of SocialScreen.liList in the action menu. */
public final class FriendEntry extends MenuItem {
	public FriendEntry(final SocialScreen screen, final String label, final Callback callback, final Toast toast) {
		// Behaves as a plain MenuItem of label and callback.
		super(label, callback);
	}
}
