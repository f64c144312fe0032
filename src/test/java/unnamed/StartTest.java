package unnamed;

import static org.junit.Assert.assertTrue;

import main.GameCanvas;
import main.Phone;

import org.junit.Test;

public class StartTest {
    @Test
    public void theLauncherReachesTheLoginScreen() {
        // No server is started. Only the launcher and the first layout are checked.
        Phone.start();
        assertTrue(GameCanvas.currentScreen instanceof LoginScreen);
        assertTrue(LoginScreen.getInstance().accountField.isFocused());
        // MicroEmulator's phone has a touch screen: the first layout loads the touch images
        assertTrue(GameCanvas.isTouchScreen && GameScreen.touchPadImage != null);
    }
}
