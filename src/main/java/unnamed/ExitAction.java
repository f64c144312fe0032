/*
 * With a city map, shows that map's exit dialog. Without one, asks the yes/no question through
 * GameCanvas, with an ExitListener handling the answer.
 */
package unnamed;

import main.GameCanvas;

/** "Thoát": asks before ending the MIDlet. */
final class ExitAction implements Callback {
	private CityMap cityMap;

	ExitAction(final CityMap cityMap) {
		this.cityMap = cityMap;
	}

	ExitAction(final SocialScreen screen) {
	}

	public final void run() {
		if (this.cityMap != null) {
			this.cityMap.showExitDialog();
			return;
		}
		GameCanvas.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t?", new ExitListener(new ExitCallback()));
	}
}
