package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The full-screen effect layer (GameCanvas.effects): a flash of one colour that fades out over a
 * number of frames. While it exists the screen does not update.
 */
public final class Effects
{
    private final int color;
    private final int frames;
    private int age;

    public Effects(int color, int frames)
    {
        this.color = color;
        this.frames = frames;
    }

    public static void reset()
    {
        GameCanvas.effects = null;
    }

    public final void update()
    {
        if (++this.age >= this.frames) {
            reset();
        }
    }

    public final void paint(Graphics g)
    {
        GameCanvas.setupClip(g);
        // bands closing toward the middle as the effect runs out
        int h = GameCanvas.centerY * (this.frames - this.age) / this.frames;
        DrawUtil.fillRect(0, 0, GameCanvas.screenWidth, h, this.color, g);
        DrawUtil.fillRect(0, GameCanvas.screenHeight - h, GameCanvas.screenWidth, h, this.color, g);
    }
}
