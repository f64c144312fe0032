/*
 * When run, pays for the catalog item given at construction by its id.
 */
package unnamed;

final class GiftItemAction implements Callback {
	private final CatalogItem item;

	GiftItemAction(final SocialScreen screen, final CatalogItem item) {
		this.item = item;
	}

	public final void run() {
		SocialScreen.payForItem(this.item.id);
	}
}
