/*
 * Menu callback that makes its SocialScreen build its skill menu.
 */
package unnamed;

final class ActionMenuAction implements Callback {
	private final SocialScreen screen;

	ActionMenuAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		this.screen.buildSkillMenu();
	}
}
