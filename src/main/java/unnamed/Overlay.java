/*
 * Pop-up menu of MenuItem rows above the soft-key bar. setMenu installs the rows and starts a
 * slide-in that update finishes in three calls. handleInput moves, chooses or closes from keys and
 * taps. paint computes rowHeight, rows, boxX and boxY, which handleInput then uses for
 * hit-testing; until the first paint rowHeight is 0, so taps are ignored. The three-argument
 * showMenu adds an onMove callback run after each selection change.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** The pop-up menu of MenuItem entries, opened from a screen's soft key. */
public final class Overlay
{
    public boolean visible;
    public boolean isShowing;
    public boolean isAnimating;
    public int selectedIndex;
    private Vector items;
    private Callback onMove;
    private int offset;
    private int firstRow;
    private int boxX;
    private int boxY;
    private int boxWidth;
    private int rowHeight;
    private int rows;

    public final MenuItem createItem(String label, Callback callback, int icon)
    {
        MenuItem item = new MenuItem(label, callback);
        item.icon = icon;
        return item;
    }

    public final void setMenu(Vector items, int index)
    {
        this.items = items;
        this.onMove = null;
        // An index out of range starts on the first row.
        this.selectedIndex = index < 0 || index >= items.size() ? 0 : index;
        this.firstRow = 0;
        this.offset = 0;
        this.visible = true;
        this.isShowing = true;
        this.isAnimating = true;
        // Clears tapped keys so the key that opened the menu does not also act on it.
        GameCanvas.clearKeyTapped();
    }

    public final void showMenu(Vector items, int index)
    {
        this.setMenu(items, index);
    }

    public final void showMenu(Vector items, int index, short[] ids)
    {
        this.setMenu(items, index);
    }

    public final void showMenu(Vector items, int index, Callback onMove)
    {
        this.setMenu(items, index);
        // Set after setMenu, which clears it, so only this overload keeps a move callback.
        this.onMove = onMove;
    }

    public final void close()
    {
        this.visible = false;
        this.isShowing = false;
        this.isAnimating = false;
    }

    public final void update()
    {
        if (this.isAnimating) {
            // offset goes 0, 4, 8, 12; paint lowers the box by (12 - offset) * 2, so 24, 16, 8 and
            // then 0 px.
            this.offset += 4;
            if (this.offset >= 12) {
                this.offset = 12;
                this.isAnimating = false;
            }
        }
    }

    private void move(int index)
    {
        int size = this.items.size();
        if (size == 0) {
            return;
        }
        // Wraps both ways: with 5 rows, -1 gives 4 and 5 gives 0.
        this.selectedIndex = (index + size) % size;
        if (this.onMove != null) {
            this.onMove.run();
        }
    }

    private void choose()
    {
        // Closing first lets the callback open a new menu through setMenu without it being closed
        // right after.
        this.close();
        GameCanvas.clearKeyTapped();
        if (this.selectedIndex >= 0 && this.selectedIndex < this.items.size()) {
            MenuItem item = (MenuItem) this.items.elementAt(this.selectedIndex);
            if (item != null && item.callback != null) {
                item.callback.run();
            }
        }
    }

    public final void handleInput()
    {
        if (!this.isShowing || this.items == null) {
            return;
        }
        // Up and down are both checked, so both pressed in one frame cancel out.
        if (GameCanvas.consumeKey(2)) {
            this.move(this.selectedIndex - 1);
        }
        if (GameCanvas.consumeKey(8)) {
            this.move(this.selectedIndex + 1);
        }
        if (GameCanvas.consumeKey(5) || GameCanvas.consumeKey(12)) {
            this.choose();
            return;
        }
        if (GameCanvas.consumeKey(13)) {
            this.close();
            GameCanvas.clearKeyTapped();
            return;
        }
        // Bar taps choose in the left third and close in the right third; a row tap selects and
        // chooses at once; any other tap closes. Every tap is consumed.
        if (GameCanvas.isPointerJustReleased && this.rowHeight > 0) {
            int barTop = GameCanvas.screenHeight - this.barHeight();
            if (GameCanvas.pointerY >= barTop) {
                if (GameCanvas.pointerX < GameCanvas.screenWidth / 3) {
                    this.choose();
                } else if (GameCanvas.pointerX > GameCanvas.screenWidth * 2 / 3) {
                    this.close();
                }
            } else if (GameCanvas.isPointerIn(this.boxX, this.boxY, this.boxWidth, this.rows * this.rowHeight)) {
                // Maps the tap to the row drawn there, counting from firstRow.
                int index = this.firstRow + (GameCanvas.pointerY - this.boxY) / this.rowHeight;
                if (index < this.items.size()) {
                    if (index != this.selectedIndex) {
                        this.move(index);
                    }
                    this.choose();
                }
            } else {
                this.close();
            }
            GameCanvas.isPointerJustReleased = false;
        }
    }

