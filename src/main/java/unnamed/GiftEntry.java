package unnamed;

import main.GameCanvas;

/** An item row of the gift list, with its price. */
public class GiftEntry extends MenuItem {
	public final CatalogItem item;

	public GiftEntry(final SocialScreen screen, final String label, final Callback callback, final CatalogItem item, final int index) {
		super(label, callback);
		this.item = item;
	}

	/** The row text of a list (ListScreen shows it). */
	public final String toString() {
		// Reads prices[0] and prices[1], so every item needs at least two prices.
		return this.item.displayName + " " + GameCanvas.formatPrice(this.item.prices[0], this.item.prices[1], true);
	}
}
