package unnamed;

import main.GameCanvas;

final class SlotAction implements Callback {
	private final Item2 item;

	SlotAction(final SocialScreen screen, final int ownerId, final Item2 item, final ItemSlot slot) {
		this.item = item;
	}

	public final void run() {
		GameCanvas.showMessage(this.item.displayName);
	}
}
