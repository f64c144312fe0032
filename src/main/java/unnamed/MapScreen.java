package unnamed;

/** The map screen; GameCanvas lays it out once it exists. */
public final class MapScreen extends GameScreen
{
    public static MapScreen instance;

    /**
     * Both hooks are empty, so this screen adds no layout or per-frame work.
     */
    public final void updateLayout() {
    }

    public final void update() {
    }
}
