package unnamed;

import main.GameCanvas;

/** "Chọn" on the city map: enters the area of the selected spot (CityMap.state, 0..6). */
final class SelectAction implements Callback {
	// Scene of each spot: 9 a public area, 11 the own home. 8 would be the city map itself.
	private static final int[] SCENES = { 9, 9, 9, 9, 9, 9, 11 };
	private final CityMap cityMap;

	SelectAction(final CityMap cityMap) {
		this.cityMap = cityMap;
	}

	public final void run() {
		final int scene = SCENES[this.cityMap.state];
		if (scene == 11) {
			// our own home, not the one of a player who invited us
			SocialScreen.targetId = -1;
		}
		GameCanvas.showWaiting();
		GameManager.getInstance().goTo(scene);
	}
}
