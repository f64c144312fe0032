package unnamed;

import main.GameCanvas;

/** Remembers the place in the emote menu. */
final class ItemMenuAction implements Callback {
	private final SocialScreen screen;

	ItemMenuAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		SocialScreen.itemIndex = GameCanvas.overlay.selectedIndex;
	}
}
