/*
 * Callback that calls openTrade on the screen it was built with when run.
 */
package unnamed;

final class ViewInfoAction implements Callback {
	private final SocialScreen screen;

	ViewInfoAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.openTrade();
	}
}
