package unnamed;

import main.GameCanvas;

/** Buys the item seen on another player, paid in xu. */
final class BuyAction implements Callback {
	private final ItemTemplate template;

	BuyAction(final SocialScreen screen, final ItemTemplate template) {
		this.template = template;
	}

	/**
	 * The template must be a CatalogItem or the cast throws. Without enough coins nothing is sent.
	 */
	public final void run() {
		// pays in xu (stats[0])
		if (GameCanvas.hasEnoughCoins(0, ((CatalogItem) this.template).prices[0])) {
			NetClient.getInstance().sendCommand(11, ((CatalogItem) this.template).id);
		}
	}
}
