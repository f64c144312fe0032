package unnamed;

/** An item row of a shop list: shown as a gift list's row. */
public final class PurchaseEntry extends GiftEntry {
	/**
	 * category is not passed on to GiftEntry.
	 */
	public PurchaseEntry(final SocialScreen screen, final String label, final Callback callback, final CatalogItem item, final int index, final int category) {
		super(screen, label, callback, item, index);
	}
}
