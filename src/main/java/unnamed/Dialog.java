/*
 * Base for the modal boxes the canvas shows. Subclasses draw, advance each frame and take keys.
 * Two shared helpers are a framed-box painter and a word wrapper that breaks text into lines
 * fitting a pixel width.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class Dialog
{
    public abstract void paint(Graphics g);

    public abstract void update();

    public abstract void keyPress(int keyCode);

    /** Dark framed box for white (font0) text. */
    public static void drawBox(Graphics g, int x, int y, int w, int h)
    {
        DrawUtil.fillRect(x, y, w, h, 0x1C2C48, g);
        g.setColor(0x7890C0);
        // Width and height less one keep the outline inside the filled w by h area, since drawRect
        // covers one pixel more than its arguments.
        g.drawRect(x, y, w - 1, h - 1);
    }

    /** Splits text into lines no wider than width (words, and '\n'). */
    public static String[] wrap(String text, Font font, int width)
    {
        Vector lines = new Vector();
        if (text == null) {
            text = "";
        }
        int start = 0;
        // The <= lets an empty text, or one ending in '\n', still give a final empty line: ""
        // gives one empty line, and "a\n" gives "a" then "".
        while (start <= text.length()) {
            int nl = text.indexOf('\n', start);
            String para = nl < 0 ? text.substring(start) : text.substring(start, nl);
            StringBuffer line = new StringBuffer();
            int i = 0;
            while (i <= para.length()) {
                int sp = para.indexOf(' ', i);
                String word = sp < 0 ? para.substring(i) : para.substring(i, sp);
                String next = line.length() == 0 ? word : line.toString() + " " + word;
                // A line is flushed only when it is not empty, so a single word wider than width
                // stays whole on its own line and is never split.
                if (line.length() > 0 && font.getWidth(next) > width) {
                    lines.addElement(line.toString());
                    line = new StringBuffer(word);
                } else {
                    line = new StringBuffer(next);
                }
                if (sp < 0) {
                    break;
                }
                i = sp + 1;
            }
            lines.addElement(line.toString());
            if (nl < 0) {
                break;
            }
            start = nl + 1;
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
