package unnamed;

import main.GameCanvas;

/** "Chọn" on the city map: enters the area of the selected spot (CityMap.state, 0..6). */
final class SelectAction implements Callback {
	private final CityMap cityMap;

	SelectAction(final CityMap cityMap) {
		this.cityMap = cityMap;
	}

	public final void run() {
		// The waiting view comes up before either request goes out.
		GameCanvas.showWaiting();
		// spot 0, "Nhà riêng", is the own home (scene 11); the others are public areas (scene 9)
		if (this.cityMap.state == 0) {
			// Set to -1 before goTo(11).
			SocialScreen.targetId = -1;
			GameManager.getInstance().goTo(11);
		} else {
			GameManager.getInstance().enterArea(this.cityMap.state);
		}
	}
}
