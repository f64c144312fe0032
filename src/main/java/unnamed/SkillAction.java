/*
 * Callback that hands its fixed skill number to the screen's setPendingSkill when run.
 */
package unnamed;

final class SkillAction implements Callback {
	private final SocialScreen screen;
	private final int skill;

	SkillAction(final SocialScreen screen, final int skill) {
		this.screen = screen;
		this.skill = skill;
	}

	public final void run() {
		this.screen.setPendingSkill(this.skill);
	}
}
