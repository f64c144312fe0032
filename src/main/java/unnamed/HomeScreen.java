/*
 * Provides one shared home screen, created on first request, whose painting draws the cached
 * background and then whatever the base screen paints; update does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** The home screen shown while no game runs (CityMap.show in mode 0). */
public final class HomeScreen extends GameScreen
{
    private static HomeScreen instance;

    public static HomeScreen getInstance() {
        if (HomeScreen.instance == null) {
            HomeScreen.instance = new HomeScreen();
        }
        return HomeScreen.instance;
    }

    private HomeScreen() {
        this.header = new Header("Trang chủ");
    }

    public final void update() {
    }

    public final void paint(final Graphics g) {
        // Background first, so the base paint lands on top.
        this.drawCachedBackground(g);
        super.paint(g);
    }
}
