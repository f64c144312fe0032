/*
 * Singleton screen with one row list per tab, a remembered selection per tab and optional left
 * soft actions. setMenus installs the lists, and rebuild refreshes the header and soft keys from
 * the current tab. update reads keys and taps each frame and calls rebuild when the tab or
 * selection changes. The static helpers share one layout (listTop, rowHeight, visibleRows,
 * firstRow), so tappedRow maps a tap to the same row that drawRows painted. currentList is static
 * and shared by every use of the class.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The tabbed list screen: left/right switch tabs, up/down choose an entry, the centre key runs
 * the entry's callback, "Đóng" goes back. The static helpers draw the other list screens too.
 */
public final class ListScreen extends GameScreen
{
    public static ListScreen instance;
    public static int currentList;
    /**
     * One Vector of rows per tab; setMenus fills null entries, so every element is non-null
     * afterwards.
     */
    public Vector[] lists;
    public boolean ready;
    private String[] tabs;
    /** Per tab, one left soft action per entry (may hold nulls). */
    private Vector[] softItems;
    /**
     * Kept per tab, so switching tabs and back returns to the same row.
     */
    private int[] selection;
    /**
     * Screen to return to on close; show() sets it and close() clears it.
     */
    GameScreen previous;
    private MenuItem chooseCommand;
    private MenuItem closeCommand;

    public static ListScreen getInstance() {
        if (ListScreen.instance == null) {
            ListScreen.instance = new ListScreen();
        }
        return ListScreen.instance;
    }

    private ListScreen() {
        this.header = new Header("");
        this.chooseCommand = new MenuItem("Chọn", new GameCallback() {
            public final void execute() {
                ListScreen.this.runSelected();
            }
        });
        this.closeCommand = new MenuItem("Đóng", new GameCallback() {
            public final void execute() {
                ListScreen.this.close();
            }
        });
        this.rightCommand = this.closeCommand;
    }

    public static void updateLayout() {
        // Only refreshes an existing instance; it never creates one.
        if (ListScreen.instance != null) {
            ListScreen.instance.rebuild();
        }
    }

    public final void show() {
        // Re-showing this screen keeps the earlier previous, so close still goes back past it.
        if (GameCanvas.currentScreen != this) {
            this.previous = GameCanvas.currentScreen;
        }
        super.show();
    }

    /** A null list shows the entry of the same index from header (one per tab). */
    public final void setMenus(final String[] tabs, final Vector[] lists, final Vector header) {
        // Null tabs are replaced in the caller's array itself. Example: lists {null, v} with
        // header {a, b} gives tab 0 the single row a; with no header element the tab is empty.
        for (int i = 0; i < lists.length; ++i) {
            if (lists[i] == null) {
                lists[i] = new Vector();
                if (header != null && i < header.size()) {
                    lists[i].addElement(header.elementAt(i));
                }
            }
        }
        this.tabs = tabs;
        this.lists = lists;
        // Soft actions are reset here, so addItems has to follow setMenus.
        this.softItems = new Vector[lists.length];
        this.selection = new int[lists.length];
        ListScreen.currentList = 0;
        this.header.scrollbar.reset();
        this.rebuild();
    }

    public final void addItems(final Vector items, final int tab) {
        // Ignored before setMenus or for a tab out of range; entries pair with rows by index.
        if (this.softItems != null && tab >= 0 && tab < this.softItems.length) {
            this.softItems[tab] = items;
            this.rebuild();
        }
    }

