package unnamed;

/** Profile header row: the player and the balance line. */
public final class InfoEntry extends MenuItem {
	public final Player player;
	public final Toast balance;

	public InfoEntry(final String label, final Callback callback, final Player player, final Pet pet, final Toast balance) {
		super(label, callback);
		this.player = player;
		this.balance = balance;
	}

	/** The row text of a list (ListScreen shows it). */
	public final String toString() {
		// Row reads "name: balance".
		return this.player.name + ": " + this.balance.text;
	}
}
