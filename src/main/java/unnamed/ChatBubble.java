package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** The last lines a player said, shown above the player for a number of frames. */
public final class ChatBubble {
	public String[] items;
	public int time;
	/** 1 for system speakers (ids from 2000000000 up), 0 for players. */
	public byte type;

	public ChatBubble(final int time, final String text, final byte type) {
		this.items = new String[] { text };
		this.time = time;
		this.type = type;
	}

	/** Adds a line (at most three are kept) and shows the bubble for time frames again. */
	public void add(final int time, final String text) {
		// With three lines kept the oldest goes: a, b, c plus d gives b, c, d.
		final int keep = this.items.length < 3 ? this.items.length : 2;
		final String[] lines = new String[keep + 1];
		System.arraycopy(this.items, this.items.length - keep, lines, 0, keep);
		lines[keep] = text;
		this.items = lines;
		this.time = time;
	}

	/** Counts one step of four frames (about 50 ms); false once the bubble has run out. */
	public boolean update() {
		// Only every fourth frame counts, so a time of 20 lasts about 80 frames.
		if (GameCanvas.frameCounter % 4 == 0) {
			--this.time;
		}
		return this.time > 0;
	}

	/** Draws the bubble with its bottom centre at (x, y). */
	public void paint(final Graphics g, final int x, final int y) {
		final Font font = GameCanvas.font1;
		final int lineH = font.getHeight();
		int w = 0;
		for (int i = 0; i < this.items.length; ++i) {
			final int lw = font.getWidth(this.items[i]);
			if (lw > w) {
				w = lw;
			}
		}
		w += 8;
		final int h = this.items.length * lineH + 4;
		final int left = x - w / 2;
		// The extra 4 pixels below the box hold the tail down to (x, y).
		final int top = y - h - 4;
		g.setColor(this.type == 1 ? 0xFFF0B0 : 0xFFFFFF);
		g.fillRoundRect(left, top, w, h, 6, 6);
		g.fillTriangle(x - 3, top + h, x + 3, top + h, x, y);
		// The fill goes first and the outline after, so the border stays visible; the tail has no
		// outline.
		g.setColor(0x404040);
		g.drawRoundRect(left, top, w, h, 6, 6);
		for (int i = 0; i < this.items.length; ++i) {
			font.drawString(g, this.items[i], x, top + 2 + i * lineH, 2);
		}
	}
}
