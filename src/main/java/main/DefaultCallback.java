/*
 * Dialog button action whose only effect is closing the current dialog through GameCanvas.
 */
package main;

import unnamed.Callback;

public final class DefaultCallback implements Callback
{
    public final void run()
    {
        GameCanvas.closeDialog();
    }
}
