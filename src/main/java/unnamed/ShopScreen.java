package unnamed;

import java.util.Vector;

/** The gift choices: catalog items picked by shop type, some categories left out. */
public final class ShopScreen extends GameScreen
{
    public static ShopScreen instance;
    public Vector entries = new Vector();

    public static ShopScreen getInstance() {
        if (ShopScreen.instance == null) {
            ShopScreen.instance = new ShopScreen();
        }
        return ShopScreen.instance;
    }

    /** Fills entries with the catalog items of the given shop type. */
    public final void select(final int shopType, final Player player) {
        // Cleared first, so repeated calls do not pile up entries.
        this.entries.removeAllElements();
        // Null catalog slots are skipped, and catalog order is kept.
        for (int i = 0; i < Catalog.items.length; ++i) {
            final CatalogItem item = Catalog.items[i];
            if (item != null && item.shopType == shopType) {
                this.entries.addElement(item);
            }
        }
    }

    /** Takes the items of the given category out of entries. */
    public final void deselect(final int category, final Player player) {
        // Walks backwards so that removing an element does not skip the one after it.
        for (int i = this.entries.size() - 1; i >= 0; --i) {
            if (((CatalogItem) this.entries.elementAt(i)).category == category) {
                this.entries.removeElementAt(i);
            }
        }
    }

    public final void updateLayout() {
    }

    public final void update() {
    }
}
