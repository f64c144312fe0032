package unnamed;

/** A worn item row of a profile. */
public class SlotEntry extends MenuItem {
	public final SocialScreen screen;
	public final Item2 item;
	public final ItemSlot slot;
	public final int index;

	public SlotEntry(final SocialScreen screen, final String label, final Callback callback, final Item2 item, final ItemSlot slot, final int index) {
		super(label, callback);
		this.screen = screen;
		this.item = item;
		this.slot = slot;
		this.index = index;
	}

	/** The row text of a list (Sound shows it). */
	public final String toString() {
		return this.item.displayName;
	}
}
