/*
 * Holds the message box the canvas shows. setContent or setWaiting store the text and buttons, and
 * updateLayout wraps the text and then sizes and centres the box. update turns the canvas key
 * flags and pointer releases into a selection and a button press, and paint draws the box, its
 * lines and either the buttons or the turning load icon. Button rectangles are worked out again
 * from the stored layout fields on every paint and tap, so updateLayout must run after any change
 * to the text, the buttons, the waiting state or the screen size.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** The shared message box: wrapped text with one or more buttons, or a waiting indicator. */
public final class DialogManager extends Dialog
{
    /**
     * Shared by all instances and loaded by the first constructor only.
     */
    public static AnimatedSprite loadingIcon;
    String text = "";
    private String[] lines = new String[0];
    private Vector buttons = new Vector();
    private int selected;
    private boolean waiting;
    private int frame;
    private int boxX;
    private int boxY;
    private int boxWidth;
    private int boxHeight;
    private int lineHeight;
    private int buttonHeight;
    /**
     * True when the buttons side by side, with their gaps, are wider than the inner width; each
     * button then gets a full-width row of its own.
     */
    private boolean stacked;

    public DialogManager()
    {
        if (loadingIcon == null) {
            // The open and release calls surround the sprite load from the effect resource file.
            ResourceLoader.open("/effect.av");
            loadingIcon = AnimatedSprite.create("load", 16 * BaseScreen.scale, 16 * BaseScreen.scale);
            ResourceLoader.release();
        }
    }

    /** A single entry with an empty label means: use the buttons Vector. */
    public final void setContent(String text, MenuItem single, Vector buttons)
    {
        this.text = text == null ? "" : text;
        this.buttons = new Vector();
        // The Vector is used only when the single entry is null or has an empty label. Null
        // elements are dropped so every kept button can be drawn and fired. With neither a single
        // entry nor a Vector the box has no buttons, and update ignores its input.
        if (buttons != null && (single == null || single.label == null || single.label.length() == 0)) {
            for (int i = 0; i < buttons.size(); i++) {
                if (buttons.elementAt(i) != null) {
                    this.buttons.addElement(buttons.elementAt(i));
                }
            }
        } else if (single != null) {
            this.buttons.addElement(single);
        }
        this.selected = 0;
        this.waiting = false;
        // Clears keys tapped earlier so the next update does not read them as a press on the new
        // buttons.
        GameCanvas.clearKeyTapped();
        this.updateLayout();
    }

    public final void setWaiting(boolean waiting)
    {
        this.waiting = waiting;
        this.updateLayout();
    }

    public final void updateLayout()
    {
        Font font = GameCanvas.font0;
        this.lineHeight = font.getHeight() + 2;
        this.buttonHeight = font.getHeight() + 6;
        // The box is the screen width less a 10-pixel margin on each side, capped at 240 times the
        // scale, and the text gets 8 pixels of padding on each side. For example, a 176-wide
        // screen at scale 1 gives a box of 156 and an inner width of 140.
        this.boxWidth = Math.min(GameCanvas.screenWidth - 20, 240 * BaseScreen.scale);
        int inner = this.boxWidth - 16;
        this.lines = wrap(this.text, font, inner);
        int total = 0;
        for (int i = 0; i < this.buttons.size(); i++) {
            total += this.buttonWidth(i) + 6;
        }
        // Each button counts its width plus a 6-pixel gap. Two 60-pixel buttons need 132, which
        // fits in 140, so they share one row.
        this.stacked = total > inner;
        int buttonArea;
        if (this.waiting) {
            buttonArea = (loadingIcon != null ? loadingIcon.height : 16) + 8;
        } else if (this.buttons.size() == 0) {
            buttonArea = 0;
        } else {
            // Stacked buttons take a row of buttonHeight + 4 each; a single row takes one such
            // height. Both get 4 more pixels.
            buttonArea = (this.stacked ? this.buttons.size() * (this.buttonHeight + 4) : this.buttonHeight + 4) + 4;
        }
        // The 16 is 8 pixels of padding above the text and 8 below the buttons. The height is
        // capped at the screen height less 10, and text beyond that is cut off by the clip in
        // paint.
        this.boxHeight = 16 + this.lines.length * this.lineHeight + buttonArea;
        int maxHeight = GameCanvas.screenHeight - 10;
        if (this.boxHeight > maxHeight) {
            this.boxHeight = maxHeight;
        }
        this.boxX = (GameCanvas.screenWidth - this.boxWidth) / 2;
        this.boxY = (GameCanvas.screenHeight - this.boxHeight) / 2;
    }

    private int buttonWidth(int i)
    {
        MenuItem item = (MenuItem) this.buttons.elementAt(i);
        return GameCanvas.font0.getWidth(item.label == null ? "" : item.label) + 16;
    }

