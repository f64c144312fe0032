package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

/**
 * Requests to the server and the dispatcher of its messages (run on Connection's reader thread).
 * The command numbers below are the protocol; stubs/java/stub/StubServer.java mirrors them.
 */
public final class GameManager {
    // both ways: c->s long time, s->c the same long back
    public static final byte PING = 1;
    // c->s UTF account, UTF password; s->c byte ok, then int id, UTF name, int coins, int second | UTF text
    public static final byte LOGIN = 2;
    // c->s UTF account, UTF password; s->c byte ok, UTF text
    public static final byte REGISTER = 3;
    // c->s UTF old, UTF new; s->c byte ok, UTF text
    public static final byte CHANGE_PASSWORD = 4;
    // s->c UTF text
    public static final byte MESSAGE = 5;
    // c->s int scene; s->c int scene
    public static final byte GOTO = 6;
    // c->s int type, UTF text (type 2: gift the game to a number)
    public static final byte SEND = 7;
    // c->s int playerId, UTF text
    public static final byte PRIVATE_MESSAGE = 8;
    // c->s int result
    public static final byte RESULT = 9;
    // c->s int id, int charge; s->c int playerId, int count, byte n, then each reward:
    // byte type (1 item, 2 coins, 3 experience, 4 second currency), int value, short count
    public static final byte SPIN = 10;
    // c->s byte spot of the city map; s->c byte scene, byte area, byte zone (-1 full), short x, short y,
    // short count, then each character (see readCharacter)
    public static final byte AREA_ENTER = 20;
    // c->s int x, y, facing; s->c int id, short x, short y, int time
    public static final byte MOVE = 21;
    // c->s int status; s->c int id, byte status
    public static final byte STATUS = 22;
    // c->s UTF text; s->c int id, UTF text
    public static final byte CHAT = 23;
    // s->c int id: a player left the area
    public static final byte LEAVE = 24;
    // s->c one character (readCharacter): a player came into the area
    public static final byte JOIN = 32;
    // s->c short count, then each: int id, UTF text (a list to choose from: the events)
    public static final byte LIST = 33;
    // NetClient / SyncClient requests, c->s ints; OPEN_STRUCTURE's answer s->c int structId
    public static final byte OPEN_STRUCTURE = 25;
    public static final byte ACTION = 26;
    public static final byte COMMAND = 27;
    public static final byte INVITE = 28;
    public static final byte OFFER = 29;
    public static final byte WAIT = 30;
    public static final byte APPEARANCE = 31;
    // Friends. OFFER's answers: code 0, 100, 101, 102 -> SELECT_ENTRY, any other code (an item id) -> ITEM_CHOSEN.
    // s->c short count, each: short id, UTF name, int category, int price coins, int price second, int shopType
    public static final byte CATALOG = 40;
    // c->s nothing (asks the friend list); s->c short count, each: int friend id
    public static final byte FRIENDS = 41;
    // s->c int fromId, int toId, int action (-1 refused), UTF error, int bonus, int giver's coins (-1 unchanged)
    public static final byte SELECT_ENTRY = 42;
    // s->c int fromId, int toId, int itemId (-1 refused), UTF error, int giver's balance, int kind (1 coins, 2 second)
    public static final byte ITEM_CHOSEN = 43;
    // c->s int playerId; s->c int playerId, int health, attack, defense, speed, charm, wit, int coins, int second,
    // short count, each: short worn item id
    public static final byte STATS = 44;
    // s->c int fromId, UTF name, UTF text: a friend request
    public static final byte FRIEND_INVITE = 45;
    // s->c byte accepted, UTF text: the answer to our friend request
    public static final byte FRIEND_REPLY = 46;
    // s->c byte type (0 asked to someone's home, 1 go there), int playerId (ACTION 0 and 1's answers)
    public static final byte HOME_INVITE = 47;
    // Menus, shops, purchases and the server's updates.
    // c->s nothing (the own items, for the profile); s->c byte show (1: open the profile), short pet (-1 none),
    // short n, each: short worn item id; short m, each: short chest item id
    public static final byte ITEMS = 50;
    // s->c byte menu (0 the main menu's itemList, 1 the action menu's liList), short count, each: int id, UTF text
    public static final byte MENUS = 51;
    // s->c short count, each: short id, int category, UTF name, int price (Catalog.shopEntries)
    public static final byte SHOP_ENTRIES = 52;
    // s->c UTF title, int category: the shop entries of that category (showList)
    public static final byte SHOP = 53;
    // s->c byte type, int shopType, UTF title, int category, short n, each: short catalog index;
    // short a, each: UTF; short b, each: UTF (showShopList's two string arrays; a count 0 is null)
    public static final byte SHOP_ITEMS = 54;
    // s->c short entryId (-1 none), int coins, int second: the own balance (buyItem for a bought entry)
    public static final byte BALANCE = 55;
    // s->c short count, each: int player id (onRanking)
    public static final byte RANKING = 56;
    // s->c int playerId, byte what: 0 badge (byte), 1 level (short), 2 item used (short itemId),
    // 3 item removed (short itemId), 4 action list (short count, each: UTF), 5 an item of that player to buy (int itemId)
    public static final byte PLAYER = 57;
    // s->c byte what: 0 structure added (byte type, int placement, short model, int structId, short x, short y),
    // 1 progress (int structId, int progress)
    public static final byte STRUCTURE = 58;

