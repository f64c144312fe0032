/*
 * Single-line text field that builds its text from key presses and draws itself with a blinking
 * caret. In every key mode except 3, number keys work multi-tap: lastKey and lastTapTime mark a
 * pending character that a repeat of the same key replaces. update() commits that character after
 * a second and advances the blink counter, and paint masks passwords and scrolls long text. Other
 * printable codes append directly, and codes 8 and -8 delete.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** One-line text field with phone multi-tap entry. */
public final class InputField
{
    /**
     * Indexed by digit (keyCode - KEY_NUM0): the first tap types the group's first char and
     * repeats cycle, so "abc2" gives a, b, c, 2, then a again.
     */
    private static final String[] KEY_CHARS = { " 0", ".,@_-1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7", "tuv8", "wxyz9" };
    /**
     * Only new characters are refused at this length; cycling replaces the last character, so it
     * still works on a full field.
     */
    private static final int MAX_LENGTH = 30;
    /** 0 normal, 1 game-action keys, 3 QWERTY (digits typed directly). */
    private static int keyMode;
    public static boolean editing;

    public int x;
    public int y;
    public int width = 100;
    public int height;
    public int fieldX;
    public int fieldY;
    public int fieldHeight;
    /** Centre soft key while focused: deletes the last character. */
    public MenuItem deleteCommand;
    private String text = "";
    private int inputMode = 3;
    private boolean focused;
    /**
     * -1 means no pending character; any other value is the key whose last character may still be
     * replaced.
     */
    private int lastKey = -1;
    private int tapIndex;
    private long lastTapTime;
    /**
     * Advanced once per update; the caret shows while blink / 8 is even, so 8 updates on and 8
     * off.
     */
    private int blink;

    public InputField()
    {
        // Leaves 3 px above and below a line of font0.
        this.height = GameCanvas.font0.getHeight() + 6;
        this.fieldHeight = this.height;
        this.deleteCommand = new MenuItem("X\u00f3a", new GameCallback()
        {
            public final void execute()
            {
                InputField.this.deleteChar();
            }
        });
    }

    public static void setKeyMode(int mode)
    {
        keyMode = mode;
    }

    public static void setNumberKeysFree(boolean free)
    {
    }

    /** 2 password (drawn as '*'), 3 account (plain text). */
    public final void setInputMode(int mode)
    {
        this.inputMode = mode;
    }

    public final void setMode(int mode)
    {
        this.setInputMode(mode);
    }

    public final void setText(String text)
    {
        this.text = text == null ? "" : text;
        // Ends any pending tap so the next key starts a new character instead of overwriting the
        // last one of the new text.
        this.lastKey = -1;
    }

    public final String getText()
    {
        return this.text;
    }

    public final void setFocused(boolean focused)
    {
        this.focused = focused;
        this.lastKey = -1;
    }

    public final boolean isFocused()
    {
        return this.focused;
    }

    final void deleteChar()
    {
        if (this.text.length() > 0) {
            this.text = this.text.substring(0, this.text.length() - 1);
        }
        // Also ends the pending tap, so an empty field stays unchanged.
        this.lastKey = -1;
    }

    public final void update()
    {
        this.blink++;
        // a pause of about a second commits the multi-tap character
        if (this.lastKey != -1 && System.currentTimeMillis() - this.lastTapTime > 1000L) {
            this.lastKey = -1;
        }
    }

    public final void handleKey(int keyCode)
    {
        if (!this.focused) {
            return;
        }
        if (keyCode == -8 || keyCode == 8) {
            this.deleteChar();
            return;
        }
        // In mode 3 digit codes skip this branch and are appended as '0'..'9' below, since
        // KEY_NUM0..KEY_NUM9 are the codes 48..57.
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9 && keyMode != 3) {
            String chars = KEY_CHARS[keyCode - Canvas.KEY_NUM0];
            long now = System.currentTimeMillis();
            // The non-empty check makes a repeat after everything was deleted start a fresh
            // character.
            if (keyCode == this.lastKey && now - this.lastTapTime <= 1000L && this.text.length() > 0) {
                // same key again: cycle the pending character
                this.tapIndex = (this.tapIndex + 1) % chars.length();
                this.text = this.text.substring(0, this.text.length() - 1) + chars.charAt(this.tapIndex);
            } else if (this.text.length() < MAX_LENGTH) {
                this.tapIndex = 0;
                this.text = this.text + chars.charAt(0);
            } else {
                // The full field returns here without touching lastKey or lastTapTime.
                return;
            }
            this.lastKey = keyCode;
            this.lastTapTime = now;
            return;
        }
        // Any code from 32 up to 0xFFFE except 127 appends as a char; negative game-key codes are
        // ignored.
        if (keyCode >= 32 && keyCode < 0xFFFF && keyCode != 127) {
            this.lastKey = -1;
            if (this.text.length() < MAX_LENGTH) {
                this.text = this.text + (char) keyCode;
            }
        }
    }

    public final void paint(Graphics g)
    {
        // Records where the field was last drawn.
        this.fieldX = this.x;
        this.fieldY = this.y;
        this.fieldHeight = this.height;
        g.setColor(0xFFFFFF);
        g.fillRect(this.x, this.y, this.width, this.height);
        g.setColor(this.focused ? 0xFF8800 : 0x808080);
        g.drawRect(this.x, this.y, this.width - 1, this.height - 1);
        if (this.focused) {
            g.drawRect(this.x + 1, this.y + 1, this.width - 3, this.height - 3);
        }
        String shown = this.text;
        if (this.inputMode == 2) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < this.text.length(); i++) {
                // the pending multi-tap character stays visible
                sb.append(i == this.text.length() - 1 && this.lastKey != -1 ? this.text.charAt(i) : '*');
            }
            shown = sb.toString();
        }
        Font font = GameCanvas.font1;
        // Example: width 100, so inner 94; text 120 px wide gives tx = x + 3 + 92 - 120 = x - 25,
        // putting its end at x + 95 and the caret at x + 96.
        int inner = this.width - 6;
        int textWidth = font.getWidth(shown);
        // keep the end of the text (and the caret) in view
        int tx = this.x + 3 + (textWidth > inner - 2 ? inner - 2 - textWidth : 0);
        int ty = this.y + (this.height - font.getHeight()) / 2;
        // The clip is saved because clipRect only narrows it; the original is restored once text
        // and caret are drawn.
        int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
        g.clipRect(this.x + 2, this.y + 1, this.width - 4, this.height - 2);
        font.drawString(g, shown, tx, ty, 0);
        if (this.focused && (this.blink / 8) % 2 == 0) {
            int caretX = tx + textWidth + 1;
            g.setColor(0);
            g.drawLine(caretX, this.y + 3, caretX, this.y + this.height - 4);
        }
        g.setClip(cx, cy, cw, ch);
    }
}
