package unnamed;

import main.GameCanvas;

/** Second button of the buy dialog: the same item paid in the second currency. */
final class BuyWithBarsAction implements Callback {
	private final ItemTemplate template;

	BuyWithBarsAction(final SocialScreen screen, final ItemTemplate template) {
		this.template = template;
	}

	/**
	 * The template must be a CatalogItem or the cast throws; prices[1] is the price checked.
	 */
	public final void run() {
		// pays in l\u01b0\u1ee3ng (stats[2])
		if (GameCanvas.hasEnoughCoins(2, ((CatalogItem) this.template).prices[1])) {
			NetClient.getInstance().sendCommand(12, ((CatalogItem) this.template).id);
		}
	}
}
