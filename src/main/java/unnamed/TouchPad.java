/*
 * Turns presses on a square pad at the screen's lower left into held direction keys, and draws the
 * pad. update runs each frame and picks an arrow from the pointer's offset from the pad's centre.
 * When the arrow changes, it releases the old key and presses the new one in GameCanvas's key
 * arrays. paint draws the pad image, or an outline when no image is loaded, and a dot on the held
 * arrow.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** On-screen arrows at the bottom left: a press on one holds that direction key. */
public final class TouchPad
{
    /** keysHeld slots of up, left, right, down. */
    private static final int[] SLOTS = { 2, 4, 6, 8 };
    /**
     * -1 when no arrow is held, otherwise 0 to 3 as an index into SLOTS and into paint's offset
     * tables.
     */
    private int held = -1;

    private int size()
    {
        return GameScreen.touchPadImage != null ? GameScreen.touchPadImage.getWidth() : 60 * BaseScreen.scale;
    }

    private int top()
    {
        return GameCanvas.screenHeight - BaseScreen.barHeight() - 4 - this.size();
    }

    public final void update()
    {
        int size = this.size();
        int direction = -1;
        if (GameCanvas.isPointerDown && GameCanvas.isPointerIn(4, this.top(), size, size)) {
            int dx = GameCanvas.pointerX - (4 + size / 2);
            int dy = GameCanvas.pointerY - (this.top() + size / 2);
            // The axis with the larger offset wins, and a tie goes vertical, so dx 10 with dy -10
            // gives up (0).
            if (Math.abs(dx) > Math.abs(dy)) {
                direction = dx < 0 ? 1 : 2;
            } else {
                direction = dy < 0 ? 0 : 3;
            }
        }
        // Keys change only on a transition, so holding one arrow sets keysPressed once rather than
        // every frame.
        if (direction != this.held) {
            if (this.held != -1) {
                GameCanvas.keysHeld[SLOTS[this.held]] = false;
                GameCanvas.keysReleased[SLOTS[this.held]] = true;
            }
            if (direction != -1) {
                GameCanvas.keysHeld[SLOTS[direction]] = true;
                GameCanvas.keysPressed[SLOTS[direction]] = true;
            }
            this.held = direction;
        }
    }

    public final void paint(Graphics g)
    {
        GameCanvas.setupClip(g);
        int size = this.size();
        int top = this.top();
        if (GameScreen.touchPadImage != null) {
            g.drawImage(GameScreen.touchPadImage, 4, top, 0);
        } else {
            g.setColor(0x7890C0);
            g.drawRect(4, top, size - 1, size - 1);
        }
        // mark the held arrow
        if (this.held != -1) {
            int cx = 4 + size / 2;
            int cy = top + size / 2;
            int r = size / 3;
            int[] ox = { 0, -r, r, 0 };
            int[] oy = { -r, 0, 0, r };
            g.setColor(0xFFD080);
            g.fillArc(cx + ox[this.held] - 6, cy + oy[this.held] - 6, 12, 12, 0, 360);
        }
    }
}
