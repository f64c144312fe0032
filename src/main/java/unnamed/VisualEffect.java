package unnamed;

import javax.microedition.lcdui.Graphics;

/** A ring around a player's feet (SocialScreen.effects); nothing creates one. */
public final class VisualEffect {
	public int ownerId;

	/**
	 * Both hooks do nothing, so an effect in the list draws nothing.
	 */
	public void update() {
	}

	public void paint(final Graphics g) {
	}
}
