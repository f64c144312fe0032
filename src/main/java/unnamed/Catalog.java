package unnamed;

import java.util.Vector;

/** The item list and the shop list, with look-ups over them and over a player's slots. */
public final class Catalog {
	public static CatalogItem[] items = new CatalogItem[0];
	public static Vector shopEntries = new Vector();

	public static CatalogItem findItem(final short id) {
		// Linear scan that skips null entries; the first match wins.
		for (int i = 0; i < items.length; ++i) {
			if (items[i] != null && items[i].id == id) {
				return items[i];
			}
		}
		return null;
	}

	public static ItemTemplate findTemplateById(final int id) {
		// The id is cut to a short, so 65537 finds item 1.
		return findItem((short) id);
	}

	/** The worn item of the given category, or null. */
	public static ItemTemplate findTemplate(final Vector slots, final int category) {
		final ItemSlot slot = findSlotByCategory(category, slots);
		return slot == null ? null : findItem(slot.itemId);
	}

	public static ItemSlot findSlot(final Vector slots, final int itemId) {
		// The first slot holding that item id, or null.
		for (int i = 0; i < slots.size(); ++i) {
			final ItemSlot slot = (ItemSlot) slots.elementAt(i);
			if (slot.itemId == itemId) {
				return slot;
			}
		}
		return null;
	}

	public static ItemSlot findSlotByCategory(final int category, final Vector slots) {
		for (int i = 0; i < slots.size(); ++i) {
			final ItemSlot slot = (ItemSlot) slots.elementAt(i);
			// Slots whose item is not in the catalog are skipped.
			final CatalogItem item = findItem(slot.itemId);
			if (item != null && item.category == category) {
				return slot;
			}
		}
		return null;
	}

	/** Categories 0 and 1 are the body itself (skin, face) and cannot be taken off. */
	public static boolean isRemovable(final int category) {
		return category > 1;
	}
}
