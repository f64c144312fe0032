/*
 * Menu callback that makes its CityMap lay out its menu again.
 */
package unnamed;

final class ChangePasswordAction implements Callback {
	private final CityMap cityMap;

	ChangePasswordAction(final CityMap cityMap) {
		this.cityMap = cityMap;
	}

	public final void run() {
		this.cityMap.layoutMenu();
	}
}
