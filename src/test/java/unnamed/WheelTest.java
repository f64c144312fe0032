package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import main.GameCanvas;
import main.GameMidlet;
import main.OtherClient;
import main.Phone;

import org.junit.Test;
import org.microemu.MIDletBridge;


/** The lucky wheel of the park, spun through the stand-in. */
public class WheelTest {

    @Test
    public void aSpinCreditsItsCoinsAndOthersSeeIt() throws Exception {
        OtherClient other = Phone.joinPark("quay", "xem");
        // up to the wheel, and "Chọn" opens it
        int[] keys = {-4, -4, -1, -1, -7};
        for (int i = 0; i < keys.length; ++i) {
            Phone.press(keys[i]);
            Phone.pause(150);
        }
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == LuckyWheelScreen.getInstance();
            }
        }));
        int before = GameMidlet.self.getCoins();
        // the fire key held charges the pointer, its release spins
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-5);
        Phone.pause(500);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(-5);
        DataInputStream spin = other.await(10);
        assertEquals(GameMidlet.self.id, spin.readInt());
        spin.readInt();
        spin.readByte();
        assertEquals(2, spin.readByte());
        int coins = spin.readInt();
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return "\u0110\u00f3ng".equals(LuckyWheelScreen.getInstance().centerCommand.label);
            }
        }));
        Phone.press(-5);
        assertEquals(before + coins, GameMidlet.self.getCoins());
        assertTrue(GameCanvas.currentScreen == SocialScreen.getInstance());
    }

    @Test
    public void sineAndCosineAreScaledBy1024() {
        int[] degrees = {0, 90, 180};
        int[] sines = {0, 1024, 0};
        int[] cosines = {1024, 0, -1024};
        for (int i = 0; i < 3; ++i) {
            assertEquals(sines[i], Bootstrap.sin(Bootstrap.toIndex(degrees[i])));
            assertEquals(cosines[i], Bootstrap.cos(Bootstrap.toIndex(degrees[i])));
        }
    }
}
