package unnamed;

/** Plays the game's sounds. There are no sound files, so it only remembers the last request. */
public final class SoundManager
{
    public static SoundManager instance;
    public int lastId = -1;
    public int loop;

    public static SoundManager getInstance() {
        if (SoundManager.instance == null) {
            SoundManager.instance = new SoundManager();
        }
        return SoundManager.instance;
    }

    public final void play(final int id, final int loop) {
        this.lastId = id;
        this.loop = loop;
    }

    public final void updateLayout() {
    }
}
