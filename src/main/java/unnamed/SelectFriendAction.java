package unnamed;

import main.GameCanvas;

/** Remembers the place in the friend menu. */
final class SelectFriendAction implements Callback {
	SelectFriendAction(final SocialScreen screen) {
	}

	public final void run() {
		// Kept in a static, so the place is shared by every screen.
		SocialScreen.friendIndex = GameCanvas.overlay.selectedIndex;
	}
}
