package unnamed;

final class NotifyAction implements Callback {
	private final SocialScreen screen;
	private final Toast toast;

	NotifyAction(final SocialScreen screen, final Toast toast) {
		this.screen = screen;
		this.toast = toast;
	}

	public final void run() {
		NetClient.getInstance().sendCommand(6, this.toast.id);
	}
}
