/*
 * Registers an account through the login screen and logs in with it, then checks that a wrong
 * password keeps the game on the login screen. The tests run in name order because the second one
 * logs out of the session the first opened and reuses its account "lan".
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import main.GameCanvas;
import main.GameMidlet;
import main.Phone;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;


/** Registering and logging in against the server's stand-in. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginServerTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.startWithServer();
    }

    /**
     * Sets the fields directly instead of multi-tap typing, so any account string can be used.
     */
    private static void fill(String account, String password) {
        LoginScreen screen = LoginScreen.getInstance();
        screen.accountField.setText(account);
        screen.passwordField.setText(password);
    }

    /**
     * Polls until a dialog shows exactly this text and returns waitFor's result, so callers can
     * assert it.
     */
    private static boolean dialogSays(final String text) {
        return Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.currentDialog != null && text.equals(GameCanvas.dialogManager.text);
            }
        });
    }

    @Test
    public void aRegisteredAccountLogsInToTheCityMap() {
        LoginScreen screen = LoginScreen.getInstance();
        fill("lan", "hoa12");
        screen.enterConfirmMode();
        screen.confirmField.setText("hoa12");
        screen.submit();
        // the terms dialog: "Đồng ý" sends the registration
        Phone.press(-5);
        assertTrue(dialogSays("\u0110\u0103ng k\u00fd th\u00e0nh c\u00f4ng, h\u00e3y \u0111\u0103ng nh\u1eadp."));
        Phone.press(-5);
        // The fields still hold "lan" and "hoa12", and registering left confirm mode, so the same
        // submit now logs in.
        screen.submit();
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == CityMap.instance && CityMap.instance != null;
            }
        }));
        assertEquals("lan", GameMidlet.self.name);
    }

    @Test
    public void bAWrongPasswordIsRefused() {
        new LogoutAction().run();
        fill("lan", "sai");
        LoginScreen.getInstance().submit();
        assertTrue(dialogSays("Sai t\u00ean t\u00e0i kho\u1ea3n ho\u1eb7c m\u1eadt kh\u1ea9u."));
        assertTrue(GameCanvas.currentScreen == LoginScreen.instance);
    }
}
