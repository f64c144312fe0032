/*
 * Callback that sends command 7 with its slot's item id through NetClient when run.
 */
package unnamed;

final class UseAction implements Callback {
	private final ItemSlot slot;

	UseAction(final SocialScreen screen, final ItemSlot slot) {
		this.slot = slot;
	}

	public final void run() {
		NetClient.getInstance().sendCommand(7, this.slot.itemId);
	}
}
