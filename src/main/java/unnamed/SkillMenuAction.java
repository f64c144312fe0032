package unnamed;

import main.GameCanvas;

/** Remembers the place in the skill menu. */
final class SkillMenuAction implements Callback {
	SkillMenuAction(final SocialScreen screen) {
	}

	/**
	 * Copies the overlay's selected row into the static skillIndex, which every screen shares.
	 */
	public final void run() {
		SocialScreen.skillIndex = GameCanvas.overlay.selectedIndex;
	}
}