    /**
     * One client-wide instance, made on first use.
     */
    private static GameManager instance;
    /**
     * Kept from changePassword until CHANGE_PASSWORD's answer, which does not carry it; a second
     * change before the answer replaces it.
     */
    private String newPassword;

    public static GameManager getInstance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    public final void onConnect() {
        // The first message on a new connection is a PING.
        Connection.getInstance().ping();
    }

    public final void login(String account, String password) {
        this.sendStrings(LOGIN, account, password);
    }

    public final void register(String account, String password) {
        this.sendStrings(REGISTER, account, password);
    }

    /**
     * Login and register are the only requests here that connect first; the others use the
     * connection already open.
     */
    private void sendStrings(byte cmd, String a, String b) {
        // The waiting box shows before connecting; when no connection is made the error message is
        // shown and nothing is sent.
        GameCanvas.showWaiting();
        GameCanvas.connect();
        if (!Connection.getInstance().isConnected()) {
            GameCanvas.showMessage("Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i t\u1edbi m\u00e1y ch\u1ee7.");
            return;
        }
        Connection.getInstance().send(cmd, new int[0], new String[] {a, b});
    }

    public final void changePassword(String oldPass, String newPass) {
        this.newPassword = newPass;
        Connection.getInstance().send(CHANGE_PASSWORD, new int[0], new String[] {oldPass, newPass});
    }

    public final void logout() {
        Connection.getInstance().close();
    }

    /** Scene 11 is the home of SocialScreen.targetId (-1: the own home), 8 the city map. */
    public final void goTo(int scene) {
        // targetId goes along with every scene, not only 11.
        Connection.getInstance().sendInts(GOTO, new int[] {scene, SocialScreen.targetId});
    }

    /** Asks to enter the area of a spot of the city map. */
    public final void enterArea(int spot) {
        // The spot travels as one byte, so only -128 to 127 arrive as given.
        Connection.getInstance().send(AREA_ENTER, new byte[] {(byte) spot});
    }

    /** A player (kind 0) or a structure (kind 5) of an area. */
    private static Character readCharacter(DataInputStream in) throws IOException {
        // Any kind byte but 5 reads as a player. Structure: byte type, short model, int structId,
        // int placement, short x, short y; player: int id, UTF name, short x, short y, byte
        // facing, byte status.
        if (in.readByte() == 5) {
            byte type = in.readByte();
            short model = in.readShort();
            // Java evaluates arguments left to right, so reads inside calls keep wire order.
            Structure structure = new Structure(type, model, in.readInt());
            structure.setPlacement(in.readInt(), in.readShort(), in.readShort());
            return structure;
        }
        Player player = new Player();
        player.id = in.readInt();
        player.name = in.readUTF();
        player.x = in.readShort();
        player.y = in.readShort();
        player.facing = in.readByte();
        player.status = in.readByte();
        return player;
    }

