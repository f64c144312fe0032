package unnamed;

final class GiftItemAction implements Callback {
	private final Item2 item;

	GiftItemAction(final SocialScreen screen, final Item2 item) {
		this.item = item;
	}

	public final void run() {
		SocialScreen.payForItem(this.item.id);
	}
}
