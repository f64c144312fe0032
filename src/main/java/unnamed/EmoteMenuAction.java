package unnamed;

import main.GameCanvas;

/** Remembers the place in the emote menu. */
final class EmoteMenuAction implements Callback {
	EmoteMenuAction(final SocialScreen screen) {
	}

	public final void run() {
		// Read when this runs, so it holds the row selected at that moment.
		SocialScreen.emoteIndex = GameCanvas.overlay.selectedIndex;
	}
}
