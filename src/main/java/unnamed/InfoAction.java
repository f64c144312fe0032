package unnamed;

import main.GameCanvas;
import main.GameMidlet;

/**
 * "Thông tin": the own player's name and id on the city map, or those of a player's profile with
 * its balance line, which the profile's row cuts at the screen's edge.
 */
final class InfoAction implements Callback {
	private Player player;

	InfoAction(final CityMap cityMap) {
	}

	InfoAction(final Player player) {
		this.player = player;
	}

	public final void run() {
		// No player means the own player, shown without a balance line.
		final Player shown = this.player == null ? GameMidlet.self : this.player;
		// With a player, the selected row of ListScreen must be an InfoEntry, or the cast fails.
		GameCanvas.showMessage(new StringBuffer(GameText.idMenuLabels[6]).append(shown.name)
				.append(GameText.idMenuLabels[7]).append(shown.id).append(this.player == null ? ""
						: "\n" + ((InfoEntry) ListScreen.getInstance().selectedEntry()).balance.text).toString());
	}
}
