/*
 * Hands the chosen shop entry to the social screen's purchase confirmation.
 */
package unnamed;

final class ShopAction implements Callback {
	private final SocialScreen screen;
	private final ShopItem shopItem;

	ShopAction(final SocialScreen screen, final ShopItem shopItem) {
		this.screen = screen;
		this.shopItem = shopItem;
	}

	public final void run() {
		this.screen.confirmPurchase(this.shopItem);
	}
}
