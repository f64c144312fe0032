package unnamed;

final class InviteHomeAction implements Callback {
	private final SocialScreen screen;

	InviteHomeAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		SocialScreen.sendRequest();
	}
}
