package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sheet of equal frames, stacked from the top down, cut from one image of the open pack.
 */
public class AnimatedSprite {
    private Image image;
    public int width;
    public int height;
    private int frames;

    public static AnimatedSprite create(String name, int width, int height) {
        AnimatedSprite sprite = new AnimatedSprite();
        sprite.image = ResourceLoader.loadImage(name);
        // Clamped so drawRegion never reads past the image.
        sprite.width = Math.min(width, sprite.image.getWidth());
        sprite.height = Math.min(height, sprite.image.getHeight());
        // At least one frame, so the modulo in draw never divides by zero. A height of 64 with
        // frames 16 high gives 4.
        sprite.frames = Math.max(1, sprite.image.getHeight() / sprite.height);
        return sprite;
    }

    /** Draws a frame with its top-left corner at x, y. */
    public void draw(int frame, int x, int y, int transform, Graphics g) {
        this.draw(frame, x, y, transform, Graphics.TOP | Graphics.LEFT, g);
    }

    public void draw(int frame, int x, int y, int transform, int anchor, Graphics g) {
        // Negative frames wrap as well: frame -1 of 4 draws frame 3.
        int index = (frame % this.frames + this.frames) % this.frames;
        g.drawRegion(this.image, 0, index * this.height, this.width, this.height, transform, x, y, anchor);
    }

    public void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics g) {
        this.draw(frame, x, y, transform, anchor, g);
    }
}
