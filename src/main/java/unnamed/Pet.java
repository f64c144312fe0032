package unnamed;

import javax.microedition.lcdui.Graphics;

/** A pet (item of category -1) following its owner. */
public final class Pet extends Character {
	public int ownerId;

	/**
	 * Kind 1 tells pets apart from players, which use kind 0.
	 */
	public Pet(final int ownerId) {
		this.kind = 1;
		this.ownerId = ownerId;
	}

	/** Closes a quarter of the gap to its place behind the owner; false once the owner is gone. */
	public boolean update() {
		final Player owner = GameWorld.findPlayer(this.ownerId);
		if (owner == null) {
			return false;
		}
		// Direction 0 puts the goal 14 px right of the owner, any other value 14 px left.
		final int goalX = owner.x + (owner.direction == 0 ? 14 : -14);
		// Integer division stops short: a gap of 10 moves 2, a gap of 3 moves 0.
		this.x += (goalX - this.x) / 4;
		this.y += (owner.y - this.y) / 4;
		return true;
	}

	public void paint(final Graphics g) {
		g.setColor(0xD09040);
		g.fillRect(this.x - 5, this.y - 8, 10, 8);
	}
}
