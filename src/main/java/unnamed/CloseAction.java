package unnamed;

/** "Đóng": closes the password panel of the city map, or leaves the lucky wheel. */
final class CloseAction implements Callback {
	private CityMap cityMap;
	private LuckyWheelScreen wheel;

	CloseAction(final CityMap cityMap) {
		this.cityMap = cityMap;
	}

	CloseAction(final LuckyWheelScreen wheel) {
		this.wheel = wheel;
	}

	public final void run() {
		// Only one field is set, by the constructor used. The wheel is reset before its parent
		// shows.
		if (this.cityMap != null) {
			this.cityMap.closeMenu();
			return;
		}
		this.wheel.resetState();
		LuckyWheelScreen.getParentScreen(this.wheel).show();
	}
}
