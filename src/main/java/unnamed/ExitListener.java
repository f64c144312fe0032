package unnamed;

import teldetec.microedition.lcdui.MIDhack;

import main.GameMidlet;

final class ExitListener implements Callback
{
    ExitListener(ExitCallback exitCallback) {
    }

    /**
     * Ends the MIDlet immediately.
     */
    public final void run() {
        ((MIDhack)GameMidlet.midlet).notifyDestroyed();
    }
}