    /** Re-reads the current tab: clamps the choice and sets the soft keys. */
    public final void rebuild() {
        if (this.lists == null || this.lists.length == 0) {
            return;
        }
        if (ListScreen.currentList < 0 || ListScreen.currentList >= this.lists.length) {
            ListScreen.currentList = 0;
        }
        final Vector list = this.lists[ListScreen.currentList];
        int sel = this.selection[ListScreen.currentList];
        // An empty list clamps to -1 and then to 0, so sel is never negative.
        if (sel >= list.size()) {
            sel = list.size() - 1;
        }
        if (sel < 0) {
            sel = 0;
        }
        this.selection[ListScreen.currentList] = sel;
        // Tabs may be fewer than lists; extra tabs get an empty header.
        this.header.text = ListScreen.currentList < this.tabs.length ? this.tabs[ListScreen.currentList] : "";
        final MenuItem entry = this.selectedEntry();
        this.centerCommand = null;
        // The centre key appears only for a row with a callback, labelled with the row's own label
        // when that is non-empty.
        if (entry != null && entry.callback != null) {
            this.chooseCommand.label = (entry.label != null && entry.label.length() > 0) ? entry.label : "Chọn";
            this.centerCommand = this.chooseCommand;
        }
        this.leftCommand = null;
        final Vector soft = this.softItems[ListScreen.currentList];
        // The left key is the soft entry at the same index, possibly null.
        if (soft != null && sel < soft.size()) {
            this.leftCommand = (MenuItem) soft.elementAt(sel);
        }
        this.rightCommand = this.closeCommand;
    }

    /**
     * Null when the tab is empty; expects lists to be set.
     */
    MenuItem selectedEntry() {
        final Vector list = this.lists[ListScreen.currentList];
        final int sel = this.selection[ListScreen.currentList];
        return (sel < list.size()) ? (MenuItem) list.elementAt(sel) : null;
    }

    final void runSelected() {
        if (this.lists == null) {
            return;
        }
        final MenuItem entry = this.selectedEntry();
        if (entry != null && entry.callback != null) {
            entry.callback.run();
        }
    }

    /**
     * previous is cleared first, so a second close does nothing.
     */
    final void close() {
        final GameScreen back = this.previous;
        this.previous = null;
        if (back != null && back != this) {
            back.show();
        }
    }

    public final void update() {
        if (this.lists == null) {
            return;
        }
        final int n = this.lists.length;
        boolean changed = false;
        // Only one tab change per frame. Example: 3 tabs, currentList 0, key 4 gives (0 + 2) % 3 =
        // 2.
        if (GameCanvas.consumeKey(4) && n > 1) {
            ListScreen.currentList = (ListScreen.currentList + n - 1) % n;
            changed = true;
        } else if (GameCanvas.consumeKey(6) && n > 1) {
            ListScreen.currentList = (ListScreen.currentList + 1) % n;
            changed = true;
        } else if (GameCanvas.isPointerJustReleased && n > 1 && GameCanvas.pointerY < ListScreen.listTop()) {
            ListScreen.currentList = (ListScreen.currentList + (GameCanvas.pointerX < GameCanvas.centerX ? n - 1 : 1)) % n;
            GameCanvas.isPointerJustReleased = false;
            changed = true;
        }
        // Read after any tab switch, so keys and taps act on the new tab's rows.
        final int size = this.lists[ListScreen.currentList].size();
        final int old = this.selection[ListScreen.currentList];
        int sel = ListScreen.moveSelection(old, size);
        // Uses the old selection because the rows were drawn from its firstRow.
        final int row = ListScreen.tappedRow(old, size);
        if (row >= 0) {
            // A tap on the selected row runs it and skips rebuild; a tap on another row only
            // selects it.
            if (row == old) {
                this.runSelected();
                return;
            }
            sel = row;
        }
        if (sel != old) {
            this.selection[ListScreen.currentList] = sel;
            changed = true;
        }
        if (changed) {
            this.rebuild();
        }
    }

    public final void paint(final Graphics g) {
        ListScreen.fillBackground(g);
        if (this.lists != null) {
            ListScreen.drawRows(g, this.lists[ListScreen.currentList], this.selection[ListScreen.currentList], true);
        }
        super.paint(g);
        if (this.lists != null && this.lists.length > 1) {
            // The arrows show only when there is more than one tab to switch to.
            GameCanvas.font2.drawString(g, "<", 4, 2, 0);
            GameCanvas.font2.drawString(g, ">", GameCanvas.screenWidth - 4, 2, 1);
        }
    }

