package unnamed;

final class RemoveAction implements Callback {
	private final ItemSlot slot;

	RemoveAction(final SocialScreen screen, final CatalogItem item, final ItemSlot slot) {
		this.slot = slot;
	}

	public final void run() {
		// throws an item out of the chest
		NetClient.getInstance().sendCommand(4, this.slot.itemId);
	}
}
