package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** The friend list: the ids in rankData, with the names the world knows. */
public final class RankScreen extends GameScreen
{
    private static RankScreen instance;
    /** Friend ids (Integer); null until the list has come from the server. */
    public static Vector rankData;
    /** 1 while a friend invite waits for rankData (SocialScreen.syncItems). */
    public static int rankMode;
    private Vector rows = new Vector();
    private int index;
    private GameScreen returnScreen;

    public static RankScreen getInstance() {
        if (RankScreen.instance == null) {
            RankScreen.instance = new RankScreen();
        }
        return RankScreen.instance;
    }

    private RankScreen() {
        this.header = new Header("Bạn bè");
        this.rightCommand = new MenuItem("Đóng", new GameCallback() {
            public final void execute() {
                RankScreen.closeRank();
            }
        });
    }

    /** Drops the list; it is asked for again when next needed. */
    public static void clear() {
        RankScreen.rankData = null;
    }

    public static void closeRank() {
        if (RankScreen.instance == null || GameCanvas.currentScreen != RankScreen.instance) {
            return;
        }
        final GameScreen back = RankScreen.instance.returnScreen;
        RankScreen.instance.returnScreen = null;
        if (back != null && back != RankScreen.instance) {
            back.show();
        }
    }

    /** The friend entry of this id, or null when the id is no friend. */
    public static Object findRank(final int id) {
        if (RankScreen.rankData == null) {
            return null;
        }
        for (int i = 0; i < RankScreen.rankData.size(); ++i) {
            final Integer friend = (Integer) RankScreen.rankData.elementAt(i);
            if (friend.intValue() == id) {
                return friend;
            }
        }
        return null;
    }

    /** Stores the friend list that came; an invite waiting for it goes on. */
    public static void setRankData(final Vector ids) {
        RankScreen.rankData = ids;
        if (RankScreen.rankMode == 1) {
            RankScreen.rankMode = 0;
            GameCanvas.closeDialog();
            SocialScreen.syncItems(SocialScreen.selectedPlayer);
        }
        if (RankScreen.instance != null) {
            RankScreen.instance.updateLayout();
        }
    }

    public final void show() {
        if (GameCanvas.currentScreen != this) {
            this.returnScreen = GameCanvas.currentScreen;
        }
        this.updateLayout();
        super.show();
    }

    public final void updateLayout() {
        this.rows.removeAllElements();
        if (RankScreen.rankData == null) {
            return;
        }
        for (int i = 0; i < RankScreen.rankData.size(); ++i) {
            final int id = ((Integer) RankScreen.rankData.elementAt(i)).intValue();
            final Player player = GameWorld.findPlayer(id);
            this.rows.addElement(player != null && player.name != null ? player.name : "ID " + id);
        }
    }

    public final void update() {
        this.index = Sound.moveSelection(this.index, this.rows.size());
    }

    public final void paint(final Graphics g) {
        Sound.fillBackground(g);
        Sound.drawRows(g, this.rows, this.index, true);
        super.paint(g);
    }
}