    private int barHeight()
    {
        return BaseScreen.barHeight();
    }

    public final void paint(Graphics g)
    {
        if (this.items == null) {
            return;
        }
        GameCanvas.setupClip(g);
        Font font = GameCanvas.font0;
        int size = this.items.size();
        int bar = this.barHeight();
        int iconWidth = 0;
        // Font height plus 6, raised to the icon height plus 2 when icons are shown.
        this.rowHeight = font.getHeight() + 6;
        boolean icons = false;
        // The box is at least 40 px plus padding wide.
        int maxWidth = 40;
        for (int i = 0; i < size; i++) {
            MenuItem item = (MenuItem) this.items.elementAt(i);
            if (item == null) {
                continue;
            }
            if (item.icon >= 0) {
                icons = true;
            }
            int w = font.getWidth(item.label == null ? "" : item.label);
            if (w > maxWidth) {
                maxWidth = w;
            }
        }
        // icons only come from SocialScreen's entries, so its class is loaded by then
        if (icons && SocialScreen.iconSprite != null) {
            iconWidth = SocialScreen.iconSprite.width + 2;
            this.rowHeight = Math.max(this.rowHeight, SocialScreen.iconSprite.height + 2);
        }
        // Capped 4 px short of the screen width.
        this.boxWidth = Math.min(maxWidth + iconWidth + 12, GameCanvas.screenWidth - 4);
        // Example: screen 320, bar 30, row 20 gives (320 - 30 - 8) / 20 = 14 rows, at least 1.
        int room = (GameCanvas.screenHeight - bar - 8) / this.rowHeight;
        this.rows = Math.max(1, Math.min(size, room));
        // Scrolls just enough to keep the selected row visible.
        if (this.selectedIndex < this.firstRow) {
            this.firstRow = this.selectedIndex;
        }
        if (this.selectedIndex >= this.firstRow + this.rows) {
            this.firstRow = this.selectedIndex - this.rows + 1;
        }
        this.boxX = 2;
        // The box rests above the bar with a 2 px gap, shifted down during the slide-in.
        this.boxY = GameCanvas.screenHeight - bar - 2 - this.rows * this.rowHeight + (12 - this.offset) * 2;
        Dialog.drawBox(g, this.boxX - 2, this.boxY - 2, this.boxWidth + 4, this.rows * this.rowHeight + 4);
        for (int r = 0; r < this.rows && this.firstRow + r < size; r++) {
            int i = this.firstRow + r;
            MenuItem item = (MenuItem) this.items.elementAt(i);
            int ry = this.boxY + r * this.rowHeight;
            if (i == this.selectedIndex) {
                DrawUtil.fillRect(this.boxX + 1, ry + 1, this.boxWidth - 2, this.rowHeight - 2, 0x3C6AB0, g);
            }
            if (item == null) {
                continue;
            }
            if (iconWidth > 0 && item.icon >= 0) {
                SocialScreen.iconSprite.drawFrame(item.icon, this.boxX + 4, ry + this.rowHeight / 2, 0, 6, g);
            }
            // rows without a label (e.g. emotes) show their number
            String label = item.label == null || item.label.length() == 0 ? String.valueOf(i + 1) : item.label;
            font.drawString(g, label, this.boxX + 6 + iconWidth, ry + (this.rowHeight - font.getHeight()) / 2, 0);
        }
        // soft-key bar
        DrawUtil.fillRect(0, GameCanvas.screenHeight - bar, GameCanvas.screenWidth, bar, 0x203040, g);
        // The bar labels match the pointer zones: left chooses, right closes.
        font.drawString(g, "Ch\u1ecdn", 4, GameCanvas.screenHeight - bar + 2, 0);
        font.drawString(g, "\u0110\u00f3ng", GameCanvas.screenWidth - 4, GameCanvas.screenHeight - bar + 2, 1);
    }
}
