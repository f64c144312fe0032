package unnamed;

import main.GameCanvas;

final class FamilyAction implements Callback {
	private final SocialScreen screen;

	FamilyAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// the server answers with the own worn and chest items (GameManager.ITEMS), which setItems shows
		GameCanvas.showWaiting();
		GameManager.getInstance().requestItems();
	}
}
