package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The full-screen effect layer (GameCanvas.effects). Nothing creates one, so only reset() runs.
 */
public final class Effects
{
    public static void reset()
    {
        // Clearing the field is the whole reset; update and paint draw nothing.
        GameCanvas.effects = null;
    }

    public final void update()
    {
    }

    public final void paint(Graphics g)
    {
    }
}
