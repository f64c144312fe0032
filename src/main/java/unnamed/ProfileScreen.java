package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;

/**
 * The profile and messages screen: the chat log, and the popups (invites) that came meanwhile,
 * shown one at a time as GameCanvas.activePopup while this screen is open.
 */
public final class ProfileScreen extends GameScreen
{
    public static ProfileScreen instance;
    public GameScreen returnScreen;
    public ChatManager chatLog;
    public String playerName;
    private Vector popups = new Vector();
    /** The popup now in GameCanvas.activePopup, or null. */
    private Popup shown;

    public static ProfileScreen getInstance() {
        if (ProfileScreen.instance == null) {
            ProfileScreen.instance = new ProfileScreen();
        }
        return ProfileScreen.instance;
    }

    private ProfileScreen() {
        this.chatLog = ChatManager.getInstance();
        this.header = new Header("Tin nhắn");
        this.rightCommand = new MenuItem("Đóng", new GameCallback() {
            public final void execute() {
                ProfileScreen.this.close();
            }
        });
    }

    public final void open(final GameScreen from) {
        // Reopening from itself keeps the earlier return screen, so close never returns here.
        if (from != this) {
            this.returnScreen = from;
        }
        // Zeroed on every open of the message view.
        GameScreen.alertCount = 0;
        this.updateLayout();
        this.show();
    }

    /** Views another player: the server's answer (GameManager.STATS) opens the player's info list. */
    public final void open(final int playerId, final String name) {
        // Set before updateLayout so the header shows the name; close nulls it, but the header
        // text stays until the next updateLayout.
        this.playerName = name;
        this.updateLayout();
        GameCanvas.showWaiting();
        GameManager.getInstance().requestStats(playerId);
    }

    public final void addDialog(final Popup popup) {
        this.popups.addElement(popup);
    }

    public final void updateLayout() {
        this.header.text = this.playerName != null ? this.playerName : "Tin nhắn";
    }

    final void close() {
        // Only this screen's own popup is withdrawn; it stays in popups, so it comes back on the
        // next visit.
        if (GameCanvas.activePopup == this.shown && this.shown != null) {
            // still pending: shown again next time
            GameCanvas.activePopup = null;
        }
        this.shown = null;
        this.playerName = null;
        final GameScreen back = this.returnScreen;
        this.returnScreen = null;
        // Nothing is shown when there is no return screen, or when it is this screen.
        if (back != null && back != this) {
            back.show();
        }
    }

    /** While a popup shows, it takes the keys (the soft keys too). */
    public final void tick() {
        // shown is still set here until update removes it; skipping tick for that frame keeps the
        // answering key from also firing a screen command.
        if (this.shown != null && GameCanvas.activePopup != this.shown) {
            // just answered: the soft key that answered the popup is not for this screen
            GameCanvas.clearKeyTapped();
            return;
        }
        // Screen commands run only while no popup is up.
        if (this.shown == null) {
            super.tick();
        }
    }

    public final void keyPress(final int keyCode) {
        if (this.shown != null && GameCanvas.activePopup == this.shown) {
            this.shown.keyPress(keyCode);
            return;
        }
        super.keyPress(keyCode);
    }

    public final void update() {
        // a popup that left activePopup has been answered
        if (this.shown != null && GameCanvas.activePopup != this.shown) {
            // Popup does not override equals, so this removes that very object.
            this.popups.removeElement(this.shown);
            this.shown = null;
        }
        // The next popup is taken only while no other popup holds activePopup, and in arrival
        // order.
        if (this.shown == null && GameCanvas.activePopup == null && this.popups.size() > 0) {
            this.shown = (Popup) this.popups.elementAt(0);
            GameCanvas.activePopup = this.shown;
        }
        if (this.shown != null) {
            this.shown.update();
        }
    }

    public final void paint(final Graphics g) {
        ListScreen.fillBackground(g);
        final Vector lines = this.chatLog.lines;
        // The last line's index is passed, which is -1 when the log is empty.
        ListScreen.drawRows(g, lines, lines.size() - 1, false);
        super.paint(g);
        // Painted last, so the popup lies over the header and the commands.
        if (this.shown != null && GameCanvas.activePopup == this.shown) {
            this.shown.paint(g);
        }
    }
}
