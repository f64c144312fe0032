package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

/**
 * A floating picture or text that waits its delay in frames, then rises and fades out (kept in
 * GameCanvas.floatingEffects, drawn in world coordinates), and the area's key handler through
 * getInstance().handleKey.
 */
public final class Effect
{
    /**
     * Frames an effect lives after its delay; it rises one pixel a frame, so about 40 pixels in
     * all.
     */
    private static final int LIFE = 40;
    /**
     * Walk step in pixels at scale 1.
     */
    private static final int STEP = 16;
    private static Effect instance;
    private int x;
    private int y;
    private Image image;
    private String text;
    private int color;
    private int delay;
    private int age;

    /**
     * The key-handler instance: it has no picture or text, so paint draws nothing for it.
     */
    private Effect()
    {
    }

    public Effect(int x, int y, int kind, int n, Image image, int delay)
    {
        this.x = x;
        this.y = y;
        this.image = image;
        // A negative delay counts as 0, here and in the text constructor.
        this.delay = delay < 0 ? 0 : delay;
    }

    /** color: 0 white, 1 yellow. */
    public Effect(int x, int y, String text, int n, int color, int delay)
    {
        this.x = x;
        this.y = y;
        this.text = text;
        this.color = color;
        this.delay = delay < 0 ? 0 : delay;
    }

    public static Effect getInstance()
    {
        if (instance == null) {
            instance = new Effect();
        }
        return instance;
    }

    /**
     * Removes itself from GameCanvas.floatingEffects, so a loop calling update over that Vector
     * sees it shrink.
     */
    public final void update()
    {
        if (this.delay > 0) {
            this.delay--;
            return;
        }
        this.age++;
        // Strictly greater, so age 40 is still drawn.
        if (this.age > LIFE) {
            GameCanvas.floatingEffects.removeElement(this);
        }
    }

    public final void paint(Graphics g)
    {
        if (this.delay > 0) {
            return;
        }
        int drawY = this.y - this.age;
        if (this.image != null) {
            // Anchor 3 is HCENTER | VCENTER: the picture is centred on x and drawY.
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
        // Example: scale 2 gives 32-pixel steps.
        int step = STEP * BaseScreen.scale;
        switch (keyCode) {
            case -1: case -38: case Canvas.KEY_NUM2: dy = -step; break;
            case -2: case -39: case Canvas.KEY_NUM8: dy = step; break;
            case -3: case Canvas.KEY_NUM4: dx = -step; break;
            case -4: case Canvas.KEY_NUM6: dx = step; break;
            case Canvas.KEY_POUND:
                // the # key opens the chat box
                new WhisperAction(screen, true).run();
                return;
            case Canvas.KEY_STAR:
                // the * key opens the messages, where friend requests wait (GameScreen.alertCount)
                SocialScreen.openHome();
                return;
            default: return;
        }
        // walking off the area's edge leads back to the city map
        if (self.x + dx < 0 || self.x + dx > GameCanvas.screenWidth || self.y + dy < 0
                || self.y + dy > GameCanvas.screenHeight - BaseScreen.barHeight()) {
            // The lower edge stops above the bottom bar (barHeight); the step is not taken.
            screen.setPendingAction((byte) 0);
            return;
        }
        // walking ends an emote or a skill (the action menu opens only at status 0)
        if (self.status > 0 && self.linkedId == 0) {
            SocialScreen.setStatus((byte) 0);
        }
        // Up and down steps keep the facing.
        if (dx != 0) {
            // facing 0 looks left, as Player.update turns
            self.facing = dx < 0 ? 0 : Avatar.defaultFacing;
        }
        // Player.update walks there
        self.targetX = self.x + dx;
        self.targetY = self.y + dy;
        // The target, not the present spot, is what moveOwnPlayer gets.
        SocialScreen.moveOwnPlayer(self.targetX, self.targetY, self.facing);
    }
}
