package unnamed;

final class TradeAction implements Callback {
	private final SocialScreen screen;

	TradeAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		SocialScreen.sendWait();
	}
}
