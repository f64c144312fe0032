package unnamed;

final class FightAction implements Callback {
	private final SocialScreen screen;

	FightAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		// The invite goes first, then the offer; with no selected player only the invite is sent.
		this.screen.sendInvite();
		// the fight starts here at once; the server tells the other player (OFFER code 100)
		if (SocialScreen.selectedPlayer != null) {
			NetClient.getInstance().sendOffer(SocialScreen.selectedPlayer.id, 100);
		}
	}
}
