package unnamed;

final class WaitAction implements Callback {
	private final LuckyWheelScreen wheel;

	WaitAction(final LuckyWheelScreen wheel) {
		this.wheel = wheel;
	}

	public final void run() {
		// only a label while the result is awaited
	}
}
