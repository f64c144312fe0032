package unnamed;

final class EventAction implements Callback {
	EventAction(final SocialScreen screen) {
	}

	/**
	 * Only asks the server; anything shown comes from its answer.
	 */
	public final void run() {
		// -1: the whole event list
		NetClient.getInstance().sendCommand(1, -1);
	}
}
