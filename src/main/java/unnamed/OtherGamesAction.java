/*
 * Shows GameText.enjoyMessage as a message; the map argument is not stored.
 */
package unnamed;

import main.GameCanvas;

final class OtherGamesAction implements Callback {
	OtherGamesAction(final CityMap cityMap) {
	}

	public final void run() {
		GameCanvas.showMessage(GameText.enjoyMessage);
	}
}
