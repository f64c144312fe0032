/*
 * A singleton holding the chosen server group and index; its layout and update do nothing.
 */
package unnamed;

/** The chosen server: group and 1-based index into GameMidlet.serverHosts/serverPorts. */
public final class ServerList extends GameScreen {
    public static ServerList instance;
    /**
     * The index starts at the first server of group 0.
     */
    public int selectedServer = 1;
    public int serverGroup = 0;

    public static ServerList getInstance() {
        if (instance == null) {
            instance = new ServerList();
        }
        return instance;
    }

    public final void updateLayout() {
    }

    public final void update() {
    }
}
