package unnamed;

/** A row of SocialScreen.liList in the action menu. */
public final class FriendEntry extends MenuItem {
	public final SocialScreen screen;
	public final Toast toast;

	public FriendEntry(final SocialScreen screen, final String label, final Callback callback, final Toast toast) {
		super(label, callback);
		this.screen = screen;
		this.toast = toast;
	}
}
