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

    /** The friends are RankScreen's list; it is asked of the server when it has not come yet. */
    public final void show() {
        if (RankScreen.rankData == null) {
            GameManager.getInstance().requestFriends();
        }
        RankScreen.getInstance().show();
    }

    public final void updateLayout() {
    }

    public final void update() {
    }
}
