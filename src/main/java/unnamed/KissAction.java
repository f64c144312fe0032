package unnamed;

final class KissAction implements Callback {
	private final SocialScreen screen;

	KissAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		SocialScreen.acceptOffer();
	}
}
