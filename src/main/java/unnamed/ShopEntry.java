package unnamed;

import main.GameCanvas;

/** A row of a shop entry list. */
public final class ShopEntry extends MenuItem {
	public final ShopItem shopItem;

	public ShopEntry(final SocialScreen screen, final String label, final Callback callback, final ShopItem shopItem, final int index) {
		super(label, callback);
		this.shopItem = shopItem;
	}

	/** The row text of a list (ListScreen shows it). */
	public final String toString() {
		// Shows the name, the price through formatNumber, then "xu" with no space; the label given
		// to the constructor is not what shows.
		return this.shopItem.name + " " + GameCanvas.formatNumber(this.shopItem.price) + "xu";
	}
}
