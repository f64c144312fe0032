package unnamed;

/** The friends screen; GameCanvas lays it out when it is current. */
public final class FriendScreen extends GameScreen
{
    private static FriendScreen instance;

    public static FriendScreen getInstance() {
        if (FriendScreen.instance == null) {
            FriendScreen.instance = new FriendScreen();
        }
        return FriendScreen.instance;
    }

    /** The friends are FriendListScreen's list; it is asked of the server when it has not come yet. */
    public final void show() {
        if (FriendListScreen.friendIds == null) {
            GameManager.getInstance().requestFriends();
        }
        // super.show is not called, so this screen is not shown itself; the list shows, empty
        // until the ids come.
        FriendListScreen.getInstance().show();
    }

    /**
     * Nothing to lay out; the list screen draws the friends.
     */
    public final void updateLayout() {
    }

    public final void update() {
    }
}
