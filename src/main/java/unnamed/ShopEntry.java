package unnamed;

import main.GameCanvas;

/** A row of a shop entry list. */
public final class ShopEntry extends MenuItem {
	public final SocialScreen screen;
	public final ShopItem shopItem;
	public final int index;

	public ShopEntry(final SocialScreen screen, final String label, final Callback callback, final ShopItem shopItem, final int index) {
		super(label, callback);
		this.screen = screen;
		this.shopItem = shopItem;
		this.index = index;
	}

	/** The row text of a list (Sound shows it). */
	public final String toString() {
		return this.shopItem.name + " " + GameCanvas.formatNumber(this.shopItem.price) + "xu";
	}
}
