package teldetec.microedition.lcdui;

/**
 * The game's canvas as the phone sees it: the settings key opens the key settings form, the
 * capture key saves a picture of the screen, and every other key goes on to the game.
 */
public abstract class Canvas extends javax.microedition.lcdui.Canvas {
    public static int jiekey;
    public static int setkey;
    /** Milliseconds between the capture key and the picture. */
    public static long wait;

    protected final void keyPressed(int keyCode) {
        // The settings key is tested first, so it wins if both keys share a code.
        if (keyCode == setkey) {
            new KeySettingsForm(this);
        } else if (keyCode == jiekey) {
            // Runs on its own thread, so the wait and the file writing leave key handling free.
            new Thread(new Screenshot(this)).start();
        } else {
            this.KeyPressed(keyCode);
        }
    }

    protected final void keyReleased(int keyCode) {
        // Both special keys are swallowed on release too, so the game never sees a lone release.
        if (keyCode != setkey && keyCode != jiekey) {
            this.KeyReleased(keyCode);
        }
    }

    /** A picture of what the canvas shows now. */
    final javax.microedition.lcdui.Image snapshot() {
        javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(this.getWidth(), this.getHeight());
        this.paint(image.getGraphics());
        return image;
    }

    public abstract void KeyPressed(int keyCode);

    public abstract void KeyReleased(int keyCode);
}
