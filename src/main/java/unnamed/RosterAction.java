package unnamed;

import main.GameCanvas;

/** Remembers the place in the action menu. */
final class RosterAction implements Callback {
	RosterAction(final SocialScreen screen) {
	}

	public final void run() {
		// Kept in a static, so the place is shared by every screen.
		SocialScreen.menuIndex = GameCanvas.overlay.selectedIndex;
	}
}
