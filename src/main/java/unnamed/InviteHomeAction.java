/*
 * Runs SocialScreen.sendRequest when called; the screen argument is not stored.
 */
package unnamed;

final class InviteHomeAction implements Callback {
	InviteHomeAction(final SocialScreen screen) {
	}

	public final void run() {
		SocialScreen.sendRequest();
	}
}
