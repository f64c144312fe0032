/*
 * When run, has the stored SocialScreen build its main menu.
 */
package unnamed;

final class MenuCommandAction implements Callback {
	private final SocialScreen screen;

	MenuCommandAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.buildMainMenu();
	}
}
