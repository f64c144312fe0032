package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The scene behind the screens: the login scene's sky and ground, and the layer of the area
 * the player is in.
 */
public final class WorldView {
	private static WorldView instance;
	/** The area's layer, 0 for none. */
	private int layer;
	private int frame;

	public static WorldView getInstance() {
		if (instance == null) {
			instance = new WorldView();
		}
		return instance;
	}

	/** Empties the area, as on logout. */
	public void clear() {
		// The selection is dropped too, so nothing points at a removed entity.
		GameWorld.entities.removeAllElements();
		GameWorld.lastEvents.removeAllElements();
		GameWorld.selectedEntity = null;
		this.layer = 0;
	}

	public void setLayer(final int layer) {
		this.layer = layer;
	}

	public void unload() {
		// Same as setLayer(0): the area has no layer.
		this.layer = 0;
	}

	public void playEffect(final int id) {
		// Passes -1 as the loop value.
		SoundManager.getInstance().play(id, -1);
	}

	public void update() {
		++this.frame;
	}

	public void paintBackground(final Graphics g) {
		g.setColor(0x7EC8F0);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		// one cloud drifting across the sky
		g.setColor(0xFFFFFF);
		// Moves one pixel every two frames and wraps after the width plus its own 60; e.g. width
		// 240: x runs 240 down to -59, then back.
		g.fillRoundRect(GameCanvas.screenWidth - (this.frame / 2) % (GameCanvas.screenWidth + 60), 20, 60, 18, 16, 16);
	}

	public void paintForeground(final Graphics g) {
		g.setColor(0x5AA046);
		// +1 covers the row lost to rounding; e.g. height 321: 240 + 80 = 320.
		g.fillRect(0, GameCanvas.screenHeight * 3 / 4, GameCanvas.screenWidth, GameCanvas.screenHeight / 4 + 1);
	}

	/** The area's ground, in a colour of its own for each area. */
	public void paintLayer(final Graphics g) {
		final int[] colors = {0x6FB04F, 0x8FBF5F, 0xC8B07A, 0x7FA0C0, 0xE0D090, 0x90B060, 0xB08FC0};
		// Layers above 6 reuse colours; e.g. layer 8 gets index 1.
		g.setColor(colors[this.layer % colors.length]);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
	}

	/** The areas have no art above the players; the ground's edge is drawn. */
	public void paintTop(final Graphics g) {
		g.setColor(0x405030);
		// Width - 1 and height - 1 keep the outline on screen.
		g.drawRect(0, 0, GameCanvas.screenWidth - 1, GameCanvas.screenHeight - 1);
	}
}
