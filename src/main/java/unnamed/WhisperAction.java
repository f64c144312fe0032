package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;
import main.GameMidlet;

/**
 * "Nhắn tin riêng": a text form whose OK sends the text privately to the selected player; or,
 * made for the area's chat key, the form whose OK says the text to the area (SocialScreen.onChat).
 */
final class WhisperAction implements Callback, CommandListener {
	private final SocialScreen screen;
	private Command okCommand;
	private TextField textField;
	private int playerId;
	private final boolean chat;

	WhisperAction(final SocialScreen screen) {
		this(screen, false);
	}

	WhisperAction(final SocialScreen screen, final boolean chat) {
		this.screen = screen;
		this.chat = chat;
	}

	public final void run() {
		// A private message needs a receiver; the chat form needs none.
		if (SocialScreen.selectedPlayer == null && !this.chat) {
			return;
		}
		// the receiver is fixed now, the selection may change while the form is shown
		this.playerId = this.chat ? -1 : SocialScreen.selectedPlayer.id;
		final Form form = new Form(this.chat ? "Chat" : "Nh\u1eafn tin ri\u00eang");
		// Text is capped at 100 characters; the label names the receiver, and is empty for chat.
		this.textField = new TextField(this.chat ? "" : SocialScreen.selectedPlayer.name, "", 100, TextField.ANY);
		// Kept in a field because commandAction tells OK apart by identity.
		this.okCommand = new Command("OK", Command.OK, 1);
		form.append(this.textField);
		form.addCommand(this.okCommand);
		form.addCommand(new Command("Tr\u1edf l\u1ea1i", Command.BACK, 2));
		form.setCommandListener(this);
		Display.getDisplay(GameMidlet.midlet).setCurrent(form);
	}

	public final void commandAction(final Command command, final Displayable displayable) {
		if (command == this.okCommand) {
			final String text = this.textField.getString();
			// Blank or all-space text sends nothing and leaves the form shown.
			if (text.trim().equals("")) {
				return;
			}
			if (this.chat) {
				this.screen.onChat(text);
			} else {
				GameManager.getInstance().sendPrivateMessage(this.playerId, text);
			}
		}
		// Back, or OK with text, returns to the canvas; full-screen mode is set again before it is
		// shown.
		GameCanvas.instance.setFullScreenMode(true);
		Display.getDisplay(GameMidlet.midlet).setCurrent(GameCanvas.instance);
	}
}
