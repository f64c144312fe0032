/*
 * Buys a structure in the shop, uses items on the game's own player and on a second client in the
 * park, and checks how numbers and prices are formatted. The tests carry no fixed order, so each
 * one returns to the area screen through backToTheArea. The purchase test measures the drop from
 * the balance it reads first, not from a fixed start.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import main.GameCanvas;
import main.GameMidlet;
import main.OtherClient;
import main.Phone;

import org.junit.BeforeClass;
import org.junit.Test;


/** The shops and the own items through the stand-in, with a second player in the park. */
public class ShopTest {
    private static OtherClient other;

    @BeforeClass
    public static void start() throws Exception {
        other = Phone.joinPark("sa", "sb");
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                // Both conditions are needed: later commands from the other client are checked on
                // its Player, which must already be known to GameWorld.
                return GameCanvas.currentScreen == SocialScreen.getInstance() && GameWorld.findPlayer(other.id) != null;
            }
        }));
    }

    @Test
    public void aTreeBoughtInTheShopLowersTheBalanceAndStandsInTheArea() {
        // Read first so that the expected 300-coin drop holds whatever earlier tests spent.
        final int coins = GameMidlet.self.getCoins();
        backToTheArea();
        // "Menu", its first server entry ("Cửa hàng"), the first row, "Có"
        Phone.press(-6);
        Phone.press(-5);
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == ListScreen.getInstance();
            }
        }));
        Phone.press(-5);
        Phone.press(-5);
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                // Waits for all three effects of the purchase together: the balance, the new
                // structure in the area, and the dialog text.
                return GameMidlet.self.getCoins() == coins - 300 && structure() != null
                        && "B\u1ea1n \u0111\u00e3 mua C\u00e2y th\u00f4ng.".equals(GameCanvas.dialogManager.text);
            }
        }));
        backToTheArea();
    }

    /** Closes any dialog and the list screen. */
    private static void backToTheArea() {
        // Only the list screen needs the -7 key; in the area screen that key would do something
        // else.
        GameCanvas.closeDialog();
        // the first frame after a dialog drops the keys pressed
        Phone.pause(300);
        if (GameCanvas.currentScreen == ListScreen.getInstance()) {
            Phone.press(-7);
        }
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == SocialScreen.getInstance();
            }
        }));
    }

    /**
     * Returns the first entity that is a Structure with structId 100 or more, or null. Bought
     * structures are numbered from 100, while the park's wheel is 1, so only bought ones match.
     */
    private static Structure structure() {
        for (int i = 0; i < GameWorld.entities.size(); ++i) {
            Object c = GameWorld.entities.elementAt(i);
            if (c instanceof Structure && ((Structure) c).structId >= 100) {
                return (Structure) c;
            }
        }
        return null;
    }

    @Test
    public void usingItemsWearsThemOnTheOwnPlayerAndOnAnother() throws Exception {
        // the own shirt (item 12) from the chest: worn, and the profile shows again
        new UseAction(SocialScreen.getInstance(), new ItemSlot((short) 12)).run();
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return Catalog.findSlot(GameMidlet.self.slots, 12) != null && GameMidlet.selfItems != null
                        && GameCanvas.currentScreen == ListScreen.getInstance();
            }
        }));
        // Wearing moves item 12 out of the chest list: selfItems no longer has it, while
        // self.slots does.
        assertNull(Catalog.findSlot(GameMidlet.selfItems, 12));
        // the other player wears its shirt, then buys a kitten (item 20) and takes it along
        other.send(GameManager.COMMAND, OtherClient.ints(7, 12));
        // COMMAND 14 packs menu, entry and choice into one int: menu 2 in bits 24 to 30, entry 20
        // in bits 8 to 23, choice 0 in the low byte. That gives 33554432 + 5120 = 33559552. Choice
        // 0 pays in xu, so the 500-xu kitten goes into the chest, ready for the next use.
        other.send(GameManager.COMMAND, OtherClient.ints(14, 2 << 24 | 20 << 8));
        // A pet has category -1, and using one toggles it: this first use sets petId to 20.
        other.send(GameManager.COMMAND, OtherClient.ints(7, 20));
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                Player player = GameWorld.findPlayer(other.id);
                return Catalog.findSlot(player.slots, 12) != null && player.petId == 20
                        && GameWorld.findPet(other.id) != null;
            }
        }));
        // the pet used again goes
        other.send(GameManager.COMMAND, OtherClient.ints(7, 20));
        // The same command a second time clears the pet, and its entity leaves GameWorld.
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameWorld.findPlayer(other.id).petId == -1 && GameWorld.findPet(other.id) == null;
            }
        }));
        backToTheArea();
    }

    @Test
    public void pricesGroupTheirDigitsAndNameTheirCurrencies() {
        // Thousands are grouped with dots. The negative value is expected with no grouping.
        assertEquals("1.234.567", GameCanvas.formatNumber(1234567));
        assertEquals("1.005", GameCanvas.formatNumber(1005));
        assertEquals("-5000", GameCanvas.formatNumber(-5000));
        // With both amounts, the two prices are joined with " - ". With both zero, the result is
        // empty.
        assertEquals("1.500xu - 20l\u01b0\u1ee3ng", GameCanvas.formatPrice(1500, 20, true));
        assertEquals("", GameCanvas.formatPrice(0, 0, false));
    }
}
