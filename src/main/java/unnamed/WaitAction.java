package unnamed;

final class WaitAction implements Callback {
	WaitAction(final LuckyWheelScreen wheel) {
	}

	/**
	 * Runs with no effect at any time, so pressing it changes nothing.
	 */
	public final void run() {
		// only a label while the result is awaited
	}
}
