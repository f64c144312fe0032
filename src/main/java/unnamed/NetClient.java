/*
 * Singleton wrapper over Connection for the area requests. Each method sends one message whose
 * command constant comes from GameManager and whose ints are its arguments in order. sendChat
 * alone sends no ints and carries its text as a string. No method waits for or reads a reply.
 */
package unnamed;


/** Area requests of SocialScreen; each is one message of ints (commands in GameManager). */
public final class NetClient {
    private static NetClient instance;

    public static NetClient getInstance() {
        if (instance == null) {
            instance = new NetClient();
        }
        return instance;
    }

    public final void openStructure(int structId) {
        Connection.getInstance().sendInts(GameManager.OPEN_STRUCTURE, new int[] {structId});
    }

    /**
     * The action type goes first and the player id second; InviteAction sends type 1.
     */
    public final void requestAction(int type, int playerId) {
        Connection.getInstance().sendInts(GameManager.ACTION, new int[] {type, playerId});
    }

    public final void sendChat(String text) {
        Connection.getInstance().send(GameManager.CHAT, new int[0], new String[] {text});
    }

    /**
     * Generic command/value pair: ItemAction sends 5, NotifyAction 6 and OptionChoiceAction 14
     * with a packed value.
     */
    public final void sendCommand(int command, int value) {
        Connection.getInstance().sendInts(GameManager.COMMAND, new int[] {command, value});
    }

    public final void sendInvite(int playerId) {
        Connection.getInstance().sendInts(GameManager.INVITE, new int[] {playerId});
    }

    /**
     * Coordinates first, then the facing.
     */
    public final void sendMove(int x, int y, int facing) {
        Connection.getInstance().sendInts(GameManager.MOVE, new int[] {x, y, facing});
    }

    public final void sendOffer(int playerId, int code) {
        Connection.getInstance().sendInts(GameManager.OFFER, new int[] {playerId, code});
    }

    public final void sendWait(int playerId) {
        Connection.getInstance().sendInts(GameManager.WAIT, new int[] {playerId});
    }
}
