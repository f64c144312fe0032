package unnamed;

/** The pet row of a profile. */
public final class MoveEntry extends MenuItem {
	public final CatalogItem item;

	public MoveEntry(final SocialScreen screen, final String label, final Callback callback, final CatalogItem item, final Player player) {
		super(label, callback);
		this.item = item;
	}

	/** The row text of a list (ListScreen shows it). */
	public final String toString() {
		// ListScreen.rowText shows this instead of the label; with no item the row is empty.
		return this.item == null ? "" : this.item.displayName;
	}
}
