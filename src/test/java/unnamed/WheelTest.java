package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import main.GameCanvas;
import main.GameMidlet;
import main.OtherClient;
import main.Phone;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;


/** The lucky wheel of the park, spun through the stand-in, by the game and by another player. */
public class WheelTest {
    private static OtherClient other;

    @BeforeClass
    public static void start() throws Exception {
        other = Phone.joinPark("quay", "xem");
    }

    @Test
    public void aSpinCreditsItsCoinsAndOthersSeeIt() throws Exception {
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
        int coins = 0;
        for (int i = spin.readByte(); i > 0; --i) {
            byte type = spin.readByte();
            int value = spin.readInt();
            spin.readShort();
            coins += type == 2 ? value : 0;
        }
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
    public void anotherPlayersRewardsWaitForItsWheelToStop() throws Exception {
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.floatingEffects.size() == 0;
            }
        }));
        // the other player spins with a charge of 90: its wheel turns some 190 frames
        other.send(10, OtherClient.ints(1, 90));
        other.await(10);
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.floatingEffects.size() == 3;
            }
        }));
        // a text rises for 40 frames; these wait for the wheel first
        final int start = GameCanvas.frameCounter;
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return (GameCanvas.frameCounter - start + 10001) % 10001 > 100;
            }
        }));
        assertEquals(3, GameCanvas.floatingEffects.size());
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.floatingEffects.size() == 0;
            }
        }));
    }
}
