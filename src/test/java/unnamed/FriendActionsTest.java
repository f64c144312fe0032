/*
 * Drives the game's friend menu against a second client (OtherClient) that has joined the same
 * park area, checking what each choice sends and how the two players' statuses, balances and
 * friend lists change. The @BeforeClass waits until the game has selected that client, so every
 * later choose() acts on it. The tests run in name order and share that selection and each
 * account's server-side state, so coins spent in the gift test stay spent in the later ones. Each
 * exchange is checked from both ends: await() reads the payload the client received, and
 * Phone.waitFor polls the game's fields until they settle.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.util.Vector;

import main.GameCanvas;
import main.GameMidlet;
import main.OtherClient;
import main.Phone;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;


/** The friend menu between the game and a second client standing beside it in the park. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FriendActionsTest {
    /**
     * Shared by all the tests: its id is the target of every menu choice, and it sends the answers
     * and offers the game receives.
     */
    private static OtherClient other;

    @BeforeClass
    public static void start() throws Exception {
        other = Phone.joinPark("an", "bo");
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                // choose() only sets a menu index and presses keys, so every test depends on this
                // selection holding the other client.
                return SocialScreen.selectedPlayer != null && SocialScreen.selectedPlayer.id == other.id;
            }
        }));
    }

    /** Opens the friend menu at an entry (0 Đánh .. 6 Mời đến nhà) and chooses it. */
    private static void choose(int entry) {
        // The index is written before the menu opens, so -7 opens the menu already on that entry
        // and -5 chooses it, with no key steps in between.
        SocialScreen.friendIndex = entry;
        Phone.press(-7);
        Phone.press(-5);
    }

    /**
     * Waits for a dialog with exactly this text and closes it with the fire key, so the next step
     * starts with no dialog open. The text doubles as the assertion message.
     */
    private static void expect(final String dialog) {
        assertTrue(dialog, Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.currentDialog != null && dialog.equals(GameCanvas.dialogManager.text);
            }
        }));
        Phone.press(-5);
    }

    @Test
    public void aGiftsGoBothWaysAndThePriceIsPaid() throws Exception {
        choose(3);
        Phone.press(-5);
        // This is ITEM_CHOSEN's payload in the layout StubServer.offer writes: giver id, receiver
        // id, item code, a text, then the giver's balance in the currency paid. Item 1 costs 50
        // xu, so a new account's 1000 becomes 950.
        DataInputStream gift = other.await(GameManager.ITEM_CHOSEN);
        assertEquals(GameMidlet.self.id, gift.readInt());
        assertEquals(other.id, gift.readInt());
        assertEquals(1, gift.readInt());
        gift.readUTF();
        assertEquals(950, gift.readInt());
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameMidlet.self.getCoins() == 950;
            }
        }));
        Phone.press(-7);
        // Item 2 costs 200 xu, so the other client's own 1000 drops to 800. skip() passes the
        // three ids and the text to reach that balance.
        other.send(GameManager.OFFER, OtherClient.ints(GameMidlet.self.id, 2));
        assertEquals(800, skip(other.await(GameManager.ITEM_CHOSEN), 3).readInt());
        final Player giver = GameWorld.findPlayer(other.id);
        // Polled because the game updates both Player objects only after its own copy of the
        // message arrives. The giver is the other client, so both linkedId fields hold its id and
        // both partnerId fields hold the game's own id.
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                Player self = GameMidlet.self;
                return self.status == 8 && giver.status == 9 && self.selectedItem == 2 && self.linkedId == other.id
                        && giver.linkedId == other.id && self.partnerId == self.id && giver.partnerId == self.id;
            }
        }));
    }

    /**
     * Reads and drops the given number of ints, then one UTF string, and returns the stream
     * positioned on the next field.
     */
    private static DataInputStream skip(DataInputStream in, int ints) throws Exception {
        for (int i = 0; i < ints; ++i) {
            in.readInt();
        }
        in.readUTF();
        return in;
    }

    @Test
    public void bFightAndKissReachBothWithTheirStatuses() throws Exception {
        choose(0);
        // Entry 0 sends code 100; SELECT_ENTRY carries the same two ids and the code as
        // ITEM_CHOSEN.
        DataInputStream fight = other.await(GameManager.SELECT_ENTRY);
        assertEquals(GameMidlet.self.id, fight.readInt());
        assertEquals(other.id, fight.readInt());
        assertEquals(100, fight.readInt());
        final Player partner = GameWorld.findPlayer(other.id);
        assertTrue(GameMidlet.self.status == -2 && partner.status == -2 && GameMidlet.self.partnerId == other.id);
        // a kiss is offered only to an idle player: the fight ends first
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return partner.status == 0;
            }
        }));
        // Entry 4 sends code 101, in the same layout as the fight.
        choose(4);
        DataInputStream kiss = other.await(GameManager.SELECT_ENTRY);
        assertEquals(GameMidlet.self.id, kiss.readInt());
        assertEquals(other.id, kiss.readInt());
        assertEquals(101, kiss.readInt());
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameMidlet.self.status == 12 && partner.status == 12 && partner.linkedId == GameMidlet.self.id;
            }
        }));
    }

    @Test
    public void cFriendRequestAccepted() throws Exception {
        // a player in the own friend list is not asked: the list says so before any request
        Vector friends = new Vector();
        // new Integer matches the Vector of Integer ids the list is given. The list is cleared
        // afterwards, so the second choose(2) really sends the request.
        friends.addElement(new Integer(other.id));
        FriendListScreen.setFriendIds(friends);
        choose(2);
        expect("Ng\u01b0\u1eddi n\u00e0y \u0111\u00e3 l\u00e0 b\u1ea1n c\u1ee7a b\u1ea1n.");
        FriendListScreen.clear();
        choose(2);
        // FRIEND_INVITE's payload starts with the requester's id.
        DataInputStream request = other.await(GameManager.FRIEND_INVITE);
        assertEquals(GameMidlet.self.id, request.readInt());
        expect("Xin ch\u1edd bo  \u0110\u1ed3ng \u00fd");
        // ACTION type 2 is a yes: both accounts gain each other as a friend. The answering client
        // gets FRIENDS with its new count of 1, and the game gets the reply text.
        other.send(GameManager.ACTION, OtherClient.ints(2, GameMidlet.self.id));
        assertEquals(1, other.await(GameManager.FRIENDS).readShort());
        expect("bo \u0111\u00e3 \u0111\u1ed3ng \u00fd k\u1ebft b\u1ea1n.");
    }

    @Test
    public void dHomeInviteAcceptedTakesUsToTheInvitersHome() throws Exception {
        // ACTION type 0 makes the server send HOME_INVITE with the inviter's id to the game.
        other.send(GameManager.ACTION, OtherClient.ints(0, GameMidlet.self.id));
        // the question, not a dialog left open by another test
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameCanvas.currentDialog != null && GameCanvas.dialogManager.text.startsWith("B\u1ea1n \u0111\u01b0\u1ee3c bo");
            }
        }));
        Phone.press(-5);
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                // Scene 11 is the home scene, and targetId must be the inviter's id, not the
                // game's own.
                return GameMidlet.sceneId == 11 && SocialScreen.targetId == other.id;
            }
        }));
    }
}