    // ---- list drawing shared by the list screens ----

    static int listTop() {
        return GameCanvas.font2.getHeight() + 4 + BaseScreen.margin;
    }

    static int rowHeight() {
        return GameCanvas.font0.getHeight() + 4;
    }

    static int visibleRows() {
        // Example: screen 320, bar 30, top 24, row 18 gives (320 - 30 - 24) / 18 = 14 rows; at
        // least 1.
        final int rows = (GameCanvas.screenHeight - BaseScreen.barHeight() - ListScreen.listTop()) / ListScreen.rowHeight();
        return rows < 1 ? 1 : rows;
    }

    /** The first row drawn so that sel stays in view. */
    static int firstRow(final int sel) {
        final int rows = ListScreen.visibleRows();
        // Keeps sel on the last visible row: 5 rows with sel 7 start at row 3, showing 3..7.
        return sel >= rows ? sel - rows + 1 : 0;
    }

    static void fillBackground(final Graphics g) {
        GameCanvas.setupClip(g);
        g.setColor(0x10203A);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /** Draws the rows (MenuItem or any object's text) from the one that keeps sel in view. */
    static void drawRows(final Graphics g, final Vector rows, final int sel, final boolean highlight) {
        if (rows == null) {
            return;
        }
        final int h = ListScreen.rowHeight();
        final int first = ListScreen.firstRow(sel);
        // Stops at the list end when fewer rows remain than fit.
        final int last = Math.min(rows.size(), first + ListScreen.visibleRows());
        int y = ListScreen.listTop();
        for (int i = first; i < last; ++i) {
            if (highlight && i == sel) {
                g.setColor(0x305080);
                g.fillRect(BaseScreen.margin, y, GameCanvas.screenWidth - 2 * BaseScreen.margin, h);
            }
            GameCanvas.font0.drawString(g, ListScreen.rowText(rows.elementAt(i)), BaseScreen.margin + 4, y + 2, 0);
            y += h;
        }
    }

    /** A row's text: the object's own toString when it has one, else the entry's label. */
    static String rowText(final Object o) {
        if (o == null) {
            return "";
        }
        final String s = o.toString();
        // Only the default class@hash text of Object.toString falls back to the label; rows that
        // override toString show that text instead.
        if (o instanceof MenuItem && s.equals(o.getClass().getName() + "@" + Integer.toHexString(o.hashCode()))) {
            final String label = ((MenuItem) o).label;
            return label == null ? "" : label;
        }
        return s;
    }

    /** Up/down (keys 2 and 8) over n rows. */
    static int moveSelection(int sel, final int n) {
        if (GameCanvas.consumeKey(2) && n > 0) {
            // Both keys wrap; with n 0 the selection is left unchanged.
            sel = (sel + n - 1) % n;
        } else if (GameCanvas.consumeKey(8) && n > 0) {
            sel = (sel + 1) % n;
        }
        return sel;
    }

    /** The row under a tap in the list area, or -1. */
    static int tappedRow(final int sel, final int n) {
        if (!GameCanvas.isPointerJustReleased) {
            return -1;
        }
        final int top = ListScreen.listTop();
        // Taps above the list or in the bottom bar return -1 and stay unconsumed for other
        // handlers.
        if (GameCanvas.pointerY < top || GameCanvas.pointerY >= GameCanvas.screenHeight - BaseScreen.barHeight()) {
            return -1;
        }
        // Example: firstRow 3, top 24, row height 18, pointerY 60 gives 3 + 36 / 18 = 5.
        final int row = ListScreen.firstRow(sel) + (GameCanvas.pointerY - top) / ListScreen.rowHeight();
        if (row >= n) {
            // A tap below the last row is ignored and not consumed.
            return -1;
        }
        GameCanvas.isPointerJustReleased = false;
        return row;
    }
}
