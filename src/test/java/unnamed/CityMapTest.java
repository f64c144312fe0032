package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import main.GameCanvas;
import main.Phone;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;


/** The city map after login: the keys round the seven spots, the menu's password change, an area left and another entered. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CityMapTest {
    /**
     * All three tests share this one login and the map it leads to. NAME_ASCENDING runs them in a,
     * b, c order, so each test starts where the one before left off.
     */
    @BeforeClass
    public static void start() throws Exception {
        Phone.startWithServer();
        Phone.logIn("mai", "cu123");
    }

    @Test
    public void aTheArrowKeysMoveBetweenSpots() {
        final CityMap map = CityMap.getInstance();
        // Right after login the map must stand on spot 2. The key table below counts from there.
        assertEquals(2, map.state);
        // keys[i] must lead to spots[i], so both arrays need the same length. The last three keys
        // are pressed on spot 0 and must leave it there.
        int[] keys = {-4, -2, -2, -3, -3, -1, -1, -3};
        final int[] spots = {1, 4, 6, 5, 3, 0, 0, 0};
        for (int i = 0; i < keys.length; ++i) {
            // This is copied into a final local because the anonymous Condition can read only
            // final locals.
            final int expected = spots[i];
            Phone.press(keys[i]);
            assertTrue("key " + i, Phone.waitFor(new Phone.Condition() {
                public boolean holds() {
                    return map.state == expected;
                }
            }));
        }
    }

    /** "Menu", its fourth entry: the password panel. */
    private static void openPasswordPanel() {
        // The soft key opens "Menu", three presses of DOWN reach its fourth entry, and the fire
        // key chooses it.
        Phone.press(-6);
        for (int i = 0; i < 3; ++i) {
            Phone.press(-2);
        }
        Phone.press(-5);
        assertTrue(CityMap.getInstance().menuItems != null);
    }

    @Test
    public void bAPasswordChangedInTheMenuIsRememberedForTheNextLogin() {
        CityMap map = CityMap.getInstance();
        // left on the second field and closed, the panel opens again on the first
        openPasswordPanel();
        // Focus moves to the second field and the soft key closes the panel. The single DOWN after
        // reopening can land on the second field only if the panel opened on the first.
        Phone.press(-2);
        Phone.press(-6);
        openPasswordPanel();
        Phone.press(-2);
        assertTrue(map.menuItems[1].isFocused());
        // The first field must hold the password used at login. The other two hold the new one and
        // its repeat, and they must match.
        map.menuItems[0].setText("cu123");
        map.menuItems[1].setText("moi456");
        map.menuItems[2].setText("moi456");
        Phone.press(-7);
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return "\u0110\u1ed5i m\u1eadt kh\u1ea9u th\u00e0nh c\u00f4ng.".equals(GameCanvas.dialogManager.text);
            }
        }));
        // The fire key dismisses the success dialog so the logout below reaches the login screen.
        Phone.press(-5);
        // "Đăng xuất", then the login screen's "Vào" with what it remembers
        new LogoutAction().run();
        // This gives the login screen time to appear, so the soft key goes to it and not to the
        // closing dialog.
        Phone.pause(300);
        // No field is filled here, so the map is reached only if the remembered account and the
        // new password log in.
        Phone.press(-7);
        assertTrue(Phone.awaitCityMap());
    }

    @Test
    public void cAnAreaLeftOverItsEdgeLeadsToTheMapAndAnotherSpot() {
        final CityMap map = CityMap.getInstance();
        // The starting spot is kept so the second entry can be checked against it.
        final int first = map.state;
        Phone.press(-7);
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == SocialScreen.getInstance() && GameCanvas.currentDialog == null;
            }
        }));
        walkOffTheArea();
        // From spot 1 one key is used, from anywhere else the other. This way the next spot
        // differs from the first, as the condition below requires.
        Phone.press(first == 1 ? -3 : -4);
        Phone.press(-7);
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == SocialScreen.getInstance() && map.state != first
                        && SocialScreen.areaId == map.state;
            }
        }));
        // and out again
        walkOffTheArea();
    }

    /** Left until the own player walks off the area's edge, which leads to the city map. */
    private static void walkOffTheArea() {
        // At most 12 steps of 100 ms each. The loop ends early once the map shows, and
        // awaitCityMap decides whether it did.
        for (int i = 0; i < 12 && GameCanvas.currentScreen != CityMap.instance; ++i) {
            Phone.press(-3);
            Phone.pause(100);
        }
        assertTrue(Phone.awaitCityMap());
    }
}
