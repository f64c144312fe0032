package unnamed;

final class StatsAction implements Callback {
	private final SocialScreen screen;

	StatsAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// the stats row only shows the numbers
	}
}
