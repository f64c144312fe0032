package unnamed;

/** The stats row of a profile. */
public final class StatsEntry extends MenuItem {
	public final Stats stats;

	public StatsEntry(final SocialScreen screen, final String label, final Callback callback, final Stats stats) {
		super(label, callback);
		this.stats = stats;
	}

	/** The row text of a list (ListScreen shows it). */
	public final String toString() {
		// A row without stats shows as empty text instead of failing.
		if (this.stats == null) {
			return "";
		}
		// StringBuffer, as CLDC offers no StringBuilder; the six values follow their labels in
		// fixed order, joined by " - ".
		return new StringBuffer("M\u00e1u ").append(this.stats.health).append(" - C\u00f4ng ").append(this.stats.attack)
				.append(" - Th\u1ee7 ").append(this.stats.defense).append(" - T\u1ed1c ").append(this.stats.speed)
				.append(" - Duy\u00ean ").append(this.stats.charm).append(" - Tr\u00ed ").append(this.stats.wit).toString();
	}
}
