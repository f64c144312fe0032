/*
 * Callback that shows the stored catalog item's displayName in GameCanvas's message box when run.
 */
package unnamed;

import main.GameCanvas;

final class SlotAction implements Callback {
	private final CatalogItem item;

	SlotAction(final SocialScreen screen, final int ownerId, final CatalogItem item, final ItemSlot slot) {
		this.item = item;
	}

	public final void run() {
		GameCanvas.showMessage(this.item.displayName);
	}
}
