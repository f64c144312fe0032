package unnamed;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** Screen-size layout: the alert badge, and the login screen's box and fields. */
public final class Viewport
{
    private int badgeX;
    private int badgeY;

    public final void updateHorizontal()
    {
        // 14 pixels per scale in from the right edge; e.g. width 320 at scale 2 gives 292.
        this.badgeX = GameCanvas.screenWidth - 14 * BaseScreen.scale;
    }

    public final void updateVertical()
    {
        // The same 14 pixels per scale above the bottom bar.
        this.badgeY = GameCanvas.screenHeight - BaseScreen.barHeight() - 14 * BaseScreen.scale;
    }

    /** The count of waiting alerts (GameScreen.alertCount) in a red badge. */
    public final void paint(Graphics g)
    {
        GameCanvas.setupClip(g);
        String count = String.valueOf(GameScreen.alertCount);
        // The diameter fits both one text line and the count, so a long count widens the badge.
        int d = Math.max(GameCanvas.font1.getHeight() + 2, GameCanvas.font1.getWidth(count) + 6);
        g.setColor(0xD02020);
        g.fillArc(this.badgeX - d / 2, this.badgeY - d / 2, d, d, 0, 360);
        // y is raised by half the font height so the text sits mid-circle.
        GameCanvas.font4.drawString(g, count, this.badgeX, this.badgeY - GameCanvas.font4.getHeight() / 2, 2);
    }

    /** Lays out the login box: account, password and a third row (remember, or confirm), then the hotline. */
    public final void setScreen(LoginScreen s)
    {
        int fieldHeight = GameCanvas.font0.getHeight() + 6;
        int rowHeight = fieldHeight + 6;
        int small = GameCanvas.font1.getHeight();
        s.boxWidth = Math.min(GameCanvas.screenWidth - 20, 280 * BaseScreen.scale);
        // Padding, three rows and one small line for the hotline; e.g. field 20, small 12: 8 + 3 *
        // 26 + 12 + 6 = 104.
        s.boxHeight = 8 + 3 * rowHeight + small + 6;
        s.boxX = (GameCanvas.screenWidth - s.boxWidth) / 2;
        // below the logo, which is drawn centred at boxY / 2
        s.boxY = (GameCanvas.screenHeight - s.boxHeight) / 2 + GameCanvas.screenHeight / 8;
        int maxY = GameCanvas.screenHeight - BaseScreen.barHeight() - 2 - s.boxHeight;
        // Kept above the bottom bar; on a very short screen the top edge wins, as it is clamped
        // last.
        if (s.boxY > maxY) {
            s.boxY = maxY;
        }
        if (s.boxY < 0) {
            s.boxY = 0;
        }
        int labelWidth = Math.max(GameCanvas.font1.stringWidth("T\u00e0i kho\u1ea3n:"), GameCanvas.font1.stringWidth("M\u1eadt kh\u1ea9u:"));
        int left = s.boxX + 8;
        // Every field starts after the wider of the two labels, so the fields line up.
        int fieldX = left + labelWidth + 5 * BaseScreen.scale;
        int fieldWidth = s.boxX + s.boxWidth - 8 - fieldX;
        InputField[] fields = { s.accountField, s.passwordField, s.confirmField };
        for (int i = 0; i < 3; i++) {
            InputField f = fields[i];
            // A missing field leaves its row empty; the others keep their rows.
            if (f == null) {
                continue;
            }
            f.x = f.fieldX = fieldX;
            f.y = f.fieldY = s.boxY + 8 + i * rowHeight;
            f.width = fieldWidth;
            f.height = f.fieldHeight = fieldHeight;
        }
        // the remember row shares the third row with the confirm field
        s.checkX = left;
        // Small text is centred in the field height; e.g. field 20, small 12 puts it 4 pixels
        // down.
        s.checkY = s.boxY + 8 + 2 * rowHeight + (fieldHeight - small) / 2;
    }
}
