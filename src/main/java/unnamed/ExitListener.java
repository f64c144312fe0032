package unnamed;

import teldetec.microedition.lcdui.MIDhack;

import main.GameMidlet;

final class ExitListener implements Callback
{
    private final ExitCallback exitCallback;

    ExitListener(ExitCallback exitCallback) {
        this.exitCallback = exitCallback;
    }

    /**
     * Ends the MIDlet immediately, after the exit callback's work.
     */
    public final void run() {
        this.exitCallback.run();
        ((MIDhack)GameMidlet.midlet).notifyDestroyed();
    }
}
