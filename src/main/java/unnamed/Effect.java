package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

/**
 * A floating picture or text that rises and fades out (kept in GameCanvas.floatingEffects, drawn
 * in world coordinates), and the area's key handler through getInstance().handleKey.
 */
public final class Effect
{
    private static final int LIFE = 40;
    private static final int STEP = 16;
    private static Effect instance;
    private int x;
    private int y;
    private Image image;
    private String text;
    private int color;
    private int offsetY;
    private int age;

    private Effect()
    {
    }

    public Effect(int x, int y, int kind, int n, Image image, int offsetY)
    {
        this.x = x;
        this.y = y;
        this.image = image;
        this.offsetY = offsetY < 0 ? 0 : offsetY;
    }

    /** color: 0 white, 1 yellow. */
    public Effect(int x, int y, String text, int n, int color, int offsetY)
    {
        this.x = x;
        this.y = y;
        this.text = text;
        this.color = color;
        this.offsetY = offsetY < 0 ? 0 : offsetY;
    }

    public static Effect getInstance()
    {
        if (instance == null) {
            instance = new Effect();
        }
        return instance;
    }

    public final void update()
    {
        this.age++;
        if (this.age > LIFE) {
            GameCanvas.floatingEffects.removeElement(this);
        }
    }

    public final void paint(Graphics g)
    {
        int drawY = this.y + this.offsetY - this.age;
        if (this.image != null) {
            g.drawImage(this.image, this.x, drawY, 3);
        } else if (this.text != null) {
            (this.color == 1 ? GameCanvas.font2 : GameCanvas.font0).drawString(g, this.text, this.x, drawY, 2);
        }
    }

    /** Arrow keys (and 2, 4, 6, 8) walk the own player a step in the area. */
    public final void handleKey(int keyCode, SocialScreen screen)
    {
        Player self = GameMidlet.self;
        if (self == null) {
            return;
        }
        int dx = 0;
        int dy = 0;
        int step = STEP * BaseScreen.scale;
        switch (keyCode) {
            case -1: case -38: case 50: dy = -step; break;
            case -2: case -39: case 56: dy = step; break;
            case -3: case 52: dx = -step; break;
            case -4: case 54: dx = step; break;
            case 35:
                // the # key opens the chat box
                new WhisperAction(screen, true).run();
                return;
            case 42:
                // the * key opens the messages, where friend requests wait (GameScreen.alertCount)
                SocialScreen.openHome();
                return;
            default: return;
        }
        // issue 8: walking ends an emote or a skill (the action menu opens only at status 0)
        if (self.status > 0 && self.linkedId == 0) {
            SocialScreen.setStatus((byte) 0);
        }
        if (dx != 0) {
            // facing 0 looks left, as Player.update turns
            self.facing = dx < 0 ? 0 : Avatar.defaultFacing;
        }
        // Player.update walks there
        self.targetX = self.x + dx;
        self.targetY = self.y + dy;
        SocialScreen.moveOwnPlayer(self.targetX, self.targetY, self.facing);
    }
}
