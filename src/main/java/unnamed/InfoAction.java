package unnamed;

import main.GameCanvas;

/** "Thông tin" of the city map (about text), or the info line of a player's profile. */
final class InfoAction implements Callback {
	private CityMap cityMap;
	private Player player;

	InfoAction(final CityMap cityMap) {
		this.cityMap = cityMap;
	}

	InfoAction(final Player player) {
		this.player = player;
	}

	public final void run() {
		if (this.player == null) {
			GameCanvas.showMessage(GameText.aboutText);
			return;
		}
		GameCanvas.showMessage(new StringBuffer(GameText.idMenuLabels[6]).append(this.player.name)
				.append(GameText.idMenuLabels[7]).append(this.player.id).toString());
	}
}