    public final void send(byte type, String text) {
        Connection.getInstance().send(SEND, new int[] {type}, new String[] {text});
    }

    public final void sendPrivateMessage(int playerId, String text) {
        Connection.getInstance().send(PRIVATE_MESSAGE, new int[] {playerId}, new String[] {text});
    }

    // asks the friend list (FriendListScreen.setFriendIds gets it)
    public final void requestFriends() {
        Connection.getInstance().send(FRIENDS, new byte[0]);
    }

    // asks a player's stats and worn items (SocialScreen.updateStats gets them)
    public final void requestStats(int playerId) {
        Connection.getInstance().sendInts(STATS, new int[] {playerId});
    }

    // asks the own worn and chest items (the answer opens the profile)
    public final void requestItems() {
        Connection.getInstance().send(ITEMS, new byte[0]);
    }

    public final void setResult(int result) {
        Connection.getInstance().sendInts(RESULT, new int[] {result});
    }

    public final void requestSpin(short id, int charge) {
        // id widens to an int on the wire, sign included.
        Connection.getInstance().sendInts(SPIN, new int[] {id, charge});
    }

    // a list of item ids as ItemSlots
    private static Vector readSlots(DataInputStream in) throws IOException {
        Vector slots = new Vector();
        // A count of 0 or less gives an empty list.
        for (int i = in.readShort(); i > 0; --i) {
            slots.addElement(new ItemSlot(in.readShort()));
        }
        return slots;
    }

    // short count, each: int id, UTF text; a list of Toasts
    private static Vector readRows(DataInputStream in) throws IOException {
        Vector rows = new Vector();
        for (int i = in.readShort(); i > 0; --i) {
            // The id precedes the text on the wire, so it is read first and set once the Toast
            // exists.
            int id = in.readInt();
            Toast row = new Toast(in.readUTF(), 0);
            row.id = id;
            rows.addElement(row);
        }
        return rows;
    }

    // short count, each: UTF; a count 0 is null
    private static String[] readStrings(DataInputStream in) throws IOException {
        int n = in.readShort();
        // Count 0 gives null, not an empty array; a negative count throws
        // NegativeArraySizeException.
        if (n == 0) {
            return null;
        }
        String[] strings = new String[n];
        for (int i = 0; i < n; ++i) {
            strings[i] = in.readUTF();
        }
        return strings;
    }

