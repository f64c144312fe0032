/*
 * Base class for the game's full-screen screens. It holds shared static images and layout values,
 * plus one `state` integer per screen. `show` clears pending taps, makes the screen current and
 * sets full-screen mode. `paint` draws the base content only when no overlay, popup, effects or
 * battle is active, and otherwise just sets the clip. After that it draws a status text at
 * `selectedSlot`, then the alert viewport and the badges. `createBackground` paints the tiled,
 * ringed backdrop into a screen-sized image that `drawCachedBackground` reuses.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

public abstract class GameScreen extends BaseScreen
{
    public static int pageSize;
    public static Image frameImage;
    public static Image backgroundImage;
    public static Image tileImage;
    public static Image bannerImage;
    public static Image badgeImage;
    public static Image badgeIcon;
    /** The touch pad's buttons and the chat icon, loaded on touch screens. */
    public static Image touchPadImage;
    public static Image chatIcon;
    /**
     * Its meaning is set by each subclass. `CityMap` uses it as the index of the selected spot.
     */
    public int state;
    public static int alertCount;
    public static int bottomBarHeight;
    public static int scrollX;
    public static int scrollY;

    public GameScreen() {
        this.state = 0;
    }

    /**
     * Stores only the state; the boolean is ignored.
     */
    public void setState(int state, boolean b) {
        this.state = state;
    }

    public void setSelected(final boolean selected) {
        super.selected = selected;
    }

    public void show() {
        GameCanvas.clearKeyTapped();
        GameCanvas.currentScreen = this;
        GameCanvas.instance.setFullScreenMode(true);
    }

    public void paint(final Graphics graphics) {
        if (!GameCanvas.overlay.visible && GameCanvas.activePopup == null && GameCanvas.effects == null && !BattleScreen.inBattle) {
            super.paint(graphics);
        }
        else {
            GameCanvas.setupClip(graphics);
        }
        // When there is no connection, the status text is a fixed string. When connected, the
        // latency is shown, but only on the login and city screens.
        if (!Connection.getInstance().isConnected()) {
            GameCanvas.font2.drawString(graphics, "1.8.6", GameCanvas.selectedSlot.x, GameCanvas.selectedSlot.y, GameCanvas.selectedSlot.anchor);
        }
        else if (GameCanvas.currentScreen == LoginScreen.instance || GameCanvas.currentScreen == CityMap.instance) {
            GameCanvas.font2.drawString(graphics, new StringBuffer(String.valueOf(Connection.getInstance().latency)).toString(), GameCanvas.selectedSlot.x, GameCanvas.selectedSlot.y, GameCanvas.selectedSlot.anchor);
        }
        if (GameScreen.alertCount > 0) {
            GameCanvas.viewport.paint(graphics);
        }
        // Badges are drawn only when the badge image is loaded and `isReady` is true. The second
        // icon appears only on platform 9.
        if (GameScreen.badgeImage != null && BaseScreen.isReady()) {
            graphics.drawImage(GameScreen.badgeImage, 43, 30, 3);
            if (GameMidlet.platformId == 9) {
                graphics.drawImage(GameScreen.badgeIcon, 113, 30, 3);
            }
        }
    }

    public void paintOverlay(final Graphics graphics) {
    }

    public abstract void update();

    public void handleKey(final int n) {
    }

    public static void drawBackground(final Graphics graphics) {
        // Covers the screen with 64 by 24 tiles, and the +1 fills a partial tile at the edge. A
        // 240 by 320 screen takes 14 rows of 4 tiles.
        for (int i = 0; i < GameCanvas.screenHeight / 24 + 1; ++i) {
            for (int j = 0; j < GameCanvas.screenWidth / 64 + 1; ++j) {
                graphics.drawImage(GameScreen.tileImage, j << 6, i * 24, 0);
            }
        }
    }

    public final void drawCachedBackground(final Graphics graphics) {
        if (GameScreen.backgroundImage == null) {
            createBackground();
        }
        graphics.drawImage(GameScreen.backgroundImage, 0, 0, 0);
    }

    /**
     * The image is created once, at the screen size of that moment, and is repainted on every
     * call.
     */
    public static void createBackground() {
        if (GameScreen.backgroundImage == null) {
            GameScreen.backgroundImage = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
        final Graphics graphics = GameScreen.backgroundImage.getGraphics();
        drawBackground(graphics);
        int n;
        // The ring step is one tenth of the larger screen side. Each of the `n` rings is a square
        // of half-width `i*n` around the centre, drawn twice in two colours offset by one pixel.
        // At 240 by 320, `n` is 32, so most rings fall outside the image.
        if (GameCanvas.screenWidth < GameCanvas.screenHeight) {
            n = GameCanvas.screenHeight / 10;
        }
        else {
            n = GameCanvas.screenWidth / 10;
        }
        for (int i = 0; i < n; ++i) {
            graphics.setColor(6629892);
            graphics.drawRect(GameCanvas.centerX - i * n - 1, GameCanvas.centerY - i * n, i * n << 1, i * n << 1);
            graphics.setColor(13399567);
            graphics.drawRect(GameCanvas.centerX - i * n, GameCanvas.centerY - i * n + 1, i * n << 1, i * n << 1);
        }
    }

    static {
        GameScreen.pageSize = 20;
        GameScreen.alertCount = 0;
        GameScreen.bottomBarHeight = 20;
    }
}
