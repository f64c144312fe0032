/*
 * A two-row list of toggles, touch pad and wifi, whose row texts updateLayout rebuilds from the
 * static flags. Keys move the selection through ListScreen.moveSelection. The centre command flips
 * the flag of the selected row, and so does a tap on the row already selected, while a tap on
 * another row only selects it. Closing shows the screen that opened it again.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** The settings screen ("Cài đặt"): the centre key flips the chosen toggle. */
public final class SettingsScreen extends GameScreen
{
    public static SettingsScreen instance;
    public static boolean useTouchPad;
    public static boolean useWifi;
    /** Set when the layout must be redone; cleared by updateLayout. */
    public static boolean needsRefresh;
    private Vector rows = new Vector();
    private int index;
    private GameScreen returnScreen;

    public static SettingsScreen getInstance() {
        if (SettingsScreen.instance == null) {
            SettingsScreen.instance = new SettingsScreen();
        }
        return SettingsScreen.instance;
    }

    private SettingsScreen() {
        this.header = new Header("Cài đặt");
        this.centerCommand = new MenuItem("Đổi", new GameCallback() {
            public final void execute() {
                SettingsScreen.this.toggle();
            }
        });
        this.rightCommand = new MenuItem("Đóng", new GameCallback() {
            public final void execute() {
                SettingsScreen.this.close();
            }
        });
    }

    public final void open(final GameScreen from) {
        if (from != this) {
            this.returnScreen = from;
        }
        // Each opening starts on the first row.
        this.index = 0;
        this.updateLayout();
        this.show();
    }

    public final void updateLayout() {
        this.rows.removeAllElements();
        this.rows.addElement("Bàn phím ảo: " + (SettingsScreen.useTouchPad ? "Bật" : "Tắt"));
        this.rows.addElement("Dùng wifi: " + (SettingsScreen.useWifi ? "Bật" : "Tắt"));
        SettingsScreen.needsRefresh = false;
    }

    final void toggle() {
        // Any index other than 0 means the wifi row; with two rows the index is 0 or 1.
        if (this.index == 0) {
            SettingsScreen.useTouchPad = !SettingsScreen.useTouchPad;
            // rebuilds or drops the touch pad
            GameCanvas.instance.updateLayout();
        } else {
            SettingsScreen.useWifi = !SettingsScreen.useWifi;
        }
        // The rows are rebuilt so the changed row shows its new Bật/Tắt text.
        this.updateLayout();
    }

    final void close() {
        final GameScreen back = this.returnScreen;
        // The return screen is cleared, so a second close without a new open shows nothing.
        this.returnScreen = null;
        if (back != null && back != this) {
            back.show();
        }
    }

    public final void update() {
        // When needsRefresh is set, the rows are rebuilt before this frame's input is handled.
        if (SettingsScreen.needsRefresh) {
            this.updateLayout();
        }
        final int old = this.index;
        this.index = ListScreen.moveSelection(this.index, this.rows.size());
        final int row = ListScreen.tappedRow(this.index, this.rows.size());
        if (row >= 0) {
            this.index = row;
            // old is the selection before this frame's key move. For example, with the wifi row
            // selected, a tap on it flips wifi, while a tap on the touch pad row only moves the
            // selection there.
            if (row == old) {
                this.toggle();
            }
        }
    }

    public final void paint(final Graphics g) {
        ListScreen.fillBackground(g);
        ListScreen.drawRows(g, this.rows, this.index, true);
        super.paint(g);
    }
}
