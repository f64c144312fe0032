package main;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.LoginScreen;

/**
 * The phone as a test uses it: MicroEmulator without a window, running the game behind the
 * descriptor check, and its keypad.
 */
public final class Phone {
    public interface Condition {
        boolean holds();
    }

    /** Starts the game and waits for the login screen. */
    public static void start() {
        // Headless MicroEmulator with the project's descriptor; record stores are kept in memory.
        Headless.main(new String[] {"--usesystemclassloader", "--propertiesjad", "target/phogame.jad", "--rms", "memory",
            "main.TestLauncher"});
        waitFor(new Condition() {
            public boolean holds() {
                // Compares by identity with the login screen's instance.
                return GameCanvas.currentScreen != null && GameCanvas.currentScreen == LoginScreen.instance;
            }
        });
    }

    /** Registers an account with the server and logs in with it, as the login screen does. */
    public static void logIn(String account, String password) {
        LoginScreen.getInstance().accountField.setText(account);
        LoginScreen.getInstance().passwordField.setText(password);
        // The fields are filled as a user would fill them; the requests then go straight to
        // GameManager, not through keys.
        unnamed.GameManager.getInstance().register(account, password);
        unnamed.GameManager.getInstance().login(account, password);
        awaitCityMap();
    }

    /** Waits for the city map with no dialog over it. */
    public static boolean awaitCityMap() {
        boolean shown = waitFor(new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == unnamed.CityMap.instance && unnamed.CityMap.instance != null
                    && GameCanvas.currentDialog == null;
            }
        });
        // the frame after a dialog closes drops the keys pressed for it
        pause(100);
        return shown;
    }

    /** Starts the server's stand-in on a free loopback port, then the game pointed at it. */
    public static stub.StubServer startWithServer() {
        // Port 0 lets the system pick a free port; port() gives the real one.
        stub.StubServer server = new stub.StubServer(0);
        try {
            server.start();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        start();
        // Set after start(); logIn, which comes later, is the first step here to reach the server.
        GameMidlet.serverPorts[0][0] = server.port();
        return server;
    }

    /**
     * The stand-in and the game; the game's account logs in, a second client joins the park (spot
     * 1), and the game follows it there from the city map. Returns the second client.
     */
    public static OtherClient joinPark(String account, String otherAccount) throws java.io.IOException {
        stub.StubServer server = startWithServer();
        logIn(account, "pass1");
        // The second client joins first, so it is already in the park when the game enters.
        final OtherClient other = new OtherClient(server.port()).join(otherAccount, "pass2", 1);
        // from spot 2 the right key selects spot 1, the park; "Chọn" enters it
        press(-4);
        press(-7);
        waitFor(new Condition() {
            public boolean holds() {
                return GameCanvas.currentScreen == unnamed.SocialScreen.getInstance() && unnamed.GameWorld.findPlayer(other.id) != null;
            }
        });
        return other;
    }

    /** Waits up to ten seconds; false if the condition never held. */
    public static boolean waitFor(Condition condition) {
        // 200 tries 50 ms apart, about ten seconds plus the time the checks take.
        for (int i = 0; i < 200; ++i) {
            if (condition.holds()) {
                return true;
            }
            pause(50);
        }
        return false;
    }

    /** A key pressed and released, as the phone's keypad sends it. */
    public static void press(int keyCode) {
        DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
        display.keyPressed(keyCode);
        // The key is held 60 ms and followed by a 60 ms gap, so the game's loop can see the press
        // before the release.
        pause(60);
        display.keyReleased(keyCode);
        pause(60);
    }

    /** Each character as the keypad's key of the same code (digits, or typed letters). */
    public static void type(String text) {
        for (int i = 0; i < text.length(); ++i) {
            // A char widens to its code; e.g. '5' presses key 53.
            press(text.charAt(i));
        }
    }

    public static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of losing it; the wait just ends early.
            Thread.currentThread().interrupt();
        }
    }
}