    /** Screen rectangle of button i: {x, y, w, h}. */
    private int[] buttonRect(int i)
    {
        // top is 8 pixels above the box bottom. For i = n - 1 the stacked y works out to top -
        // buttonHeight, so the last button ends at top and earlier buttons sit above it.
        int top = this.boxY + this.boxHeight - 8;
        if (this.stacked) {
            int n = this.buttons.size();
            return new int[] { this.boxX + 8, top - (n - i) * (this.buttonHeight + 4) + 4, this.boxWidth - 16, this.buttonHeight };
        }
        // Starting at -6 drops the gap after the last button, so the row is centred on its true
        // width.
        int total = -6;
        for (int k = 0; k < this.buttons.size(); k++) {
            total += this.buttonWidth(k) + 6;
        }
        int x = this.boxX + (this.boxWidth - total) / 2;
        for (int k = 0; k < i; k++) {
            x += this.buttonWidth(k) + 6;
        }
        return new int[] { x, top - this.buttonHeight, this.buttonWidth(i), this.buttonHeight };
    }

    private void fire(int index)
    {
        // Indexes out of range are ignored; this covers a box with no buttons.
        if (index < 0 || index >= this.buttons.size()) {
            return;
        }
        MenuItem item = (MenuItem) this.buttons.elementAt(index);
        // The box is closed and tapped keys are cleared before the callback runs.
        GameCanvas.closeDialog();
        GameCanvas.clearKeyTapped();
        if (item.callback != null) {
            item.callback.run();
        }
    }

    /** Turns a key code into the GameCanvas key flag that update() reads. */
    public final void keyPress(int keyCode)
    {
        // Flags follow the keypad: 2 up, 8 down, 4 left, 6 right and 5 fire, with 12 and 13 the
        // left and right soft keys. The negative codes are device arrow, fire and soft-key codes,
        // and 10 is Enter.
        switch (keyCode) {
            case -1: case -38: GameCanvas.keysPressed[2] = true; break;
            case -2: case -39: GameCanvas.keysPressed[8] = true; break;
            case -3: GameCanvas.keysPressed[4] = true; break;
            case -4: GameCanvas.keysPressed[6] = true; break;
            case -5: case 10: GameCanvas.keysPressed[5] = true; break;
            case -6: case -21: GameCanvas.keysPressed[12] = true; break;
            case -7: case -22: GameCanvas.keysPressed[13] = true; break;
            default: break;
        }
    }

    public final void update()
    {
        // frame advances even while waiting, because paint uses it to animate the load icon.
        this.frame++;
        if (this.waiting || this.buttons.size() == 0) {
            GameCanvas.clearKeyTapped();
            return;
        }
        int n = this.buttons.size();
        boolean back = GameCanvas.consumeKey(4) || GameCanvas.consumeKey(2);
        boolean next = GameCanvas.consumeKey(6) || GameCanvas.consumeKey(8);
        if (back) {
            // Adding n before subtracting keeps the index non-negative: with 3 buttons, going back
            // from 0 gives (0 + 3 - 1) % 3 = 2.
            this.selected = (this.selected + n - 1) % n;
        }
        if (next) {
            this.selected = (this.selected + 1) % n;
        }
        if (GameCanvas.consumeKey(5) || GameCanvas.consumeKey(12)) {
            this.fire(this.selected);
            return;
        }
        // The right soft key presses the last button, whatever is selected.
        if (GameCanvas.consumeKey(13)) {
            this.fire(n - 1);
            return;
        }
        if (GameCanvas.isPointerJustReleased) {
            // The first button whose rectangle holds the pointer is selected and pressed.
            for (int i = 0; i < n; i++) {
                int[] r = this.buttonRect(i);
                if (GameCanvas.isPointerIn(r[0], r[1], r[2], r[3])) {
                    this.selected = i;
                    this.fire(i);
                    return;
                }
            }
        }
        // Any taps left over this frame are cleared so they do not carry into the next update.
        GameCanvas.clearKeyTapped();
    }

    public final void paint(Graphics g)
    {
        GameCanvas.setupClip(g);
        Font font = GameCanvas.font0;
        Dialog.drawBox(g, this.boxX, this.boxY, this.boxWidth, this.boxHeight);
        // The clip cuts off wrapped lines that run past a height-capped box.
        g.setClip(this.boxX, this.boxY, this.boxWidth, this.boxHeight);
        for (int i = 0; i < this.lines.length; i++) {
            font.drawString(g, this.lines[i], GameCanvas.centerX, this.boxY + 8 + i * this.lineHeight, 2);
        }
        if (this.waiting) {
            if (loadingIcon != null) {
                // frame / 3 % 8 shows each of 8 frames for 3 updates. Anchor 33 is HCENTER |
                // BOTTOM, so the icon sits centred on the inner bottom edge.
                loadingIcon.drawFrame(this.frame / 3 % 8, GameCanvas.centerX, this.boxY + this.boxHeight - 8, 0, 33, g);
            }
        } else {
            for (int i = 0; i < this.buttons.size(); i++) {
                int[] r = this.buttonRect(i);
                MenuItem item = (MenuItem) this.buttons.elementAt(i);
                DrawUtil.fillRect(r[0], r[1], r[2], r[3], i == this.selected ? 0xC07020 : 0x34507C, g);
                g.setColor(i == this.selected ? 0xFFD080 : 0x7890C0);
                g.drawRect(r[0], r[1], r[2] - 1, r[3] - 1);
                font.drawString(g, item.label == null ? "" : item.label, r[0] + r[2] / 2, r[1] + 3, 2);
            }
        }
        // Restores the full canvas clip for whatever is drawn next.
        GameCanvas.setupClip(g);
    }
}
