/*
 * Notification row that holds only the label and callback passed to MenuItem.
 */
package unnamed;

/** A notification row. */
public final class NotifyEntry extends MenuItem {
	public NotifyEntry(final SocialScreen screen, final String label, final Callback callback, final Toast toast) {
		super(label, callback);
	}
}
