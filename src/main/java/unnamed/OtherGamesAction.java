package unnamed;

import main.GameCanvas;

final class OtherGamesAction implements Callback {
	private final CityMap cityMap;

	OtherGamesAction(final CityMap cityMap) {
		this.cityMap = cityMap;
	}

	public final void run() {
		GameCanvas.showMessage(GameText.enjoyMessage);
	}
}
