/*
 * Menu callback: the friend menu when a player is selected, otherwise the action menu.
 */
package unnamed;

final class ChooseAction implements Callback {
	private final SocialScreen screen;

	ChooseAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (SocialScreen.selectedPlayer != null) {
			this.screen.buildFriendMenu();
		} else {
			this.screen.buildActionMenu();
		}
	}
}
