package unnamed;

final class BefriendAction implements Callback {
	private final SocialScreen screen;

	BefriendAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		SocialScreen.syncItems(SocialScreen.selectedPlayer);
	}
}
