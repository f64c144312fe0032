package unnamed;

/** A row of a server option list: its choices (options) if any, else the row itself is the choice.
 * Sent as menu shopType, entry = row index. */
final class OptionAction implements Callback {
	private final SocialScreen screen;
	private final String[] options;
	private final int index;
	private final int shopType;

	/**
	 * category is not stored; only shopType and index are ever sent.
	 */
	OptionAction(final SocialScreen screen, final String[] options, final int index, final int category, final int shopType) {
		this.screen = screen;
		this.options = options;
		this.index = index;
		this.shopType = shopType;
	}

	public final void run() {
		// With choices, a dialog opens whose buttons send the pick; without them, choice 0 is sent
		// at once.
		if (this.options != null && this.options.length > 0) {
			this.screen.showOptions(this.shopType, this.index, "Ch\u1ecdn", this.options);
		} else {
			OptionChoiceAction.send(this.shopType, this.index, 0);
		}
	}
}
