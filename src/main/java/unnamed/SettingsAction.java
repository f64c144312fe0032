/*
 * Opens the settings screen, which returns to the city map on close.
 */
package unnamed;

final class SettingsAction implements Callback {
	private final CityMap cityMap;

	SettingsAction(final CityMap cityMap) {
		this.cityMap = cityMap;
	}

	public final void run() {
		SettingsScreen.getInstance().open(this.cityMap);
	}
}
