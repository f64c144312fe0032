/*
 * Checks that the new password matches its repeat and shows an error text if it does not.
 * Otherwise it asks the server for the change and closes the menu.
 */
package unnamed;

import main.GameCanvas;

/** "Xong" of the change-password panel: fields 0 old, 1 new, 2 repeat. */
final class DoneAction implements Callback {
	private final CityMap cityMap;

	DoneAction(final CityMap cityMap) {
		this.cityMap = cityMap;
	}

	public final void run() {
		final InputField[] fields = this.cityMap.menuItems;
		final String newPass = fields[1].getText();
		if (!newPass.equals(fields[2].getText())) {
			GameCanvas.showMessage(Strings.errors[3]);
			return;
		}
		GameManager.getInstance().changePassword(fields[0].getText(), newPass);
		this.cityMap.closeMenu();
	}
}
