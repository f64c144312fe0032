/*
 * Looks up the player's pet id in Catalog and shows its display name as a message; an unknown id
 * shows nothing.
 */
package unnamed;

import main.GameCanvas;

final class MoveAction implements Callback {
	private final Player player;

	MoveAction(final SocialScreen screen, final Player player) {
		this.player = player;
	}

	public final void run() {
		final CatalogItem pet = Catalog.findItem(this.player.petId);
		if (pet != null) {
			GameCanvas.showMessage(pet.displayName);
		}
	}
}
