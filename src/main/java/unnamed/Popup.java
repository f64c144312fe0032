/*
 * A centred box with a title, word-wrapped text and a bottom soft-key bar whose left and right
 * labels are the two choices. Keys or taps on the bar pick a choice through choose, which first
 * releases GameCanvas.activePopup if it holds this popup and then runs the choice's callback.
 * Since lines starts empty, only the title shows until setText is called.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** A small titled message with two soft-key choices (e.g. a friend invite), shown by a screen. */
public final class Popup extends Dialog
{
    public String title;
    public MenuItem left;
    public MenuItem right;
    public boolean modal;
    private String[] lines = new String[0];

    public Popup(String title, int type, MenuItem left, MenuItem right, boolean closable)
    {
        this.title = title;
        this.left = left;
        this.right = right;
    }

    public final void setText(String text)
    {
        // The text is wrapped to the box width minus 12; drawn centred, that leaves 6 pixels of
        // margin on each side.
        this.lines = wrap(text, GameCanvas.font0, this.width() - 12);
    }

    private int width()
    {
        // The box is 20 pixels narrower than the screen but no wider than 220 scaled; e.g. a
        // 240-wide screen at scale 1 gives min(220, 220) = 220.
        return Math.min(GameCanvas.screenWidth - 20, 220 * BaseScreen.scale);
    }

    private int height()
    {
        // This is the title row plus 8, then each wrapped line with 2 pixels of spacing, then 6
        // below; paint places the text by the same sums.
        return GameCanvas.font2.getHeight() + 8 + this.lines.length * (GameCanvas.font0.getHeight() + 2) + 6;
    }

    private void choose(MenuItem item)
    {
        // answered: the screen holding it drops it
        if (GameCanvas.activePopup == this) {
            // The popup is released before its callback runs, so the callback already sees no
            // popup active.
            GameCanvas.activePopup = null;
        }
        if (item != null && item.callback != null) {
            item.callback.run();
        }
    }

    public final void keyPress(int keyCode)
    {
        // Left soft-key codes and the fire key (-5) choose left, right soft-key codes choose
        // right, and any other key is ignored.
        if (keyCode == -6 || keyCode == -21 || keyCode == -5) {
            this.choose(this.left);
        } else if (keyCode == -7 || keyCode == -22) {
            this.choose(this.right);
        }
    }

    /** Taps on the soft-key bar choose too. */
    public final void update()
    {
        int bar = BaseScreen.barHeight();
        // Only a release inside the bar counts, and only its outer thirds choose; e.g. on a
        // 240-wide screen x < 80 is left, x > 160 is right and the middle does nothing.
        if (GameCanvas.isPointerJustReleased && GameCanvas.pointerY >= GameCanvas.screenHeight - bar) {
            if (GameCanvas.pointerX < GameCanvas.screenWidth / 3) {
                this.choose(this.left);
            } else if (GameCanvas.pointerX > GameCanvas.screenWidth * 2 / 3) {
                this.choose(this.right);
            }
            // The release is consumed even on the middle third, so the screen underneath does not
            // also react to the same tap.
            GameCanvas.isPointerJustReleased = false;
        }
    }

    public final void paint(Graphics g)
    {
        GameCanvas.setupClip(g);
        int w = this.width();
        int h = this.height();
        // The box is centred on the screen, its size taken from width and height.
        int x = (GameCanvas.screenWidth - w) / 2;
        int y = (GameCanvas.screenHeight - h) / 2;
        drawBox(g, x, y, w, h);
        GameCanvas.font2.drawString(g, this.title, GameCanvas.centerX, y + 4, 2);
        int ty = y + GameCanvas.font2.getHeight() + 8;
        for (int i = 0; i < this.lines.length; i++) {
            GameCanvas.font0.drawString(g, this.lines[i], GameCanvas.centerX, ty + i * (GameCanvas.font0.getHeight() + 2), 2);
        }
        int bar = BaseScreen.barHeight();
        int by = GameCanvas.screenHeight - bar;
        DrawUtil.fillRect(0, by, GameCanvas.screenWidth, bar, 0x102030, g);
        if (this.left != null) {
            // The left label is anchored at the left edge and the right one at the right edge,
            // matching the thirds that update treats as taps.
            GameCanvas.font0.drawString(g, this.left.label, 3, by + 2, 0);
        }
        if (this.right != null) {
            GameCanvas.font0.drawString(g, this.right.label, GameCanvas.screenWidth - 3, by + 2, 1);
        }
    }
}
