package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import main.GameCanvas;
import main.Phone;

import org.junit.BeforeClass;
import org.junit.Test;


/** The city map after login: the keys round the seven spots, and the menu's password change. */
public class CityMapTest {
    @BeforeClass
    public static void start() throws Exception {
        Phone.startWithServer();
        Phone.logIn("mai", "cu123");
    }

    @Test
    public void theArrowKeysMoveBetweenSpots() {
        final CityMap map = CityMap.getInstance();
        assertEquals(2, map.state);
        int[] keys = {-4, -2, -2, -3, -3, -1, -1, -3};
        final int[] spots = {1, 4, 6, 5, 3, 0, 0, 0};
        for (int i = 0; i < keys.length; ++i) {
            final int expected = spots[i];
            Phone.press(keys[i]);
            assertTrue("key " + i, Phone.waitFor(new Phone.Condition() {
                public boolean holds() {
                    return map.state == expected;
                }
            }));
        }
    }

    @Test
    public void aPasswordChangedInTheMenuLogsInNextTime() {
        CityMap map = CityMap.getInstance();
        Phone.press(-6);
        for (int i = 0; i < 3; ++i) {
            Phone.press(-2);
        }
        Phone.press(-5);
        assertTrue(map.menuItems != null);
        map.menuItems[0].setText("cu123");
        map.menuItems[1].setText("moi456");
        map.menuItems[2].setText("moi456");
        Phone.press(-7);
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return "\u0110\u1ed5i m\u1eadt kh\u1ea9u th\u00e0nh c\u00f4ng.".equals(GameCanvas.dialogManager.text);
            }
        }));
        new encode().run();
        GameManager.getInstance().login("mai", "cu123");
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return "Sai t\u00ean t\u00e0i kho\u1ea3n ho\u1eb7c m\u1eadt kh\u1ea9u.".equals(GameCanvas.dialogManager.text);
            }
        }));
        GameManager.getInstance().login("mai", "moi456");
        assertTrue(Phone.awaitCityMap());
    }
}
