package unnamed;

/** The in-game screen of GameMidlet.gameScreen; barHeight is its bottom bar. */
public class HudScreen extends GameScreen
{
    /**
     * Height of the bottom bar.
     */
    public int barHeight;

    /**
     * No per-frame state of its own.
     */
    public void update() {
    }
}
