/*
 * When run, sends command 8 with the toast's id through the network client.
 */
package unnamed;

final class FriendAction implements Callback {
	private final Toast toast;

	FriendAction(final SocialScreen screen, final Toast toast) {
		this.toast = toast;
	}

	public final void run() {
		NetClient.getInstance().sendCommand(8, this.toast.id);
	}
}
