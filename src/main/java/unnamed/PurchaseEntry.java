package unnamed;

import main.GameCanvas;

/** An item row of a shop list. */
public final class PurchaseEntry extends MenuItem {
	public final SocialScreen screen;
	public final Item2 item;
	public final int index;
	public final int category;

	public PurchaseEntry(final SocialScreen screen, final String label, final Callback callback, final Item2 item, final int index, final int category) {
		super(label, callback);
		this.screen = screen;
		this.item = item;
		this.index = index;
		this.category = category;
	}

	/** The row text of a list (Sound shows it). */
	public final String toString() {
		return this.item.displayName + " " + GameCanvas.formatPrice(this.item.prices[0], this.item.prices[1], true);
	}
}
