/*
 * Tests two players in one area. Phone.joinPark runs once for the class: it starts the stub
 * server, logs the game in, and brings the game into the park where a second client is already
 * waiting. One test checks that the other player appears and that its twelve-letter name is shown
 * cut to ten letters plus two dots. The other test sends chat from the game to the client, then a
 * chat line and a move back the other way.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import main.GameMidlet;
import main.OtherClient;
import main.Phone;

import org.junit.BeforeClass;
import org.junit.Test;


/** Two players in one area: the game, and a second client beside it. */
public class AreaTest {
    private static OtherClient other;

    @BeforeClass
    public static void start() throws Exception {
        other = Phone.joinPark("an", "abcdefghijkl");
    }

    private static boolean waitFor(Phone.Condition condition) {
        return Phone.waitFor(condition);
    }

    @Test
    public void enteringListsTheOtherPlayerWithACutName() {
        assertTrue(waitFor(new Phone.Condition() {
            public boolean holds() {
                return GameWorld.findPlayer(other.id) != null;
            }
        }));
        assertTrue(waitFor(new Phone.Condition() {
            public boolean holds() {
                return SocialScreen.getInstance().header != null && "abcdefghij..".equals(SocialScreen.getInstance().header.text);
            }
        }));
    }

    @Test
    public void chatAndMovesReachTheOtherClient() throws Exception {
        SocialScreen.getInstance().onChat("xin chao");
        DataInputStream line = other.await(GameManager.CHAT);
        assertEquals(GameMidlet.self.id, line.readInt());
        assertEquals("xin chao", line.readUTF());
        other.send(GameManager.CHAT, OtherClient.strings("chao ban", null));
        // x 150 and y 140 are the position the game's copy of the player must reach, and the third
        // int is sent as zero.
        other.send(GameManager.MOVE, OtherClient.ints(150, 140, 0));
        assertTrue(waitFor(new Phone.Condition() {
            public boolean holds() {
                Player player = GameWorld.findPlayer(other.id);
                return player.chat != null && "chao ban".equals(player.chat.items[0]) && player.x == 150 && player.y == 140;
            }
        }));
    }
}
