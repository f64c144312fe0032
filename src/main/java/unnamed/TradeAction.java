/*
 * Callback that calls SocialScreen's static sendWait when run.
 */
package unnamed;

final class TradeAction implements Callback {
	TradeAction(final SocialScreen screen) {
	}

	public final void run() {
		SocialScreen.sendWait();
	}
}
