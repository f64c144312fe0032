/*
 * Menu callback that sends a friend invitation to SocialScreen.selectedPlayer.
 */
package unnamed;

final class BefriendAction implements Callback {
	BefriendAction(final SocialScreen screen) {
	}

	public final void run() {
		SocialScreen.inviteFriend(SocialScreen.selectedPlayer);
	}
}
