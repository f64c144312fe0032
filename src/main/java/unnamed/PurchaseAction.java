package unnamed;

/** "Có" of the purchase question: buys the shop entry. */
final class PurchaseAction implements Callback {
	private final ShopItem shopItem;

	PurchaseAction(final SocialScreen screen, final ShopItem shopItem) {
		this.shopItem = shopItem;
	}

	public final void run() {
		// Sends command 2 with the shop entry id and changes nothing locally.
		NetClient.getInstance().sendCommand(2, this.shopItem.id);
	}
}
