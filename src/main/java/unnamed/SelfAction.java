package unnamed;

import main.GameCanvas;

final class SelfAction implements Callback {
	SelfAction(final SocialScreen screen) {
	}

	public final void run() {
		// the server answers with the own worn and chest items (GameManager.ITEMS), which setItems shows
		GameCanvas.showWaiting();
		// Nothing changes locally until the answer comes.
		GameManager.getInstance().requestItems();
	}
}
