package unnamed;

/** An option row of a server list: labels[index]. */
public final class OptionEntry extends MenuItem {
	public final int index;
	public final String[] labels;

	public OptionEntry(final SocialScreen screen, final String label, final Callback callback, final short[] ids, final int index, final String[] labels) {
		super(label, callback);
		this.index = index;
		this.labels = labels;
	}

	/** The row text of a list (ListScreen shows it). */
	public final String toString() {
		// No labels, or an index past the end, gives an empty row.
		return this.labels == null || this.index >= this.labels.length ? "" : this.labels[this.index];
	}
}
