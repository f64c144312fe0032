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

    public final void updateLayout() {
    }

    public final void update() {
    }
}
