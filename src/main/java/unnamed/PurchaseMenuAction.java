package unnamed;

/** "Mua"/"Quay số" on a shop item: its choices (options) if any, else buys it.
 * Sent as menu shopType, entry = item id. */
final class PurchaseMenuAction implements Callback {
	private final SocialScreen screen;
	private final int shopType;
	private final CatalogItem item;
	private final String[] options;

	PurchaseMenuAction(final SocialScreen screen, final int shopType, final int category, final CatalogItem item, final String[] options, final int index) {
		this.screen = screen;
		this.shopType = shopType;
		this.item = item;
		this.options = options;
	}

	public final void run() {
		// An empty options array counts as none: the item is sent at once with choice 0.
		if (this.options != null && this.options.length > 0) {
			// The item id goes along, so the chosen option refers back to this item.
			this.screen.showOptions(this.shopType, this.item.id, this.item.displayName, this.options);
		} else {
			OptionChoiceAction.send(this.shopType, this.item.id, 0);
		}
	}
}
