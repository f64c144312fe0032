package unnamed;

final class FightAction implements Callback {
	private final SocialScreen screen;

	FightAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.sendInvite();
	}
}
