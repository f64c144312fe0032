package unnamed;

import main.GameCanvas;

final class SlotAction implements Callback {
	private final SocialScreen screen;
	private final int ownerId;
	private final Item2 item;
	private final ItemSlot slot;

	SlotAction(final SocialScreen screen, final int ownerId, final Item2 item, final ItemSlot slot) {
		this.screen = screen;
		this.ownerId = ownerId;
		this.item = item;
		this.slot = slot;
	}

	public final void run() {
		GameCanvas.showMessage(this.item.displayName);
	}
}
