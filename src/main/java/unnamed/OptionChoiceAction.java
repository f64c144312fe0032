package unnamed;

/** One button of a server option dialog (SocialScreen.showOptions): sends the choice. */
final class OptionChoiceAction implements Callback {
	private final int menuId;
	private final int entryId;
	private final int choice;

	OptionChoiceAction(final SocialScreen screen, final int menuId, final int entryId, final int choice) {
		this.menuId = menuId;
		this.entryId = entryId;
		this.choice = choice;
	}

	/** Command 14, value menuId (bits 24..30), entryId (8..23), choice (0..7). */
	static void send(final int menuId, final int entryId, final int choice) {
		// Masks keep each part in its field and bit 31 clear. Example: menu 3, entry 2, choice 1
		// gives 0x03000201; menuId 128 wraps to 0.
		NetClient.getInstance().sendCommand(14, (menuId & 0x7F) << 24 | (entryId & 0xFFFF) << 8 | choice & 0xFF);
	}

	public final void run() {
		send(this.menuId, this.entryId, this.choice);
	}
}
