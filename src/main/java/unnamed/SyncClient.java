package unnamed;

/** Player state requests of SocialScreen; each is one message of ints (commands in GameManager). */
public final class SyncClient {
    private static SyncClient instance;

    /**
     * Created on the first call and then reused.
     */
    public static SyncClient getInstance() {
        if (instance == null) {
            instance = new SyncClient();
        }
        return instance;
    }

    /**
     * Each request is a payload of one int; the command id comes from GameManager.
     */
    public final void sendAppearance(int playerId) {
        Connection.getInstance().sendInts(GameManager.APPEARANCE, new int[] {playerId});
    }

    public final void sendStatus(int status) {
        Connection.getInstance().sendInts(GameManager.STATUS, new int[] {status});
    }
}
