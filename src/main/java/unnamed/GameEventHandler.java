package unnamed;

import java.util.Vector;

/** What the server's messages call on the area screen (SocialScreen). */
public interface GameEventHandler {
    void enterArea(byte areaId, byte zoneId, short x, short y, Vector players);

    void onInviteReply(byte type, int playerId);

    void onSelectEntry(int fromId, int toId, int action, String error, int bonus);

    void onItemChosen(int fromId, int toId, int itemId, String error, int amount, int kind);

    void updateStats(int playerId, Stats stats);

    void showInvite(Player player, String text);

    void onRanking(int[] ids);

    void setItems(Vector items);

    void finishAdd(Player added);
}
