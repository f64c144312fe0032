/*
 * Handles the commands of the text-entry form. OK with non-empty text sends that text through
 * `GameManager` as message type 2, and OK with empty text returns early, so the form stays up. Any
 * other command, or a completed send, returns the display to the game canvas in full-screen mode;
 * the `GiftAction` argument is not kept.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;
import main.GameMidlet;

final class TextSubmitListener implements CommandListener
{
    private final Command okCommand;
    private final TextField textField;

    TextSubmitListener(GiftAction giftAction, Command okCommand, TextField textField) {
        this.okCommand = okCommand;
        this.textField = textField;
    }

    public final void commandAction(final Command command, final Displayable displayable) {
        if (command == this.okCommand) {
            if (this.textField.getString().equals("")) {
                return;
            }
            GameManager.getInstance().send((byte)2, this.textField.getString());
        }
        GameCanvas.instance.setFullScreenMode(true);
        Display.getDisplay(GameMidlet.midlet).setCurrent(GameCanvas.instance);
    }
}
