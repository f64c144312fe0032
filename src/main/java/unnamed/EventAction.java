package unnamed;

final class EventAction implements Callback {
	private final SocialScreen screen;

	EventAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// -1: the whole event list
		NetClient.getInstance().sendCommand(1, -1);
	}
}
