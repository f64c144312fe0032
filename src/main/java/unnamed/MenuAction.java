/*
 * When run, has the stored CityMap build its menu.
 */
package unnamed;

final class MenuAction implements Callback {
	private final CityMap cityMap;

	MenuAction(final CityMap cityMap) {
		this.cityMap = cityMap;
	}

	public final void run() {
		this.cityMap.buildMenu();
	}
}
