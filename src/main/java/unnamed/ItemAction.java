/*
 * When run, sends command 5 with the stored index through NetClient.
 */
package unnamed;

final class ItemAction implements Callback {
	private final int index;

	ItemAction(final SocialScreen screen, final int index) {
		this.index = index;
	}

	public final void run() {
		NetClient.getInstance().sendCommand(5, this.index);
	}
}
