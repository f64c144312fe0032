package unnamed;

import main.GameCanvas;

/** Remembers the place in the action menu. */
final class RosterAction implements Callback {
	private final SocialScreen screen;

	RosterAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		SocialScreen.menuIndex = GameCanvas.overlay.selectedIndex;
	}
}
