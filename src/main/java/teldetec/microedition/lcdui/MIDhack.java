package teldetec.microedition.lcdui;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet as the screenshot-key layer sees it: it keeps the MIDlet and its display.
 */
public abstract class MIDhack extends MIDlet {
    public static MIDhack m;
    public static Display d;

    /** Keeps this MIDlet and its display, then reads the screenshot-key settings. */
    protected final void setup() {
        // m and d are set before loadSettings runs; keep that order.
        m = this;
        d = Display.getDisplay(this);
        KeySettingsForm.loadSettings();
    }
}
