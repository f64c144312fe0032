package unnamed;

/** Frees what was loaded for the current screen. */
public final class Loader
{
    private static Loader instance;

    public static Loader getInstance() {
        if (Loader.instance == null) {
            Loader.instance = new Loader();
        }
        return Loader.instance;
    }

    public final void release() {
        ResourceLoader.release();
    }
}
