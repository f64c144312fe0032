package unnamed;

import main.GameCanvas;

/** Remembers the place in the skill menu. */
final class SkillMenuAction implements Callback {
	private final SocialScreen screen;

	SkillMenuAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		SocialScreen.skillIndex = GameCanvas.overlay.selectedIndex;
	}
}
