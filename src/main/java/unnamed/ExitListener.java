/*
 * Ends the MIDlet through `notifyDestroyed` when run; the constructor argument is not kept.
 */
package unnamed;

import main.GameMidlet;

final class ExitListener implements Callback
{
    ExitListener(ExitCallback exitCallback) {
    }

    public final void run() {
        GameMidlet.midlet.notifyDestroyed();
    }
}
