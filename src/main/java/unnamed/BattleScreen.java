package unnamed;

import javax.microedition.lcdui.Graphics;

/** The battle layer over the current screen. No battle exists, so it stays hidden. */
public final class BattleScreen extends GameScreen
{
    public static BattleScreen instance;
    public static boolean inBattle;
    public static boolean isVisible;

    /**
     * One shared instance; inBattle and isVisible are static and set without it.
     */
    public static BattleScreen getInstance() {
        if (BattleScreen.instance == null) {
            BattleScreen.instance = new BattleScreen();
        }
        return BattleScreen.instance;
    }

    public final void update() {
    }

    public final void updateLayout() {
    }

    public final void paint(final Graphics g) {
    }
}
