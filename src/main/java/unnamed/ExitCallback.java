package unnamed;

/** Work done when the game ends: the server connection is closed. */
final class ExitCallback implements Callback {
	ExitCallback() {
	}

	public final void run() {
		Connection.getInstance().close();
	}
}
