/*
 * When run, sends command 3 with the slot's item id through the network client.
 */
package unnamed;

final class DropAction implements Callback {
	private final ItemSlot slot;

	DropAction(final SocialScreen screen, final CatalogItem item, final ItemSlot slot) {
		this.slot = slot;
	}

	public final void run() {
		// takes off a worn item
		NetClient.getInstance().sendCommand(3, this.slot.itemId);
	}
}
