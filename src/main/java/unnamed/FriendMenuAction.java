package unnamed;

final class FriendMenuAction implements Callback {
	private final SocialScreen screen;

	FriendMenuAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		FriendScreen.getInstance().show();
	}
}
