package unnamed;

/** "Đồng ý" of a friend request (the popup has closed itself). */
final class AcceptAction implements Callback {
	/**
	 * Only its id is read, when the button runs.
	 */
	private final Player player;

	AcceptAction(final SocialScreen screen, final Player player) {
		this.player = player;
	}

	public final void run() {
		// 2: friend request accepted
		NetClient.getInstance().requestAction(2, this.player.id);
	}
}
