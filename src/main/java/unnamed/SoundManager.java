package unnamed;

/** Plays the game's sounds. There are no sound files, so it plays nothing. */
public final class SoundManager
{
    public static SoundManager instance;

    /**
     * Created on the first call and then kept in the public static instance.
     */
    public static SoundManager getInstance() {
        if (SoundManager.instance == null) {
            SoundManager.instance = new SoundManager();
        }
        return SoundManager.instance;
    }

    public final void play(final int id, final int loop) {
    }

    public final void updateLayout() {
    }
}
