package unnamed;

import javax.microedition.lcdui.Graphics;

/** Base of the extra layers in GameCanvas.sprites. */
public class Sprite
{
    /**
     * Both hooks do nothing here; subclasses override the ones they need.
     */
    public void update()
    {
    }

    public void paint(Graphics g)
    {
    }
}
