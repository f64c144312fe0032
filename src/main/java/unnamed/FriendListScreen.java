package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** The friend list: the ids in friendIds, with the names the world knows. */
public final class FriendListScreen extends GameScreen
{
    /**
     * One shared screen, made on first getInstance.
     */
    private static FriendListScreen instance;
    /** Friend ids (Integer); null until the list has come from the server. */
    public static Vector friendIds;
    /** 1 while a friend invite waits for friendIds (SocialScreen.inviteFriend). */
    public static int pendingInvite;
    private Vector rows = new Vector();
    private int index;
    private GameScreen returnScreen;

    public static FriendListScreen getInstance() {
        if (FriendListScreen.instance == null) {
            FriendListScreen.instance = new FriendListScreen();
        }
        return FriendListScreen.instance;
    }

    private FriendListScreen() {
        this.header = new Header("Bạn bè");
        // The right command returns to the screen the list was opened from.
        this.rightCommand = new MenuItem("Đóng", new GameCallback() {
            public final void execute() {
                FriendListScreen.closeList();
            }
        });
    }

    /** Drops the list; it is asked for again when next needed. */
    public static void clear() {
        FriendListScreen.friendIds = null;
    }

    public static void closeList() {
        // Does nothing unless this list is the current screen.
        if (FriendListScreen.instance == null || GameCanvas.currentScreen != FriendListScreen.instance) {
            return;
        }
        final GameScreen back = FriendListScreen.instance.returnScreen;
        // Cleared first so the next show records its own way back.
        FriendListScreen.instance.returnScreen = null;
        // With no way back the list stays on screen.
        if (back != null && back != FriendListScreen.instance) {
            back.show();
        }
    }

    /** The friend entry of this id, or null when the id is no friend. */
    public static Object findFriend(final int id) {
        // The Integer itself is returned, so callers can only test it for null; before the list
        // comes every id reads as no friend.
        if (FriendListScreen.friendIds == null) {
            return null;
        }
        for (int i = 0; i < FriendListScreen.friendIds.size(); ++i) {
            final Integer friend = (Integer) FriendListScreen.friendIds.elementAt(i);
            if (friend.intValue() == id) {
                return friend;
            }
        }
        return null;
    }

    /** Stores the friend list that came; an invite waiting for it goes on. */
    public static void setFriendIds(final Vector ids) {
        FriendListScreen.friendIds = ids;
        // selectedPlayer is read when the list arrives, so the invite goes to whoever is selected
        // then.
        if (FriendListScreen.pendingInvite == 1) {
            FriendListScreen.pendingInvite = 0;
            // Any open dialog closes before the invite goes on.
            GameCanvas.closeDialog();
            SocialScreen.inviteFriend(SocialScreen.selectedPlayer);
        }
        if (FriendListScreen.instance != null) {
            // Rows are rebuilt even when the list is not on screen.
            FriendListScreen.instance.updateLayout();
        }
    }

    public final void show() {
        // Showing again while current keeps the first way back, so closing never returns to the
        // list itself.
        if (GameCanvas.currentScreen != this) {
            this.returnScreen = GameCanvas.currentScreen;
        }
        this.updateLayout();
        super.show();
    }

    public final void updateLayout() {
        this.rows.removeAllElements();
        if (FriendListScreen.friendIds == null) {
            return;
        }
        for (int i = 0; i < FriendListScreen.friendIds.size(); ++i) {
            final int id = ((Integer) FriendListScreen.friendIds.elementAt(i)).intValue();
            final Player player = GameWorld.findPlayer(id);
            // Players the world does not know show as "ID " and the number.
            this.rows.addElement(player != null && player.name != null ? player.name : "ID " + id);
        }
    }

    public final void update() {
        // Selection moves over the rows as they stand this frame.
        this.index = ListScreen.moveSelection(this.index, this.rows.size());
    }

    public final void paint(final Graphics g) {
        ListScreen.fillBackground(g);
        ListScreen.drawRows(g, this.rows, this.index, true);
        super.paint(g);
    }
}
