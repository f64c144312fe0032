/*
 * Callback that has its kept screen build the emote menu when run.
 */
package unnamed;

final class EmoteAction implements Callback {
	private final SocialScreen screen;

	EmoteAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.buildEmoteMenu();
	}
}
