package unnamed;

/** A chest item row of our own profile. */
public final class UseEntry extends SlotEntry {
	/**
	 * Adds nothing to SlotEntry; the row text is still the item's name.
	 */
	public UseEntry(final SocialScreen screen, final String label, final Callback callback, final CatalogItem item, final ItemSlot slot, final int index) {
		super(screen, label, callback, item, slot, index);
	}
}
