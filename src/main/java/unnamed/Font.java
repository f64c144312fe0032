package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A game font drawn with the phone's own font, in a colour of its own.
 */
public class Font {
    /**
     * Indexed by style, so only 0 to 6 are valid; others throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] COLORS = {0xFFFFFF, 0x000000, 0xFFE060, 0x000000, 0xFFFFFF, 0xFF4040, 0x2050C0};
    private final javax.microedition.lcdui.Font font;
    private final int color;

    /** Styles 0 normal, 1 small, 2 bold, 3 large, 4 small light, 5 bold red, 6 blue. */
    public Font(int style) {
        int face = javax.microedition.lcdui.Font.FACE_SYSTEM;
        int look = style == 2 || style == 5 ? javax.microedition.lcdui.Font.STYLE_BOLD : javax.microedition.lcdui.Font.STYLE_PLAIN;
        int size = style == 1 || style == 4 ? javax.microedition.lcdui.Font.SIZE_SMALL
                : style == 3 ? javax.microedition.lcdui.Font.SIZE_LARGE : javax.microedition.lcdui.Font.SIZE_MEDIUM;
        // Always the system face; the phone picks the nearest font it has.
        this.font = javax.microedition.lcdui.Font.getFont(face, look, size);
        this.color = COLORS[style];
    }

    public int getHeight() {
        return this.font.getHeight();
    }

    public int getWidth(String s) {
        return this.font.stringWidth(s);
    }

    /**
     * The same measure as getWidth.
     */
    public int stringWidth(String s) {
        return this.font.stringWidth(s);
    }

    /** align: 0 left of x, 1 right of x, 2 centred on x; y is the top. */
    public void drawString(Graphics g, String s, int x, int y, int align) {
        if (s == null) {
            return;
        }
        int anchor = align == 1 ? Graphics.RIGHT : align == 2 ? Graphics.HCENTER : Graphics.LEFT;
        // Font and colour stay set on g afterwards.
        g.setFont(this.font);
        g.setColor(this.color);
        // TOP is always added, so y is the top of the text.
        g.drawString(s, x, y, anchor | Graphics.TOP);
    }

    public void drawInt(Graphics g, int value, int x, int y, int align) {
        this.drawString(g, String.valueOf(value), x, y, align);
    }
}
