package unnamed;

import main.GameCanvas;
import main.GameMidlet;

final class LogoutAction implements Callback {
   // Logging out closes the connection, then resets the session.
   public final void run() {
      GameManager.getInstance().logout();
      this.resetState();
   }

   // Clears the current session state and shows the login screen.
   public final void resetState() {
      // Set the screen mode before clearing the views, so the new mode is in place when the login
      // screen is shown.
      GameMidlet.screenMode = 8;
      // Drops the old selection so nothing from the old session refers to it.
      AppState.getInstance().selection = null;
      WorldView.getInstance().clear();
      LoginScreen.getInstance().show();
      // Hides any pop-up menu so it does not cover the login screen.
      GameCanvas.overlay.visible = false;
      // Drop the pending queue so nothing queued in the old session runs after logout.
      GameCanvas.queue.removeAllElements();
      // Background tasks and effects stop after the login screen is current.
      TaskRunner.instance.stop();
      Effects.reset();
   }
}
