package main;

/**
 * For tests and tries only: starts the game behind the descriptor check, which the project's own
 * descriptor does not pass.
 */
public class TestLauncher extends GameMidlet {
    protected void startApp() {
        // Begins only while midlet is still null.
        if (midlet == null) {
            this.begin();
        }
    }
}
