package unnamed;

import main.GameCanvas;

/** Remembers the place in the emote menu. */
final class ItemMenuAction implements Callback {
	ItemMenuAction(final SocialScreen screen) {
	}

	public final void run() {
		SocialScreen.itemIndex = GameCanvas.overlay.selectedIndex;
	}
}
