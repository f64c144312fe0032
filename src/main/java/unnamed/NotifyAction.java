/*
 * When run, sends command 6 with the stored toast's id through NetClient.
 */
package unnamed;

final class NotifyAction implements Callback {
	private final Toast toast;

	NotifyAction(final SocialScreen screen, final Toast toast) {
		this.toast = toast;
	}

	public final void run() {
		NetClient.getInstance().sendCommand(6, this.toast.id);
	}
}
