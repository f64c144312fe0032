/*
 * When run, shows the friends screen, created once by FriendScreen.getInstance.
 */
package unnamed;

final class FriendMenuAction implements Callback {
	FriendMenuAction(final SocialScreen screen) {
	}

	public final void run() {
		FriendScreen.getInstance().show();
	}
}
