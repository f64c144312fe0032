package unnamed;

import main.GameCanvas;

final class TradeMenuAction implements Callback {
	TradeMenuAction(final SocialScreen screen) {
	}

	public final void run() {
		// sendWait needs a partner; the action menu can open with nobody selected
		if (SocialScreen.selectedPlayer == null) {
			// Shows the message and returns; nothing is sent.
			GameCanvas.showMessage("H\u00e3y ch\u1ecdn m\u1ed9t ng\u01b0\u1eddi \u0111\u1ec3 giao d\u1ecbch.");
			return;
		}
		SocialScreen.sendWait();
	}
}
