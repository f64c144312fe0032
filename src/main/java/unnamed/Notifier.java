/*
 * Singleton panel with a title bar. openPanel stores the title and size and lays the panel out
 * centred, and paint draws the box with drawPanel and then the title strip. The static drawPanel
 * and drawBackdrop are also used to draw plain boxes and coloured areas.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** A centred panel with a title bar (e.g. the change-password form), and the shared box drawing. */
public final class Notifier
{
    public static Notifier instance;
    /**
     * Falls back to 14 px when font2 is not yet loaded at class initialisation.
     */
    public static int titleHeight = (GameCanvas.font2 != null ? GameCanvas.font2.getHeight() : 14) + 6;
    private static final int[] BACKDROP_COLORS = { 0x102030, 0x7EC8E3, 0xF4E3C1 };
    /**
     * Y of the content below the title bar, a margin and one line of font1.
     */
    public int baseY;
    private String title;
    private int x;
    private int y;
    private int width;
    private int height;

    public static Notifier getInstance()
    {
        if (instance == null) {
            instance = new Notifier();
        }
        return instance;
    }

    public final void openPanel(String title, int width, int height, int style)
    {
        this.title = title;
        this.width = width;
        this.height = height;
        this.updateLayout();
    }

    public final void updateLayout()
    {
        // Only the width is clamped to the screen.
        if (this.width > GameCanvas.screenWidth) {
            this.width = GameCanvas.screenWidth;
        }
        this.x = GameCanvas.centerX - this.width / 2;
        // centred in the area above the bottom bar, as CityMap lays out its form
        this.y = (GameCanvas.screenHeight - GameScreen.bottomBarHeight) / 2 - this.height / 2;
        this.baseY = this.y + titleHeight + BaseScreen.margin + GameCanvas.font1.getHeight() + 4;
    }

    public final void paint(Graphics g)
    {
        // Nothing is drawn until openPanel has given a title.
        if (this.title == null) {
            return;
        }
        GameCanvas.setupClip(g);
        drawPanel(g, this.x, this.y, this.width, this.height);
        DrawUtil.fillRect(this.x + 2, this.y + 2, this.width - 4, titleHeight - 2, 0x336699, g);
        g.setColor(0xFFFFFF);
        GameCanvas.font2.drawString(g, this.title, this.x + this.width / 2, this.y + 5, 2);
    }

    public static void drawPanel(Graphics g, int x, int y, int w, int h)
    {
        DrawUtil.fillRect(x, y, w, h, 0xFFF6DC, g);
        g.setColor(0x8B5A2B);
        g.drawRect(x, y, w - 1, h - 1);
        g.drawRect(x + 1, y + 1, w - 3, h - 3);
    }

    public static void drawBackdrop(int x, int y, int w, int h, int style, Graphics g)
    {
        // A style outside 0..2 uses the first colour.
        DrawUtil.fillRect(x, y, w, h, BACKDROP_COLORS[style < 0 || style >= BACKDROP_COLORS.length ? 0 : style], g);
    }
}
