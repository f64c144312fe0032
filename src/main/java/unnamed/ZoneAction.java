package unnamed;

/** OK on "area full": back to the city map. */
final class ZoneAction implements Callback {
	ZoneAction(final SocialScreen screen) {
	}

	public final void run() {
		// Goes back through the static returnToMain, with no check first.
		SocialScreen.returnToMain();
	}
}
