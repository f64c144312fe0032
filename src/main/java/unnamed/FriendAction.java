package unnamed;

final class FriendAction implements Callback {
	private final SocialScreen screen;
	private final Toast toast;

	FriendAction(final SocialScreen screen, final Toast toast) {
		this.screen = screen;
		this.toast = toast;
	}

	public final void run() {
		NetClient.getInstance().sendCommand(8, this.toast.id);
	}
}
