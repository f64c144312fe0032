package unnamed;

/** The pet row of a profile. */
public final class MoveEntry extends MenuItem {
	public final SocialScreen screen;
	public final Item2 item;
	public final Player player;

	public MoveEntry(final SocialScreen screen, final String label, final Callback callback, final Item2 item, final Player player) {
		super(label, callback);
		this.screen = screen;
		this.item = item;
		this.player = player;
	}

	/** The row text of a list (Sound shows it). */
	public final String toString() {
		return this.item == null ? "" : this.item.displayName;
	}
}
