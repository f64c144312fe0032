package unnamed;

/** The "Có" button of the exit question: ends the MIDlet. */
final class ExitConfirm implements Callback {
	private final CityMap cityMap;

	ExitConfirm(final CityMap cityMap) {
		this.cityMap = cityMap;
	}

	public final void run() {
		new ExitListener(new ExitCallback()).run();
	}
}
