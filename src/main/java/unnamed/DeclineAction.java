package unnamed;

/** "Từ chối" of a friend request (the popup has closed itself). */
final class DeclineAction implements Callback {
	private final Player player;

	DeclineAction(final SocialScreen screen, final Player player) {
		this.player = player;
	}

	/**
	 * Only the server is told; the player's id names whose request is refused.
	 */
	public final void run() {
		// 3: friend request declined
		NetClient.getInstance().requestAction(3, this.player.id);
	}
}
