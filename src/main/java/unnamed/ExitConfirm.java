package unnamed;

/** The "Có" button of the exit question: ends the MIDlet. */
final class ExitConfirm implements Callback {
	ExitConfirm(final CityMap cityMap) {
	}

	public final void run() {
		// The same ending as ExitAction's confirm, with no second question.
		new ExitListener(new ExitCallback()).run();
	}
}
