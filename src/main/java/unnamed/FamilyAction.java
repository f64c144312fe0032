package unnamed;

import main.GameMidlet;

final class FamilyAction implements Callback {
	private final SocialScreen screen;

	FamilyAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.updateStats(GameMidlet.self, GameMidlet.selfStats);
	}
}
