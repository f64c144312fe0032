package unnamed;

import main.GameCanvas;

/** Remembers the place in the friend menu. */
final class SelectFriendAction implements Callback {
	private final SocialScreen screen;

	SelectFriendAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		SocialScreen.friendIndex = GameCanvas.overlay.selectedIndex;
	}
}
