package unnamed;

import javax.microedition.lcdui.Graphics;

/** A glowing ring that pulses around a player's feet until removed. */
public final class VisualEffect {
	public int ownerId;
	private int frame;

	public VisualEffect(final int ownerId) {
		this.ownerId = ownerId;
	}

	public void update() {
		++this.frame;
	}

	public void paint(final Graphics g) {
		final Player owner = GameWorld.findPlayer(this.ownerId);
		if (owner == null) {
			return;
		}
		final Camera camera = Camera.getInstance();
		final int r = 12 + (this.frame >> 2) % 4;
		g.setColor(0xFFD040);
		g.drawArc(owner.x - camera.appliedX - r, owner.y - camera.appliedY - r / 3, 2 * r, 2 * r / 3, 0, 360);
	}
}
