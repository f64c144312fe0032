/*
 * Starts the game: startApp runs AppVerifier.verify and begin only while midlet is still null, and
 * begin sets midlet, so a later startApp after pauseApp does not start a second time. begin runs
 * MIDhack.setup, splits the descriptor's server address into one host and one port, builds the
 * canvas and the HUD screen, makes the canvas current, starts it and shows the login screen. The
 * static fields hold game state that other classes read directly.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Display;

import teldetec.microedition.lcdui.MIDhack;

import unnamed.AppState;
import unnamed.GameScreen;
import unnamed.HudScreen;
import unnamed.LoginScreen;
import unnamed.Player;
import unnamed.Stats;

/**
 * The MIDlet: checks its descriptor, then starts the canvas and shows the login screen.
 */
public class GameMidlet extends MIDhack {
    public static GameMidlet midlet;
    /** The own player. */
    public static Player self;
    public static AppState game;
    public static GameScreen gameScreen;
    public static int platformId;
    public static int sceneId;
    public static int screenMode;
    public static int variant;
    public static Vector selfItems;
    public static Stats selfStats = new Stats();
    public static String[][] serverHosts;
    public static int[][] serverPorts;

    protected void startApp() {
        if (midlet == null) {
            AppVerifier.verify(this);
            this.begin();
        }
    }

    /** The start after the descriptor check. */
    protected final void begin() {
        midlet = this;
        // setup stores the MIDlet and its display and loads the key settings before anything reads
        // them.
        this.setup();
        // The server's address comes from the descriptor, as host:port.
        String address = this.getAppProperty("server-address");
        // The split is at the last colon, so a value a.b:9000 gives host a.b and port 9000;
        // without a colon substring(0, -1) throws, and a missing property throws on null.
        int colon = address.lastIndexOf(':');
        serverHosts = new String[][] {{address.substring(0, colon)}};
        // trim lets spaces after the port number pass Integer.parseInt.
        serverPorts = new int[][] {{Integer.parseInt(address.substring(colon + 1).trim())}};
        GameCanvas canvas = new GameCanvas();
        gameScreen = new HudScreen();
        Display.getDisplay(this).setCurrent(canvas);
        // The canvas is made current before it is started, and the login screen is shown only
        // after both.
        canvas.start();
        LoginScreen.getInstance().show();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
