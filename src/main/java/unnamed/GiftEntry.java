package unnamed;

import main.GameCanvas;

/** A gift item row of the gift list. */
public final class GiftEntry extends MenuItem {
	public final SocialScreen screen;
	public final Item2 item;
	public final int index;

	public GiftEntry(final SocialScreen screen, final String label, final Callback callback, final Item2 item, final int index) {
		super(label, callback);
		this.screen = screen;
		this.item = item;
		this.index = index;
	}

	/** The row text of a list (Sound shows it). */
	public final String toString() {
		return this.item.displayName + " " + GameCanvas.formatPrice(this.item.prices[0], this.item.prices[1], true);
	}
}
