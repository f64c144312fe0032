package unnamed;

/** A notification row. */
public final class NotifyEntry extends MenuItem {
	public final SocialScreen screen;
	public final Toast toast;

	public NotifyEntry(final SocialScreen screen, final String label, final Callback callback, final Toast toast) {
		super(label, callback);
		this.screen = screen;
		this.toast = toast;
	}
}
