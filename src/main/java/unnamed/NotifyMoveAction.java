package unnamed;

/** Move callback of the notification list: nothing to remember. */
final class NotifyMoveAction implements Callback {
	/**
	 * Keeps no state; the screen argument is not stored.
	 */
	NotifyMoveAction(final SocialScreen screen) {
	}

	public final void run() {
		// Runs on every move of the notification list (Overlay onMove), so it must not close it.
	}
}