    /** One message from the server. */
    final void handle(byte cmd, DataInputStream in) throws IOException {
        // Unknown commands are ignored with their body unread.
        switch (cmd) {
        case LOGIN:
            // Refused: only the server's text shows; the session stays as it was.
            if (in.readByte() == 0) {
                GameCanvas.showMessage(in.readUTF());
                return;
            }
            // A new Player replaces GameMidlet.self; stats[0] holds coins and stats[2] the second
            // currency, as STATS and BALANCE use them.
            Player self = new Player();
            self.id = in.readInt();
            self.name = in.readUTF();
            self.stats[0] = in.readInt();
            self.stats[2] = in.readInt();
            GameMidlet.self = self;
            GameMidlet.game.mode = 1;
            GameMidlet.sceneId = 8;
            // The login is saved only once the server accepts it.
            LoginScreen.getInstance().saveLogin();
            CityMap.getInstance().show();
            // Closing last removes the waiting box sendStrings opened, after the map is up.
            GameCanvas.closeDialog();
            break;
        case REGISTER:
            // A success leaves confirm mode; the server's text shows either way.
            if (in.readByte() != 0) {
                LoginScreen.clearConfirmMode(LoginScreen.getInstance(), false);
            }
            GameCanvas.showMessage(in.readUTF());
            break;
        case CHANGE_PASSWORD:
            // Accepted: the saved login, where it keeps the password, gets the new one.
            if (in.readByte() != 0 && LoginScreen.getInstance().loadLogin()) {
                LoginScreen.instance.passwordField.setText(this.newPassword);
                LoginScreen.instance.saveLogin();
            }
            GameCanvas.showMessage(in.readUTF());
            break;
        case MESSAGE:
            GameCanvas.showMessage(in.readUTF());
            break;
        case GOTO:
            GameMidlet.sceneId = in.readInt();
            // Scene 8 also reaches closeDialog below; only scene 3 leaves the dialog open.
            if (GameMidlet.sceneId == 8) {
                // the city map, with the pending action (SocialScreen.setPendingAction) done
                SocialScreen.returnToMain();
            }
            // scene 3 performs the skill chosen in the action menu; the server brings us back
            if (GameMidlet.sceneId == 3) {
                SocialScreen.performPendingSkill();
                break;
            }
            GameCanvas.closeDialog();
            break;
        case AREA_ENTER: {
            // Every field, characters too, is read before any state changes, so a failed read
            // leaves the area as it was.
            byte scene = in.readByte();
            byte area = in.readByte();
            byte zone = in.readByte();
            short x = in.readShort();
            short y = in.readShort();
            Vector characters = new Vector();
            for (int i = in.readShort(); i > 0; --i) {
                characters.addElement(readCharacter(in));
            }
            // Zone -1 (full) keeps sceneId and the world's entities; any other zone is a fresh
            // area.
            if (zone != -1) {
                GameMidlet.sceneId = scene;
                GameWorld.entities.removeAllElements();
            }
            SocialScreen.getInstance().enterArea(area, zone, x, y, characters);
            break;
        }
        case JOIN:
            // JOIN must carry a player; a kind-5 record fails the cast.
            SocialScreen.getInstance().finishAdd((Player) readCharacter(in));
            break;
        case MOVE:
            // Arguments are read left to right: id, x, y, time.
            SocialScreen.queueMove(in.readInt(), in.readShort(), in.readShort(), in.readInt());
            break;
        case STATUS:
            SocialScreen.setPlayerStatus(in.readInt(), in.readByte());
            break;
        case CHAT:
            SocialScreen.showMessage(in.readInt(), in.readUTF());
            break;
        case LEAVE:
            SocialScreen.removePlayer(in.readInt());
            break;
        case LIST:
            SocialScreen.getInstance().showList(readRows(in));
            break;
        // the lucky wheel
        case OPEN_STRUCTURE:
            GameCanvas.closeDialog();
            // The id comes as an int but the wheel takes a short, so only its low 16 bits count.
            LuckyWheelScreen.getInstance().start(GameCanvas.currentScreen, (short) in.readInt());
            break;
        case SPIN: {
            int playerId = in.readInt();
            int count = in.readInt();
            Vector rewards = new Vector();
            // A byte count; 0 or less means no rewards.
            for (int i = in.readByte(); i > 0; --i) {
                Reward reward = new Reward();
                reward.type = in.readByte();
                int value = in.readInt();
                reward.count = in.readShort();
                // Types other than 1 to 3 fill bars, which type 4, the second currency, uses.
                if (reward.type == 1) {
                    reward.itemId = value;
                } else if (reward.type == 2) {
                    reward.coins = value;
                } else if (reward.type == 3) {
                    reward.exp = value;
                } else {
                    reward.bars = value;
                }
                rewards.addElement(reward);
            }
            LuckyWheelScreen.getInstance().onSpinResult(playerId, count, rewards);
            break;
        }
        // friends
        case CATALOG: {
            // A negative count throws NegativeArraySizeException before anything is replaced.
            CatalogItem[] items = new CatalogItem[in.readShort()];
            // each item's picture: a blank placeholder, the whole of its own 16 x 16 sheet
            ItemInfo[] pictures = new ItemInfo[items.length];
            Image blank = Image.createImage(16, 16);
            for (int i = 0; i < items.length; ++i) {
                CatalogItem item = new CatalogItem();
                // infoIndex ties each item to its picture by position in both arrays.
                item.infoIndex = i;
                item.image = blank;
                pictures[i] = new ItemInfo();
                pictures[i].srcW = 16;
                pictures[i].srcH = 16;
                item.id = in.readShort();
                item.displayName = in.readUTF();
                item.category = in.readInt();
                item.prices[0] = in.readInt();
                item.prices[1] = in.readInt();
                item.shopType = in.readInt();
                items[i] = item;
                pictures[i].itemId = item.id;
            }
            // Both arrays are set only after the loop, so a failed read keeps the old catalog.
            Catalog.items = items;
            Input.itemPictures = pictures;
            break;
        }
        case FRIENDS: {
            Vector ids = new Vector();
            for (int i = in.readShort(); i > 0; --i) {
                // Wrapped as Integer; findFriend compares by intValue.
                ids.addElement(new Integer(in.readInt()));
            }
            // This also carries on an invite that waited for the list.
            FriendListScreen.setFriendIds(ids);
            break;
        }
        case SELECT_ENTRY: {
            int fromId = in.readInt();
            int toId = in.readInt();
            int action = in.readInt();
            String error = in.readUTF();
            int bonus = in.readInt();
            int coins = in.readInt();
            // a paid offer (the gift list's amounts) lowers the giver's coins
            if (fromId == GameMidlet.self.id && coins >= 0) {
                GameMidlet.self.setCoins(coins);
            }
            SocialScreen.getInstance().onSelectEntry(fromId, toId, action, error, bonus);
            break;
        }
        case ITEM_CHOSEN:
            // Arguments are read left to right: fromId, toId, itemId, error, balance, kind.
            SocialScreen.getInstance().onItemChosen(in.readInt(), in.readInt(), in.readInt(), in.readUTF(), in.readInt(),
                    in.readInt());
            break;
        case STATS: {
            int playerId = in.readInt();
            Stats stats = new Stats();
            stats.health = in.readInt();
            stats.attack = in.readInt();
            stats.defense = in.readInt();
            stats.speed = in.readInt();
            stats.charm = in.readInt();
            stats.wit = in.readInt();
            int coins = in.readInt();
            int second = in.readInt();
            // Everything is read before the lookup, so the message is used up even for a player
            // not in the area.
            Vector slots = readSlots(in);
            Player player = GameWorld.findPlayer(playerId);
            // another player's balance and worn items, as the server keeps them, for the profile view
            if (player != null && player != GameMidlet.self) {
                player.stats[0] = coins;
                player.stats[2] = second;
                player.slots = slots;
            }
            // The stats reach the screen for any id, the own one and unknown ones included.
            SocialScreen.getInstance().updateStats(playerId, stats);
            break;
        }
        case FRIEND_INVITE: {
            int fromId = in.readInt();
            String name = in.readUTF();
            Player player = GameWorld.findPlayer(fromId);
            // A sender not in the area gets a new Player with only id and name, not added to the
            // world.
            if (player == null) {
                player = new Player();
                player.id = fromId;
                player.name = name;
            }
            SocialScreen.getInstance().showInvite(player, in.readUTF());
            break;
        }
        case FRIEND_REPLY:
            // The accepted byte is read before the text.
            SocialScreen.showPopup(in.readByte() != 0, in.readUTF());
            break;
        case HOME_INVITE:
            SocialScreen.getInstance().onInviteReply(in.readByte(), in.readInt());
            break;
        // menus, shops, purchases and the server's updates
        case ITEMS: {
            boolean show = in.readByte() != 0;
            short pet = in.readShort();
            // Worn items replace the own list at once, shown or not.
            GameMidlet.self.slots = readSlots(in);
            Vector chest = readSlots(in);
            // Pet -1 clears petId; any other id is worn through equip.
            if (pet != -1) {
                GameMidlet.self.equip(pet);
            } else {
                GameMidlet.self.petId = -1;
            }
            // Shown: the chest goes to the profile; otherwise it is only kept in
            // GameMidlet.selfItems.
            if (show) {
                GameCanvas.closeDialog();
                SocialScreen.getInstance().setItems(chest);
            } else {
                GameMidlet.selfItems = chest;
            }
            break;
        }
        case MENUS: {
            byte menu = in.readByte();
            Vector rows = readRows(in);
            // Any menu byte but 0 replaces the action menu's list.
            if (menu == 0) {
                SocialScreen.itemList = rows;
            } else {
                SocialScreen.liList = rows;
            }
            break;
        }
        case SHOP_ENTRIES: {
            Vector entries = new Vector();
            for (int i = in.readShort(); i > 0; --i) {
                ShopItem entry = new ShopItem();
                entry.id = in.readShort();
                entry.category = in.readInt();
                entry.name = in.readUTF();
                entry.price = in.readInt();
                entries.addElement(entry);
            }
            Catalog.shopEntries = entries;
            break;
        }
        case SHOP:
            SocialScreen.getInstance().showList(in.readUTF(), in.readInt());
            break;
        case SHOP_ITEMS: {
            byte type = in.readByte();
            int shopType = in.readInt();
            String title = in.readUTF();
            int category = in.readInt();
            short[] indices = null;
            // A count of 0 or less leaves indices null.
            int n = in.readShort();
            if (n > 0) {
                indices = new short[n];
                for (int i = 0; i < n; ++i) {
                    indices[i] = in.readShort();
                }
            }
            String[] first = readStrings(in);
            SocialScreen.getInstance().showShopList(type, shopType, title, indices, category, first, readStrings(in));
            break;
        }
        case BALANCE: {
            short entryId = in.readShort();
            int coins = in.readInt();
            // The second currency is stored before buyItem or setCoins runs.
            GameMidlet.self.stats[2] = in.readInt();
            // -1: only the balance changes; another id completes buying that entry with the new
            // coins.
            if (entryId != -1) {
                SocialScreen.buyItem(entryId, coins);
            } else {
                GameMidlet.self.setCoins(coins);
            }
            break;
        }
        case RANKING: {
            // A negative count throws NegativeArraySizeException.
            int[] ids = new int[in.readShort()];
            for (int i = 0; i < ids.length; ++i) {
                ids[i] = in.readInt();
            }
            SocialScreen.getInstance().onRanking(ids);
            break;
        }
        case PLAYER: {
            int playerId = in.readInt();
            // what 0 to 4 each read their own field; any other value reads an int item id.
            byte what = in.readByte();
            if (what == 0) {
                SocialScreen.setBadge(playerId, in.readByte());
            } else if (what == 1) {
                SocialScreen.setLevel(playerId, in.readShort());
            } else if (what == 2) {
                SocialScreen.useItem(playerId, in.readShort());
            } else if (what == 3) {
                SocialScreen.removeItem(playerId, in.readShort());
            } else if (what == 4) {
                Vector actions = new Vector();
                for (int i = in.readShort(); i > 0; --i) {
                    actions.addElement(in.readUTF());
                }
                SocialScreen.setList(playerId, actions);
            } else {
                SocialScreen.getInstance().showDetails(in.readInt());
            }
            break;
        }
        case STRUCTURE:
            if (in.readByte() == 0) {
                byte type = in.readByte();
                int placement = in.readInt();
                short model = in.readShort();
                int structId = in.readInt();
                SocialScreen.addStructure(type, placement, model, structId, in.readShort(), in.readShort());
            } else {
                int structId = in.readInt();
                int progress = in.readInt();
                // && guards the cast, so only kind-5 entities are cast to Structure; |= keeps a
                // match once found.
                boolean here = false;
                for (int i = 0; i < GameWorld.entities.size(); ++i) {
                    Character c = (Character) GameWorld.entities.elementAt(i);
                    here |= c.kind == 5 && ((Structure) c).structId == structId;
                }
                // progress for a structure not in the area yet waits for it
                if (here) {
                    SocialScreen.setStructureProgress(structId, progress);
                } else {
                    SocialScreen.addQueued(new PendingEvent(structId, progress));
                }
            }
            break;
        default:
            break;
        }
    }
}
