/*
 * Runs one of two gift actions: with a social screen it opens that screen's shop menu, otherwise
 * it shows a form for a numeric phone number of up to 15 digits, whose OK goes to a
 * TextSubmitListener.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import main.GameMidlet;

/** "Tặng game cho..": asks a phone number (city map); "Tặng quà": the gift list (a player). */
final class GiftAction implements Callback {
	private SocialScreen screen;

	/**
	 * The city map is not kept, so screen stays null and run shows the form.
	 */
	GiftAction(final CityMap cityMap) {
	}

	GiftAction(final SocialScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (this.screen != null) {
			this.screen.buildShopMenu();
			return;
		}
		final Form form = new Form("T\u1eb7ng game cho..");
		final TextField textField = new TextField("S\u1ed1 \u0111i\u1ec7n tho\u1ea1i:", "", 15, TextField.NUMERIC);
		final Command okCommand = new Command("OK", Command.OK, 1);
		form.append(textField);
		form.addCommand(okCommand);
		form.addCommand(new Command("Tr\u1edf l\u1ea1i", Command.BACK, 2));
		form.setCommandListener(new TextSubmitListener(this, okCommand, textField));
		Display.getDisplay(GameMidlet.midlet).setCurrent(form);
	}
}
