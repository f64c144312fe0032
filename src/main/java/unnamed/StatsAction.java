package unnamed;

import main.GameCanvas;

/** "Chọn" on a profile's stats row: the whole row in the message box, which wraps it. */
final class StatsAction implements Callback {
	StatsAction(final SocialScreen screen) {
	}

	/**
	 * Reads the list's current selection, not a row stored in this action.
	 */
	public final void run() {
		GameCanvas.showMessage(ListScreen.rowText(ListScreen.getInstance().selectedEntry()));
	}
}
