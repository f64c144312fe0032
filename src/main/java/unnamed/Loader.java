package unnamed;

/** Frees what was loaded for the current screen, and asks the server for the friend list that is missing. */
public final class Loader
{
    private static Loader instance;

    public static Loader getInstance() {
        if (Loader.instance == null) {
            Loader.instance = new Loader();
        }
        return Loader.instance;
    }

    /**
     * The friend list is only requested while friendIds is null, so a loaded list is not fetched
     * again.
     */
    public final void release() {
        ResourceLoader.release();
        // SocialScreen.inviteFriend waits for it (FriendListScreen.pendingInvite 1)
        if (FriendListScreen.friendIds == null) {
            GameManager.getInstance().requestFriends();
        }
    }
}
