package unnamed;

/** A worn item row of a profile. */
public class SlotEntry extends MenuItem {
	/**
	 * The row's item; toString reads its displayName, so it must not be null.
	 */
	public final CatalogItem item;

	public SlotEntry(final SocialScreen screen, final String label, final Callback callback, final CatalogItem item, final ItemSlot slot, final int index) {
		super(label, callback);
		this.item = item;
	}

	/** The row text of a list (ListScreen shows it). */
	public final String toString() {
		return this.item.displayName;
	}
}
