/*
 * A shop entry with its id, category, name and price; findEntry searches linearly by id and
 * returns the first match, or null.
 */
package unnamed;

import java.util.Vector;

public final class ShopItem {
	public short id;
	public int category;
	public String name;
	public int price;

	public static ShopItem findEntry(final Vector entries, final short id) {
		for (int i = 0; i < entries.size(); ++i) {
			final ShopItem item = (ShopItem) entries.elementAt(i);
			if (item.id == id) {
				return item;
			}
		}
		return null;
	}
}
