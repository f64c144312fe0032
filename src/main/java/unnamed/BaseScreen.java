/*
 * tick is the per-frame entry point: it ignores input while a dialog or the overlay is up, and on
 * the first frame after that it only drops the pending keys. Otherwise handleInput maps soft keys
 * 12, 13 and 5, or a tap in the bottom bar, to the left, right and center commands and runs the
 * chosen callback. paint draws the header, at the top or just above the bar, then the soft-key
 * bar. The static fields hold layout values shared by all screens.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * What every screen has: the header, the three soft keys and their bar.
 */
public abstract class BaseScreen {
    public static int scale = 1;
    public static int unit = 1;
    public static int padding;
    public static int margin = 4;
    public static boolean fullscreen;
    public MenuItem leftCommand;
    public MenuItem rightCommand;
    public MenuItem centerCommand;
    public Header header;
    public boolean selected;
    /** Set while a dialog or the menu takes the keys, so the keys that closed it are not read again. */
    private boolean blocked;

    public static boolean isReady() {
        return Startup.ready;
    }

    public static int barHeight() {
        // The bar is the font height plus 4 px, and labels are drawn 2 px below its top.
        return GameCanvas.font0.getHeight() + 4;
    }

    public void tick() {
        // This also sets blocked, so the frame after the dialog closes is skipped.
        if (GameCanvas.currentDialog != null || GameCanvas.overlay.isShowing) {
            this.blocked = true;
            return;
        }
        if (this.blocked) {
            this.blocked = false;
            // Dropping the taps here keeps the key that closed a dialog from also firing a
            // soft-key command.
            GameCanvas.clearKeyTapped();
            return;
        }
        this.handleInput();
    }

    /** Runs the soft keys' commands, from the keys or from a tap on their bar. */
    public void handleInput() {
        MenuItem chosen = null;
        // The checks are tried in order, so at most one command runs per frame, and the left key
        // wins if several are pressed.
        if (GameCanvas.consumeKey(12)) {
            chosen = this.leftCommand;
        } else if (GameCanvas.consumeKey(13)) {
            chosen = this.rightCommand;
        } else if (GameCanvas.consumeKey(5)) {
            chosen = this.centerCommand;
        } else if (GameCanvas.isPointerJustReleased && GameCanvas.isPointerIn(0, GameCanvas.screenHeight - barHeight(), GameCanvas.screenWidth, barHeight())) {
            // The bar splits into thirds: with width 240, x < 80 is left, x > 160 is right and 80
            // to 160 is the center.
            int third = GameCanvas.screenWidth / 3;
            chosen = GameCanvas.pointerX < third ? this.leftCommand : GameCanvas.pointerX > 2 * third ? this.rightCommand : this.centerCommand;
            // The release is cleared so no other handler acts on the same tap.
            GameCanvas.isPointerJustReleased = false;
        }
        // A slot that is empty or has no callback does nothing when chosen.
        if (chosen != null && chosen.callback != null) {
            chosen.callback.run();
        }
    }

    public void keyPress(int keyCode) {
        this.handleKey(keyCode);
    }

    public void handleKey(int keyCode) {
    }

    public void onHide() {
    }

    public void paint(Graphics g) {
        GameCanvas.setupClip(g);
        if (this.header != null && this.header.text != null) {
            int h = GameCanvas.font2.getHeight() + 4;
            // A low header sits just above the soft-key bar rather than at the top.
            int top = this.header.low ? GameCanvas.screenHeight - barHeight() - h : 0;
            g.setColor(0x203050);
            g.fillRect(0, top, GameCanvas.screenWidth, h);
            GameCanvas.font2.drawString(g, this.header.text, GameCanvas.centerX, top + 2, 2);
        }
        // With no commands at all, no bar is drawn.
        if (this.leftCommand == null && this.rightCommand == null && this.centerCommand == null) {
            return;
        }
        int h = barHeight();
        int y = GameCanvas.screenHeight - h;
        g.setColor(0x102030);
        g.fillRect(0, y, GameCanvas.screenWidth, h);
        if (this.leftCommand != null) {
            GameCanvas.font0.drawString(g, this.leftCommand.label, 3, y + 2, 0);
        }
        if (this.centerCommand != null) {
            GameCanvas.font0.drawString(g, this.centerCommand.label, GameCanvas.centerX, y + 2, 2);
        }
        if (this.rightCommand != null) {
            GameCanvas.font0.drawString(g, this.rightCommand.label, GameCanvas.screenWidth - 3, y + 2, 1);
        }
    }
}
