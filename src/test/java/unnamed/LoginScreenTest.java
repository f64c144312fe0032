package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import main.GameCanvas;
import main.Phone;

import org.junit.BeforeClass;
import org.junit.Test;

/** The login screen worked through the phone's keys. */
public class LoginScreenTest {
    /**
     * The key codes the phone sends. The other tests press these same numbers directly.
     */
    private static final int UP = -1, DOWN = -2, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7, CLEAR = -8;

    @BeforeClass
    public static void start() {
        // No server is started: this test checks only what the screen decides on its own.
        Phone.start();
    }

    private static String dialogText() {
        // The result of the wait is ignored. If no dialog came, the text read here makes the
        // caller's assertEquals fail instead.
        Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.currentDialog != null;
            }
        });
        return GameCanvas.dialogManager.text;
    }

    @Test
    public void keysFillTheFieldsAndTheChecksAnswer() {
        LoginScreen screen = LoginScreen.getInstance();
        // multi-tap: the same key again cycles its letters, a pause commits the letter
        Phone.type("22");
        // The pause commits "b" (two taps of 2). Then one tap of 2 gives "a" and three taps of 6
        // give "o", which makes "bao".
        Phone.pause(1100);
        Phone.type("2666");
        assertEquals("bao", screen.accountField.getText());
        Phone.press(DOWN);
        assertTrue(screen.passwordField.isFocused());
        Phone.type("3");
        // A single tap already shows its letter before any pause commits it.
        assertEquals("d", screen.passwordField.getText());
        // back to the account, emptied with the clear key: the right key's login is refused
        Phone.press(UP);
        // One clear for each of the three letters of "bao".
        for (int i = 0; i < 3; ++i) {
            Phone.press(CLEAR);
        }
        Phone.press(SOFT_RIGHT);
        assertEquals(Strings.errors[0], dialogText());
        Phone.press(FIRE);
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.currentDialog == null;
            }
        }));
        // the menu's first entry, chosen with the fire key, runs its callback: register mode
        Phone.type("2");
        Phone.press(SOFT_LEFT);
        assertTrue(GameCanvas.overlay.isShowing);
        Phone.press(FIRE);
        Phone.press(DOWN);
        Phone.press(DOWN);
        assertTrue(screen.confirmField.isFocused());
        // The confirmation "g" differs from the password "d", and errors[3] must name that case.
        Phone.type("4");
        Phone.press(SOFT_LEFT);
        Phone.press(FIRE);
        assertEquals(Strings.errors[3], dialogText());
    }
}
