package unnamed;

final class UseAction implements Callback {
	private final SocialScreen screen;
	private final ItemSlot slot;

	UseAction(final SocialScreen screen, final ItemSlot slot) {
		this.screen = screen;
		this.slot = slot;
	}

	public final void run() {
		NetClient.getInstance().sendCommand(7, this.slot.itemId);
	}
}
