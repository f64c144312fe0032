package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/** The settings screen ("Cài đặt"): the centre key flips the chosen toggle. */
public final class MenuScreen extends GameScreen
{
    public static MenuScreen instance;
    public static boolean useTouchPad;
    public static boolean useWifi;
    /** Set when the layout must be redone; cleared by updateLayout. */
    public static boolean needsRefresh;
    private Vector rows = new Vector();
    private int index;
    private GameScreen returnScreen;

    public static MenuScreen getInstance() {
        if (MenuScreen.instance == null) {
            MenuScreen.instance = new MenuScreen();
        }
        return MenuScreen.instance;
    }

    private MenuScreen() {
        this.header = new Header("Cài đặt");
        this.centerCommand = new MenuItem("Đổi", new GameCallback() {
            public final void execute() {
                MenuScreen.this.toggle();
            }
        });
        this.rightCommand = new MenuItem("Đóng", new GameCallback() {
            public final void execute() {
                MenuScreen.this.close();
            }
        });
    }

    public final void open(final GameScreen from) {
        if (from != this) {
            this.returnScreen = from;
        }
        this.index = 0;
        this.updateLayout();
        this.show();
    }

    public final void updateLayout() {
        this.rows.removeAllElements();
        this.rows.addElement("Bàn phím ảo: " + (MenuScreen.useTouchPad ? "Bật" : "Tắt"));
        this.rows.addElement("Dùng wifi: " + (MenuScreen.useWifi ? "Bật" : "Tắt"));
        MenuScreen.needsRefresh = false;
    }

    final void toggle() {
        if (this.index == 0) {
            MenuScreen.useTouchPad = !MenuScreen.useTouchPad;
            // rebuilds or drops the touch pad
            GameCanvas.instance.updateLayout();
        } else {
            MenuScreen.useWifi = !MenuScreen.useWifi;
        }
        this.updateLayout();
    }

    final void close() {
        final GameScreen back = this.returnScreen;
        this.returnScreen = null;
        if (back != null && back != this) {
            back.show();
        }
    }

    public final void update() {
        if (MenuScreen.needsRefresh) {
            this.updateLayout();
        }
        final int old = this.index;
        this.index = Sound.moveSelection(this.index, this.rows.size());
        final int row = Sound.tappedRow(this.index, this.rows.size());
        if (row >= 0) {
            this.index = row;
            if (row == old) {
                this.toggle();
            }
        }
    }

    public final void paint(final Graphics g) {
        Sound.fillBackground(g);
        Sound.drawRows(g, this.rows, this.index, true);
        super.paint(g);
    }
}
