/*
 * Holds a single item id given at construction.
 */
package unnamed;

public final class ItemSlot {
	public short itemId;

	public ItemSlot(final short itemId) {
		this.itemId = itemId;
	}
}
