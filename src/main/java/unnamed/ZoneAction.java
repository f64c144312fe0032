package unnamed;

/** OK on "area full": back to the city map. */
final class ZoneAction implements Callback {
	private final SocialScreen screen;

	ZoneAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		SocialScreen.returnToMain();
	}
}
