/*
 * Keeps the ranked player ids from the server and shows them as one numbered list on the shared
 * ListScreen, naming each from the players now in the world, or as "ID n" otherwise.
 */
package unnamed;

import java.util.Vector;

/** The ranking that came from the server, shown as a list on the list screen. */
public final class Rankings
{
    private static Rankings instance;
    private int[] ids = new int[0];

    public static Rankings getInstance() {
        if (Rankings.instance == null) {
            Rankings.instance = new Rankings();
        }
        return Rankings.instance;
    }

    public final void setIds(final int[] ids) {
        // Null becomes an empty array, so open then shows an empty ranking instead of failing.
        this.ids = ids == null ? new int[0] : ids;
    }

    public final void open(final GameScreen from) {
        final Vector rows = new Vector();
        for (int i = 0; i < this.ids.length; ++i) {
            final Player player = GameWorld.findPlayer(this.ids[i]);
            final String name = player != null && player.name != null ? player.name : "ID " + this.ids[i];
            rows.addElement(new MenuItem((i + 1) + ". " + name, null));
        }
        final ListScreen list = ListScreen.getInstance();
        list.show();
        // previous is only set for a different screen, so opening from the list itself keeps its
        // earlier return target.
        if (from != null && from != list) {
            list.previous = from;
        }
        list.setMenus(new String[] { "Xếp hạng" }, new Vector[] { rows }, null);
    }
}
