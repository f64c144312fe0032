package unnamed;

/** A gift amount row: prices[index] is its price text. */
public final class AmountEntry extends MenuItem {
	public final int index;
	public final String[] prices;

	public AmountEntry(final SocialScreen screen, final String label, final Callback callback, final int index, final String[] prices) {
		super(label, callback);
		this.index = index;
		this.prices = prices;
	}

	/** The row text of a list (ListScreen shows it). */
	public final String toString() {
		// So a list row reads as its price, not as the label given to super.
		return this.prices[this.index];
	}
}
