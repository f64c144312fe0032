package unnamed;

/**
 * Callback that answers yes to a visit of playerId's home.
 */
final class InviteAction implements Callback {
	private final int playerId;

	InviteAction(final SocialScreen screen, final int playerId) {
		this.playerId = playerId;
	}

	public final void run() {
		// 1: yes, I come to this player's home
		NetClient.getInstance().requestAction(1, this.playerId);
	}
}
