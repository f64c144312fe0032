/*
 * Sends the selected player an offer of amounts[index]. It does nothing while
 * SocialScreen.selectedPlayer is null.
 */
package unnamed;

final class AmountAction implements Callback {
	private final int index;
	private final byte[] amounts;

	AmountAction(final SocialScreen screen, final int index, final byte[] amounts) {
		this.index = index;
		this.amounts = amounts;
	}

	public final void run() {
		if (SocialScreen.selectedPlayer != null) {
			NetClient.getInstance().sendOffer(SocialScreen.selectedPlayer.id, this.amounts[this.index]);
		}
	}
}
