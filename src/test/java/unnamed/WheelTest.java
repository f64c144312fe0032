/*
 * Spins the park's lucky wheel from the game and from the other client. It checks the SPIN
 * message, the labels painted for each reward, the coin credit, and that another player's rewards
 * wait until that player's wheel stops. The first test walks to the wheel with a fixed key
 * sequence, so it depends on where joinPark leaves the game. The second reads
 * GameCanvas.floatingEffects and the frame counter while the game keeps running.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.io.DataInputStream;

import main.GameCanvas;
import main.GameMidlet;
import main.OtherClient;
import main.Phone;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;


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
        // Each key gets a pause so the game handles it before the next one arrives.
        for (int i = 0; i < keys.length; ++i) {
            Phone.press(keys[i]);
            Phone.pause(150);
        }
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == LuckyWheelScreen.getInstance();
            }
        }));
        // Read before the spin: the final check expects exactly this value plus the coins found in
        // the payload.
        int before = GameMidlet.self.getCoins();
        // the fire key held charges the pointer, its release spins
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(-5);
        Phone.pause(500);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(-5);
        // SPIN's payload: the spinner's id, the charge, a count byte, then for each prize a type
        // byte, an int value and a short count.
        DataInputStream spin = other.await(GameManager.SPIN);
        assertEquals(GameMidlet.self.id, spin.readInt());
        spin.readInt();
        int coins = 0;
        // The array is indexed by prize type: 2 xu, 3 xp, 4 lượng. Type 1 is an item and is
        // labelled with its count instead.
        String[] units = {"", "", "xu|", "xp|", "l\u01b0\u1ee3ng|"};
        java.util.List<String> shown = new java.util.ArrayList<String>();
        for (int i = spin.readByte(); i > 0; --i) {
            byte type = spin.readByte();
            int value = spin.readInt();
            short count = spin.readShort();
            // Only type 2 adds coins. For example, prizes {2, 42}, {3, 9}, {4, 1} give coins 42
            // and the labels "|xu|42|", "|xp|9|" and "|lượng|1|". Each matches only if the unit
            // and the value were drawn one right after the other.
            coins += type == 2 ? value : 0;
            shown.add("|" + units[type] + (type == 1 ? count : value) + "|");
        }
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return "\u0110\u00f3ng".equals(LuckyWheelScreen.getInstance().centerCommand.label);
            }
        }));
        // each revealed reward is labelled with its own amount
        final StringBuffer drawn = new StringBuffer("|");
        // Paints the screen once into an off-screen image, with drawString overridden to record
        // every string in order between '|' marks instead of drawing it.
        J2SEMutableImage image = new J2SEMutableImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        Graphics2D awt = (Graphics2D) image.getImage().getGraphics();
        awt.setClip(0, 0, image.getWidth(), image.getHeight());
        LuckyWheelScreen.getInstance().paint(new J2SEDisplayGraphics(awt, image) {
            public void drawString(String text, int x, int y, int anchor) {
                drawn.append(text).append('|');
            }
        });
        for (String label : shown) {
            assertTrue(drawn + " lacks " + label, drawn.indexOf(label) >= 0);
        }
        Phone.press(-5);
        // The fire key closes the result, and only then must the coins appear in the balance.
        assertEquals(before + coins, GameMidlet.self.getCoins());
        // shown once more and closed with no new spin, the wheel credits nothing again
        LuckyWheelScreen.getInstance().resetState();
        assertEquals(before + coins, GameMidlet.self.getCoins());
        assertTrue(GameCanvas.currentScreen == SocialScreen.getInstance());
    }

    @Test
    public void anotherPlayersRewardsWaitForItsWheelToStop() throws Exception {
        // Starts only with no effects left, so texts from the first test are not counted here.
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.floatingEffects.size() == 0;
            }
        }));
        // the other player spins with a charge of 90: its wheel turns some 190 frames
        other.send(GameManager.SPIN, OtherClient.ints(1, 90));
        other.await(GameManager.SPIN);
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                // One rising text for each of the three prizes.
                return GameCanvas.floatingEffects.size() == 3;
            }
        }));
        // a text rises for 40 frames; these wait for the wheel first
        final int start = GameCanvas.frameCounter;
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                // Counts frames modulo 10001, adding 10001 first so that a counter reset to 0
                // never gives a negative result: a start of 9990 and a current value of 95 give
                // 106.
                return (GameCanvas.frameCounter - start + 10001) % 10001 > 100;
            }
        }));
        // After 100 frames, a text rising for 40 frames would already be gone, so all three still
        // being here shows they waited for the wheel.
        assertEquals(3, GameCanvas.floatingEffects.size());
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.floatingEffects.size() == 0;
            }
        }));
    }
}
