/*
 * Calls the static SocialScreen.offerKiss when run; keeps no state.
 */
package unnamed;

final class KissAction implements Callback {
	KissAction(final SocialScreen screen) {
	}

	public final void run() {
		SocialScreen.offerKiss();
	}
}
