package unnamed;

import javax.microedition.lcdui.Graphics;

/** Something built in an area (kind 5); structId is the value the server gives. */
public final class Structure extends Character {
	public byte type;
	public int structId;
	public int progress;
	public int prevX;
	public int prevY;

	public Structure(final byte type, final short model, final int value) {
		// Kind 5 tells a structure apart from other Characters.
		this.kind = 5;
		this.type = type;
		this.structId = value;
	}

	public void setPlacement(final int placement, final short x, final short y) {
		// The position and the previous position start out equal.
		this.x = this.prevX = x;
		this.y = this.prevY = y;
	}

	public void setProgress(final int progress) {
		this.progress = progress;
	}

	public void paint(final Graphics g) {
		g.setColor(0xA08060);
		g.fillRect(this.x - 16, this.y - 32, 32, 32);
		g.setColor(0x503020);
		g.drawRect(this.x - 16, this.y - 32, 31, 31);
		// A placed structure (type 2) is green, with its progress (0..100) as a bar under it
		if (this.type == 2) {
			g.setColor(0x40A040);
			g.fillRect(this.x - 15, this.y - 31, 30, 30);
		}
		// Zero or negative progress draws no bar.
		if (this.progress > 0) {
			g.setColor(0x203020);
			g.fillRect(this.x - 16, this.y + 2, 32, 3);
			g.setColor(0x60E060);
			// Above 100 the bar is full. Multiplying before dividing keeps precision: 50 fills 32
			// * 50 / 100 = 16 pixels.
			g.fillRect(this.x - 16, this.y + 2, 32 * Math.min(this.progress, 100) / 100, 3);
		}
	}
}
