/*
 * A plain stand-in for the game's server, not the real one. It speaks the client's own protocol
 * (unnamed.Connection / unnamed.GameManager): each message is 1 command byte, an unsigned short
 * length, then a DataOutputStream payload. It keeps accounts and online players in memory and
 * answers each request from the request's own data. Plain Java 8, no dependencies.
 *
 *   java -cp <classes> stub.StubServer [port]     (default 19128, bound to 127.0.0.1)
 * In-process: StubServer s = new StubServer(0); s.start(); int port = s.port(); ... s.stop();
 */
package stub;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubServer {
    // The command numbers of unnamed.GameManager.
    static final byte PING = 1, LOGIN = 2, REGISTER = 3, CHANGE_PASSWORD = 4, MESSAGE = 5, GOTO = 6,
            SEND = 7, PRIVATE_MESSAGE = 8, RESULT = 9, SPIN = 10;
    static final byte AREA_ENTER = 20, MOVE = 21, STATUS = 22, CHAT = 23, LEAVE = 24, JOIN = 32, LIST = 33;
    /** The events: "Sự kiện" lists their names (COMMAND 1) and one chosen tells what it is (COMMAND 6). */
    static final String[][] EVENTS = {{"Quay s\u1ed1 may m\u1eafn", "V\u00f2ng quay may m\u1eafn \u0111\u1ee9ng \u1edf C\u00f4ng vi\u00ean."},
        {"T\u1eb7ng qu\u00e0 b\u1ea1n b\u00e8", "T\u1eb7ng qu\u00e0 cho b\u1ea1n b\u00e8 trong khu v\u1ef1c."}};
    /** How many players an area holds. */
    static final int AREA_SIZE = 20;
    /** The lucky wheel, a structure of the park (spot 1): its id and where it stands. */
    static final int WHEEL_ID = 1, WHEEL_AREA = 1, WHEEL_X = 120, WHEEL_Y = 90;
    /** The item the wheel may give: the rose of the catalog. */
    static final int WHEEL_ITEM = 1;
    static final byte OPEN_STRUCTURE = 25, ACTION = 26, COMMAND = 27, INVITE = 28, OFFER = 29,
            WAIT = 30, APPEARANCE = 31;
    // friends (payloads in unnamed.GameManager)
    static final byte CATALOG = 40, FRIENDS = 41, SELECT_ENTRY = 42, ITEM_CHOSEN = 43, STATS = 44, FRIEND_INVITE = 45,
            FRIEND_REPLY = 46, HOME_INVITE = 47;
    // menus, shops, purchases, the server's updates (payloads in unnamed.GameManager)
    static final byte OWN_ITEMS = 50, MENUS = 51, SHOP_ENTRIES = 52, SHOP = 53, SHOP_ITEMS = 54, BALANCE = 55,
            RANKING = 56, PLAYER = 57, STRUCTURE = 58;
    /** The main menu's and the action menu's server entries (COMMAND 5 and 8 send their index). */
    static final String[] MAIN_MENU = {"C\u1eeda h\u00e0ng", "L\u00e0m \u0111\u1eb9p", "Th\u1eddi trang",
        "Th\u00fa c\u01b0ng", "\u0110\u1ed5i ti\u1ec1n", "X\u1ebfp h\u1ea1ng"};
    static final String[] ACTION_MENU = {"Qu\u00e0 h\u1eb1ng ng\u00e0y", "H\u01b0\u1edbng d\u1eabn"};
    /** The shop entries: id, category (1 placed in the area, 5 a new look), price in xu. */
    static final int[][] SHOP_LIST = {{1, 1, 300}, {2, 1, 150}, {3, 5, 80}};
    static final String[] SHOP_NAMES = {"C\u00e2y th\u00f4ng", "\u0110\u00e8n l\u1ed3ng", "Nhu\u1ed9m t\u00f3c"};
    /** The seller standing in the shopping street (spot 3); Giao d\u1ecbch with her offers one item. */
    static final int SELLER_ID = 2000000001, SELLER_AREA = 3, SELLER_ITEM = 16;

    /** An entry of the item list (CATALOG); shopType 8 is the gift list, which leaves out category 3. */
    static final class Item {
        final short id;
        final String name;
        final int category, coins, second, shopType;

        Item(int id, String name, int category, int coins, int second, int shopType) {
            this.id = (short) id;
            this.name = name;
            this.category = category;
            this.coins = coins;
            this.second = second;
            this.shopType = shopType;
        }
    }

    /** The item list, sent after login. Ids 0 and 100-102 are OFFER's interaction codes: no item has them. */
    static final List<Item> ITEMS = new CopyOnWriteArrayList<Item>(new Item[] {
        new Item(1, "Hoa h\u1ed3ng", 4, 50, 0, 8), new Item(2, "G\u1ea5u b\u00f4ng", 5, 200, 0, 8),
        new Item(3, "Nh\u1eabn b\u1ea1c", 6, 0, 2, 8), new Item(4, "M\u0169 len", 3, 100, 0, 8)});
    /** The gift list's paid offers (SocialScreen.buildShopMenu's amounts): code -> coins. */
    static final int[][] PAID_OFFERS = {{0, 10000}, {102, 2000}};

    static Item item(int id) {
        for (Item i : ITEMS) {
            if (i.id == id) {
                return i;
            }
        }
        return null;
    }

    /** Starting balance of a new account. */
    static final int START_COINS = 1000, START_SECOND = 10;

    static final class Account {
        final String name;
        String password;
        final int id;
        int coins;
        int second;

        Account(String name, String password, int id) {
            this.name = name;
            this.password = password;
            this.id = id;
            this.coins = START_COINS;
            this.second = START_SECOND;
        }

        // friend ids, stats (health, attack, defense, speed, charm, wit), worn item ids
        final List<Integer> friends = new CopyOnWriteArrayList<Integer>();
        final int[] info = {100, 10, 10, 10, 0, 10};
        final List<Short> worn = new CopyOnWriteArrayList<Short>();

        // chest item ids, the pet (-1 none), coins spent (the level), the badge, the last purchases
        // (the action list), the day's gift taken; a new account wears a skin and a face, with a shirt in its chest
        final List<Short> chest = new CopyOnWriteArrayList<Short>();
        short pet = -1;
        int spent;
        final List<String> bought = new CopyOnWriteArrayList<String>();
        boolean gift;

        {
            worn.add((short) 10);
            worn.add((short) 11);
            chest.add((short) 12);
        }
    }

    private final int requestedPort;
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    /** Connected clients; a logged-in one has an account and a scene. */
    final List<Session> sessions = new CopyOnWriteArrayList<Session>();
    private int nextId = 1;
    private final java.util.Random random = new java.util.Random();
    private ServerSocket server;

    public StubServer(int port) {
        this.requestedPort = port;
    }

    public void start() throws IOException {
        server = new ServerSocket(requestedPort, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(new Runnable() {
            public void run() {
                accept();
            }
        }, "stub-accept");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException e) {
        }
        for (Session s : sessions) {
            s.close();
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Session s = new Session(server.accept());
                sessions.add(s);
                Thread t = new Thread(s, "stub-session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    final class Session implements Runnable {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;
        Account account;
        int scene;
        /** The area this player is in ("a" and a spot, or "h" and the home owner's id), or null. */
        String area;
        int x, y, facing, status;

        Session(Socket socket) throws IOException {
            this.socket = socket;
            this.in = new DataInputStream(socket.getInputStream());
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        public void run() {
            try {
                while (true) {
                    byte cmd = in.readByte();
                    byte[] payload = new byte[in.readUnsignedShort()];
                    in.readFully(payload);
                    handle(cmd, payload);
                }
            } catch (IOException e) {
                // the client left
            } finally {
                close();
            }
        }

        void close() {
            leave();
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException e) {
            }
        }

        void handle(byte cmd, byte[] payload) throws IOException {
            DataInputStream p = new DataInputStream(new ByteArrayInputStream(payload));
            Message m = new Message();
            switch (cmd) {
            case PING:
                send(PING, payload);
                return;
            case LOGIN: {
                String name = p.readUTF();
                String password = p.readUTF();
                Account a;
                synchronized (accounts) {
                    a = accounts.get(name);
                }
                if (a == null || !a.password.equals(password)) {
                    m.out.writeByte(0);
                    m.out.writeUTF("Sai t\u00ean t\u00e0i kho\u1ea3n ho\u1eb7c m\u1eadt kh\u1ea9u.");
                } else {
                    account = a;
                    scene = 8;
                    m.out.writeByte(1);
                    m.out.writeInt(a.id);
                    m.out.writeUTF(a.name);
                    m.out.writeInt(a.coins);
                    m.out.writeInt(a.second);
                }
                send(LOGIN, m.bytes());
                // the item list, the own stats, the shop entries, the menus' server entries and the own items
                // follow a login
                if (a != null && account == a) {
                    sendCatalog();
                    send(STATS, stats(a));
                    sendMenus();
                    sendItems(false);
                }
                return;
            }
            case REGISTER: {
                String name = p.readUTF();
                String password = p.readUTF();
                String text;
                boolean ok = false;
                synchronized (accounts) {
                    if (name.trim().length() == 0 || password.length() == 0) {
                        text = "T\u00ean t\u00e0i kho\u1ea3n v\u00e0 m\u1eadt kh\u1ea9u kh\u00f4ng \u0111\u01b0\u1ee3c \u0111\u1ec3 tr\u1ed1ng.";
                    } else if (accounts.containsKey(name)) {
                        text = "T\u00e0i kho\u1ea3n \u0111\u00e3 t\u1ed3n t\u1ea1i.";
                    } else {
                        accounts.put(name, new Account(name, password, nextId++));
                        text = "\u0110\u0103ng k\u00fd th\u00e0nh c\u00f4ng, h\u00e3y \u0111\u0103ng nh\u1eadp.";
                        ok = true;
                    }
                }
                m.out.writeByte(ok ? 1 : 0);
                m.out.writeUTF(text);
                send(REGISTER, m.bytes());
                return;
            }
            case CHANGE_PASSWORD: {
                String old = p.readUTF();
                String password = p.readUTF();
                boolean ok = false;
                String text;
                if (account == null) {
                    text = "B\u1ea1n ch\u01b0a \u0111\u0103ng nh\u1eadp.";
                } else if (!account.password.equals(old)) {
                    text = "M\u1eadt kh\u1ea9u c\u0169 kh\u00f4ng \u0111\u00fang.";
                } else if (password.length() == 0) {
                    text = "M\u1eadt kh\u1ea9u m\u1edbi kh\u00f4ng \u0111\u01b0\u1ee3c \u0111\u1ec3 tr\u1ed1ng.";
                } else {
                    account.password = password;
                    text = "\u0110\u1ed5i m\u1eadt kh\u1ea9u th\u00e0nh c\u00f4ng.";
                    ok = true;
                }
                m.out.writeByte(ok ? 1 : 0);
                m.out.writeUTF(text);
                send(CHANGE_PASSWORD, m.bytes());
                return;
            }
            case GOTO: {
                int to = p.readInt();
                int owner = p.readInt();
                if (account == null) {
                    message("B\u1ea1n ch\u01b0a \u0111\u0103ng nh\u1eadp.");
                    return;
                }
                if (to == 11) {
                    enter("h" + (owner == -1 ? account.id : owner), 11, 0);
                    return;
                }
                // scene 3 performs a skill (RESULT) and comes back to the area
                if (to == 3 && area != null) {
                    backScene = scene;
                    scene = 3;
                    m.out.writeInt(3);
                    send(GOTO, m.bytes());
                    return;
                }
                leave();
                scene = to;
                m.out.writeInt(to);
                send(GOTO, m.bytes());
                return;
            }
            case AREA_ENTER: {
                int spot = p.readByte();
                if (account == null) {
                    return;
                }
                if (spot == 0) {
                    enter("h" + account.id, 11, 0);
                } else {
                    enter("a" + spot, 9, spot);
                }
                return;
            }
            case MOVE: {
                x = p.readInt();
                y = p.readInt();
                facing = p.readInt();
                m.out.writeInt(account.id);
                m.out.writeShort(x);
                m.out.writeShort(y);
                m.out.writeInt((int) (System.currentTimeMillis() % 100000));
                toArea(MOVE, m.bytes(), false);
                return;
            }
            case STATUS: {
                int st = p.readInt();
                // 100 and up is a move to spot (st - 100), not a status a newcomer should see
                if (st < 100) {
                    status = st;
                }
                m.out.writeInt(account.id);
                m.out.writeByte(st);
                toArea(STATUS, m.bytes(), false);
                return;
            }
            case COMMAND: {
                int command = p.readInt();
                int value = p.readInt();
                if (command == 1) {
                    m.out.writeShort(EVENTS.length);
                    for (int i = 0; i < EVENTS.length; ++i) {
                        m.out.writeInt(i);
                        m.out.writeUTF(EVENTS[i][0]);
                    }
                    send(LIST, m.bytes());
                } else if (command == 6 && value >= 0 && value < EVENTS.length) {
                    message(EVENTS[value][1]);
                } else {
                    // the menus, the shops and the own items
                    shopCommand(command, value);
                }
                return;
            }
            case CHAT: {
                m.out.writeInt(account.id);
                m.out.writeUTF(p.readUTF());
                toArea(CHAT, m.bytes(), true);
                return;
            }
            case SEND: {
                int type = p.readInt();
                String text = p.readUTF();
                if (type == 2) {
                    message("\u0110\u00e3 g\u1eedi t\u1eb7ng game t\u1edbi s\u1ed1 " + text + ".");
                }
                return;
            }
            // the lucky wheel
            case OPEN_STRUCTURE: {
                int structId = p.readInt();
                if (structId == WHEEL_ID && ("a" + WHEEL_AREA).equals(area)) {
                    m.out.writeInt(WHEEL_ID);
                    send(OPEN_STRUCTURE, m.bytes());
                } else {
                    // a structure bought in the shop
                    tend(structId);
                }
                return;
            }
            case SPIN: {
                // three prizes, larger for a longer charge (3 to 180): coins, experience (one spin in three
                // a rose into the chest instead), the second currency
                p.readInt();
                int charge = Math.max(0, Math.min(180, p.readInt()));
                int coins = 10 + charge / 3 + random.nextInt(20);
                int second = 1 + random.nextInt(2);
                account.coins += coins;
                account.second += second;
                m.out.writeInt(account.id);
                // the count: the charge, so that the others see the rewards once the spinner's wheel stops
                m.out.writeInt(charge);
                m.out.writeByte(3);
                int[] middle = {3, 5 + random.nextInt(10)};
                if (random.nextInt(3) == 0) {
                    middle = new int[] {1, WHEEL_ITEM};
                    account.chest.add((short) WHEEL_ITEM);
                }
                int[][] prizes = {{2, coins}, middle, {4, second}};
                for (int[] prize : prizes) {
                    m.out.writeByte(prize[0]);
                    m.out.writeInt(prize[1]);
                    m.out.writeShort(1);
                }
                toArea(SPIN, m.bytes(), true);
                return;
            }
            // friends
            case PRIVATE_MESSAGE: {
                // only the receiver sees it, as a line of chat from the sender
                Session to = online(p.readInt());
                if (to == null) {
                    message(GONE);
                    return;
                }
                m.out.writeInt(account.id);
                m.out.writeUTF(p.readUTF());
                to.send(CHAT, m.bytes());
                return;
            }
            case FRIENDS:
                send(FRIENDS, friends(account));
                return;
            case INVITE: {
                int id = p.readInt();
                Session to = online(id);
                if (to == null || id == account.id) {
                    message(GONE);
                } else if (account.friends.contains(id)) {
                    message("Ng\u01b0\u1eddi n\u00e0y \u0111\u00e3 l\u00e0 b\u1ea1n c\u1ee7a b\u1ea1n.");
                } else {
                    m.out.writeInt(account.id);
                    m.out.writeUTF(account.name);
                    m.out.writeUTF(account.name + " mu\u1ed1n k\u1ebft b\u1ea1n v\u1edbi b\u1ea1n.");
                    to.send(FRIEND_INVITE, m.bytes());
                }
                return;
            }
            case ACTION: {
                int type = p.readInt();
                int id = p.readInt();
                if (type == 1) {
                    // yes to a home invite: this player goes to the inviter's home (GOTO 11)
                    m.out.writeByte(1);
                    m.out.writeInt(id);
                    send(HOME_INVITE, m.bytes());
                    return;
                }
                Session to = online(id);
                if (to == null) {
                    message(GONE);
                } else if (type == 0) {
                    m.out.writeByte(0);
                    m.out.writeInt(account.id);
                    to.send(HOME_INVITE, m.bytes());
                } else if (type == 2 || type == 3) {
                    // the answer to a friend request: both lists grow on yes
                    if (type == 2 && !account.friends.contains(id)) {
                        account.friends.add(id);
                        to.account.friends.add(account.id);
                    }
                    m.out.writeByte(type == 2 ? 1 : 0);
                    m.out.writeUTF(account.name + (type == 2 ? " \u0111\u00e3 \u0111\u1ed3ng \u00fd k\u1ebft b\u1ea1n."
                            : " \u0111\u00e3 t\u1eeb ch\u1ed1i k\u1ebft b\u1ea1n."));
                    to.send(FRIEND_REPLY, m.bytes());
                    if (type == 2) {
                        send(FRIENDS, friends(account));
                    }
                }
                return;
            }
            case OFFER:
                offer(p.readInt(), p.readInt());
                return;
            case STATS: {
                Account a = byId(p.readInt());
                if (a == null) {
                    message(GONE);
                } else {
                    send(STATS, stats(a));
                }
                return;
            }
            // the skill's result, the seller, the own items
            case RESULT: {
                int result = p.readInt();
                if (scene != 3) {
                    return;
                }
                scene = backScene;
                status = result;
                m.out.writeInt(account.id);
                m.out.writeByte(result);
                toArea(STATUS, m.bytes(), true);
                Message back = new Message();
                back.out.writeInt(scene);
                send(GOTO, back.bytes());
                return;
            }
            case WAIT: {
                // the seller shows the item it sells; players sell nothing here
                if (p.readInt() == SELLER_ID && ("a" + SELLER_AREA).equals(area)) {
                    m.out.writeInt(SELLER_ID);
                    m.out.writeByte(5);
                    m.out.writeInt(SELLER_ITEM);
                    send(PLAYER, m.bytes());
                } else {
                    message("Ng\u01b0\u1eddi n\u00e0y kh\u00f4ng b\u00e1n g\u00ec.");
                }
                return;
            }
            case OWN_ITEMS:
                sendItems(true);
                return;
            default:
                // other commands get no answer
                return;
            }
        }

        // the scene left for a skill (scene 3)
        int backScene;

        /** COMMAND codes 2-5, 7, 8, 11, 12, 14: shops, purchases, the own items, the menus' entries. */
        void shopCommand(int command, int value) throws IOException {
            Account a = account;
            Message m = new Message();
            Item it = item(value);
            short id = (short) value;
            if (command == 2) {
                // a shop entry (SHOP_ENTRIES): category 1 is placed in the area as a structure
                for (int i = 0; i < SHOP_LIST.length; ++i) {
                    if (SHOP_LIST[i][0] == value && pay(SHOP_LIST[i][2], 0, SHOP_NAMES[i])) {
                        balance(id);
                        if (SHOP_LIST[i][1] == 1 && area != null) {
                            Placed pl = new Placed(area, nextStructId++, SHOP_NAMES[i], a.name, x + 30, y);
                            placed.add(pl);
                            pl.write(m.out, true);
                            toArea(STRUCTURE, m.bytes(), true);
                        }
                        message("B\u1ea1n \u0111\u00e3 mua " + SHOP_NAMES[i] + ".");
                    }
                }
            } else if (command == 3 && it != null && it.category > 1 && a.worn.remove((Short) id)) {
                // takes off a worn item: into the chest; the others see it go
                a.chest.add(id);
                player(m.out, a.id, 3);
                m.out.writeShort(id);
                toArea(PLAYER, m.bytes(), false);
                sendItems(true);
            } else if (command == 4 && a.chest.remove((Short) id)) {
                // throws a chest item out; a pet that goes leaves its owner
                if (a.pet == id) {
                    a.pet = -1;
                    use(id);
                }
                sendItems(true);
            } else if (command == 5) {
                mainMenu(value);
            } else if (command == 7 && it != null && a.chest.contains(id)) {
                // uses a chest item: a pet comes or goes, anything else is worn in place of one of its category
                if (it.category == -1) {
                    a.pet = a.pet == id ? -1 : id;
                } else {
                    a.chest.remove((Short) id);
                    for (Short w : a.worn) {
                        if (item(w) != null && item(w).category == it.category) {
                            a.worn.remove(w);
                            a.chest.add(w);
                        }
                    }
                    a.worn.add(id);
                }
                use(id);
                sendItems(true);
            } else if (command == 8 && value == 0) {
                if (a.gift) {
                    message("H\u00f4m nay b\u1ea1n \u0111\u00e3 nh\u1eadn qu\u00e0 r\u1ed3i.");
                } else {
                    a.gift = true;
                    a.coins += 100;
                    balance((short) -1);
                    message("B\u1ea1n nh\u1eadn \u0111\u01b0\u1ee3c 100 xu.");
                }
            } else if (command == 8) {
                message("Menu: c\u00e1c c\u1eeda h\u00e0ng. B\u00e0 b\u00e1n h\u00e0ng \u1edf Khu mua s\u1eafm: ch\u1ecdn b\u00e0 r\u1ed3i Giao d\u1ecbch.");
            } else if ((command == 11 || command == 12) && it != null) {
                // another player's item (the seller's), in xu (11) or l\u01b0\u1ee3ng (12)
                buy(it, command == 11);
            } else if (command == 14) {
                int menu = value >>> 24 & 0x7F;
                int entry = value >> 8 & 0xFFFF;
                int choice = value & 0xFF;
                it = item(entry);
                if ((menu == 1 || menu == 2) && it != null && it.shopType == menu) {
                    // fashion (1) is paid in xu when it has a xu price; pets (2) as chosen
                    buy(it, menu == 1 ? it.coins > 0 : choice == 0);
                } else if (menu == 3) {
                    int times = choice == 0 ? 1 : 5;
                    boolean toSecond = entry == 0;
                    if (pay(toSecond ? 100 * times : 0, toSecond ? 0 : times, null)) {
                        a.second += toSecond ? times : 0;
                        a.coins += toSecond ? 0 : 90 * times;
                        balance((short) -1);
                        message("\u0110\u00e3 \u0111\u1ed5i xong.");
                    }
                }
            }
        }

        /** The main menu's server entries (MENUS 0), by index. */
        void mainMenu(int index) throws IOException {
            Message m = new Message();
            if (index == 0 || index == 1) {
                m.out.writeUTF(MAIN_MENU[index]);
                m.out.writeInt(index == 0 ? 1 : 5);
                send(SHOP, m.bytes());
            } else if (index == 2 || index == 3 || index == 4) {
                // fashion and pets: every item of that shopType; the exchange: two rows with two choices
                m.out.writeByte(index == 4 ? 1 : 0);
                m.out.writeInt(index - 1);
                m.out.writeUTF(MAIN_MENU[index]);
                m.out.writeInt(0);
                m.out.writeShort(index == 4 ? 2 : 0);
                if (index == 4) {
                    m.out.writeShort(0);
                    m.out.writeShort(1);
                }
                String[][] strings = index == 2 ? new String[][] {{}, {}}
                    : index == 3 ? new String[][] {{"Tr\u1ea3 b\u1eb1ng xu", "Tr\u1ea3 b\u1eb1ng l\u01b0\u1ee3ng"}, {}}
                    : new String[][] {{"100 xu \u0111\u1ed5i 1 l\u01b0\u1ee3ng", "1 l\u01b0\u1ee3ng \u0111\u1ed5i 90 xu"}, {"1 l\u1ea7n", "5 l\u1ea7n"}};
                for (String[] list : strings) {
                    m.out.writeShort(list.length);
                    for (String text : list) {
                        m.out.writeUTF(text);
                    }
                }
                send(SHOP_ITEMS, m.bytes());
            } else if (index == 5) {
                // the richest accounts
                List<Account> all;
                synchronized (accounts) {
                    all = new java.util.ArrayList<Account>(accounts.values());
                }
                java.util.Collections.sort(all, new java.util.Comparator<Account>() {
                    public int compare(Account p, Account q) {
                        return q.coins - p.coins;
                    }
                });
                m.out.writeShort(Math.min(5, all.size()));
                for (int i = 0; i < all.size() && i < 5; ++i) {
                    m.out.writeInt(all.get(i).id);
                }
                send(RANKING, m.bytes());
            }
        }

        /** Takes the price from the balances; a shortage is refused with its message. */
        boolean pay(int coins, int second, String what) throws IOException {
            if (account.coins < coins || account.second < second) {
                message("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n.");
                return false;
            }
            account.coins -= coins;
            account.second -= second;
            if (what != null) {
                bought(what, coins + 100 * second);
            }
            return true;
        }

        /** A catalog item into the chest, paid in xu or l\u01b0\u1ee3ng. */
        void buy(Item it, boolean coins) throws IOException {
            int price = coins ? it.coins : it.second;
            if (price > 0 && pay(coins ? price : 0, coins ? 0 : price, it.name)) {
                account.chest.add(it.id);
                balance((short) -1);
                sendItems(false);
                message("B\u1ea1n \u0111\u00e3 mua " + it.name + ".");
            }
        }

        /** A purchase: the action list, the level (1 per 300 xu spent) and the badge (from level 3) change. */
        void bought(String what, int price) throws IOException {
            Account a = account;
            int level = 1 + a.spent / 300;
            a.spent += price;
            a.bought.add(0, "Mua " + what);
            if (a.bought.size() > 5) {
                a.bought.remove(5);
            }
            Message m = new Message();
            player(m.out, a.id, 4);
            m.out.writeShort(a.bought.size());
            for (String line : a.bought) {
                m.out.writeUTF(line);
            }
            tell(PLAYER, m.bytes());
            if (1 + a.spent / 300 != level) {
                for (Session s : area == null ? java.util.Collections.singletonList(this) : inArea(area)) {
                    look(this, s, false);
                }
            }
        }

        /** BALANCE: a bought shop entry (or -1) and the own balances. */
        void balance(short entryId) throws IOException {
            Message m = new Message();
            m.out.writeShort(entryId);
            m.out.writeInt(account.coins);
            m.out.writeInt(account.second);
            send(BALANCE, m.bytes());
        }

        /** ITEMS: the own pet, worn and chest items; show opens the profile. */
        void sendItems(boolean show) throws IOException {
            Message m = new Message();
            m.out.writeByte(show ? 1 : 0);
            m.out.writeShort(account.pet);
            for (List<Short> list : java.util.Arrays.asList(account.worn, account.chest)) {
                m.out.writeShort(list.size());
                for (Short i : list) {
                    m.out.writeShort(i);
                }
            }
            send(OWN_ITEMS, m.bytes());
        }

        /** The shop entries and the two menus' server entries. */
        void sendMenus() throws IOException {
            Message m = new Message();
            m.out.writeShort(SHOP_LIST.length);
            for (int i = 0; i < SHOP_LIST.length; ++i) {
                m.out.writeShort(SHOP_LIST[i][0]);
                m.out.writeInt(SHOP_LIST[i][1]);
                m.out.writeUTF(SHOP_NAMES[i]);
                m.out.writeInt(SHOP_LIST[i][2]);
            }
            send(SHOP_ENTRIES, m.bytes());
            String[][] menus = {MAIN_MENU, ACTION_MENU};
            for (int k = 0; k < 2; ++k) {
                m = new Message();
                m.out.writeByte(k);
                m.out.writeShort(menus[k].length);
                for (int i = 0; i < menus[k].length; ++i) {
                    m.out.writeInt(i);
                    m.out.writeUTF(menus[k][i]);
                }
                send(MENUS, m.bytes());
            }
        }

        /** PLAYER 2 (an item used) to the area, this player too. */
        void use(short itemId) throws IOException {
            Message m = new Message();
            player(m.out, account.id, 2);
            m.out.writeShort(itemId);
            tell(PLAYER, m.bytes());
        }

        /** To the area with this player, or to this player alone outside any area. */
        void tell(byte cmd, byte[] payload) throws IOException {
            if (area == null) {
                send(cmd, payload);
            } else {
                toArea(cmd, payload, true);
            }
        }

        /** After entering: the own items; what the others wear, to this player, and this player's look to them. */
        void afterEnter() throws IOException {
            sendItems(false);
            look(this, this, false);
            for (Placed pl : placed) {
                if (pl.area.equals(area)) {
                    Message m = new Message();
                    pl.write(m.out, false);
                    send(STRUCTURE, m.bytes());
                }
            }
            for (Session s : inArea(area)) {
                if (s != this) {
                    look(s, this, true);
                    look(this, s, true);
                }
            }
        }

        /** Tending a bought structure of this area: its progress grows by a quarter, up to 100. */
        void tend(int structId) throws IOException {
            for (Placed pl : placed) {
                if (pl.id == structId && pl.area.equals(area)) {
                    pl.progress = Math.min(100, pl.progress + 25);
                    Message m = new Message();
                    pl.write(m.out, false);
                    toArea(STRUCTURE, m.bytes(), true);
                    message(pl.name + " c\u1ee7a " + pl.owner + ": " + pl.progress + "%");
                }
            }
        }

        // an offer to a player of the same area. Codes 0, 100 (fight), 101 (kiss), 102 answer SELECT_ENTRY
        // to both (0 and 102 cost coins); any other code is a gift item: ITEM_CHOSEN to both, paid by the giver.
        void offer(int id, int code) throws IOException {
            Session to = online(id);
            boolean interaction = code == 0 || code == 100 || code == 101 || code == 102;
            Item it = interaction ? null : item(code);
            int price = 0;
            int kind = 1;
            String error = null;
            if (to == null || to == this || area == null || !area.equals(to.area)) {
                error = "Ng\u01b0\u1eddi n\u00e0y kh\u00f4ng \u1edf \u0111\u00e2y.";
            } else if (interaction) {
                for (int[] paid : PAID_OFFERS) {
                    price = paid[0] == code ? paid[1] : price;
                }
            } else if (it == null || it.shopType != 8 || it.category == 3) {
                error = "Kh\u00f4ng t\u1eb7ng \u0111\u01b0\u1ee3c v\u1eadt ph\u1ea9m n\u00e0y.";
            } else {
                kind = it.coins > 0 ? 1 : 2;
                price = kind == 1 ? it.coins : it.second;
            }
            if (error == null && (kind == 1 ? account.coins : account.second) < price) {
                error = "B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n.";
            }
            Message m = new Message();
            m.out.writeInt(account.id);
            m.out.writeInt(id);
            if (error != null) {
                m.out.writeInt(-1);
                m.out.writeUTF(error);
                m.out.writeInt(interaction ? -1 : 0);
                m.out.writeInt(interaction ? -1 : 0);
                send(interaction ? SELECT_ENTRY : ITEM_CHOSEN, m.bytes());
                return;
            }
            if (kind == 1) {
                account.coins -= price;
            } else {
                account.second -= price;
            }
            m.out.writeInt(code);
            m.out.writeUTF("");
            if (interaction) {
                m.out.writeInt(-1);
                m.out.writeInt(price > 0 ? account.coins : -1);
            } else {
                m.out.writeInt(kind == 1 ? account.coins : account.second);
                m.out.writeInt(kind);
                // the receiver wears the gift in place of one of the same category, and gains charm
                for (Short w : to.account.worn) {
                    Item old = item(w);
                    if (old != null && old.category == it.category) {
                        to.account.worn.remove(w);
                    }
                }
                to.account.worn.add(it.id);
                to.account.info[4]++;
            }
            byte cmd = interaction ? SELECT_ENTRY : ITEM_CHOSEN;
            send(cmd, m.bytes());
            to.send(cmd, m.bytes());
            if (!interaction) {
                to.send(STATS, stats(to.account));
            }
        }

        void sendCatalog() throws IOException {
            Message m = new Message();
            m.out.writeShort(ITEMS.size());
            for (Item i : ITEMS) {
                m.out.writeShort(i.id);
                m.out.writeUTF(i.name);
                m.out.writeInt(i.category);
                m.out.writeInt(i.coins);
                m.out.writeInt(i.second);
                m.out.writeInt(i.shopType);
            }
            send(CATALOG, m.bytes());
        }

        /** Comes into an area: the answer lists who and what is there, and the others are told. */
        void enter(String to, int toScene, int areaId) throws IOException {
            Message m = new Message();
            List<Session> there = inArea(to);
            there.remove(this);
            boolean full = there.size() >= AREA_SIZE;
            int structures = (to.equals("a" + WHEEL_AREA) ? 1 : 0) + extras(to, null);
            m.out.writeByte(toScene);
            m.out.writeByte(areaId);
            m.out.writeByte(full ? -1 : 0);
            m.out.writeShort(80 + there.size() * 12 % 80);
            m.out.writeShort(120);
            m.out.writeShort(full ? 0 : there.size() + structures);
            if (!full) {
                leave();
                for (Session s : there) {
                    s.writePlayer(m.out);
                }
                // the seller and the bought structures of the area
                extras(to, m.out);
                if (to.equals("a" + WHEEL_AREA)) {
                    m.out.writeByte(5);
                    m.out.writeByte(1);
                    m.out.writeShort(1);
                    m.out.writeInt(WHEEL_ID);
                    m.out.writeInt(0);
                    m.out.writeShort(WHEEL_X);
                    m.out.writeShort(WHEEL_Y);
                }
                area = to;
                scene = toScene;
                x = 80 + there.size() * 12 % 80;
                y = 120;
                status = 0;
            }
            send(AREA_ENTER, m.bytes());
            if (!full) {
                Message join = new Message();
                writePlayer(join.out);
                toArea(JOIN, join.bytes(), false);
                // what the players wear, and the structures' progress
                afterEnter();
            }
        }

        /** Leaves the area, if any, and tells the others. */
        void leave() {
            if (area == null) {
                return;
            }
            Message m = new Message();
            try {
                m.out.writeInt(account.id);
                toArea(LEAVE, m.bytes(), false);
            } catch (IOException e) {
            }
            area = null;
        }

        void writePlayer(DataOutputStream out) throws IOException {
            out.writeByte(0);
            out.writeInt(account.id);
            out.writeUTF(account.name);
            out.writeShort(x);
            out.writeShort(y);
            out.writeByte(facing);
            out.writeByte(status);
        }

        /** Sends to everybody in this player's area, this player too if asked. */
        void toArea(byte cmd, byte[] payload, boolean self) {
            for (Session s : inArea(area)) {
                if (s != this || self) {
                    try {
                        s.send(cmd, payload);
                    } catch (IOException e) {
                    }
                }
            }
        }

        void message(String text) throws IOException {
            Message m = new Message();
            m.out.writeUTF(text);
            send(MESSAGE, m.bytes());
        }

        synchronized void send(byte cmd, byte[] payload) throws IOException {
            out.writeByte(cmd);
            out.writeShort(payload.length);
            out.write(payload);
            out.flush();
        }
    }

    // friends
    static final String GONE = "Ng\u01b0\u1eddi n\u00e0y kh\u00f4ng c\u00f2n tr\u1ef1c tuy\u1ebfn.";

    /** The logged-in session of an account id, or null. */
    Session online(int id) {
        for (Session s : sessions) {
            if (s.account != null && s.account.id == id) {
                return s;
            }
        }
        return null;
    }

    Account byId(int id) {
        synchronized (accounts) {
            for (Account a : accounts.values()) {
                if (a.id == id) {
                    return a;
                }
            }
        }
        return null;
    }

    /** STATS's payload: id, the six stats, coins, second, the worn item ids. */
    static byte[] stats(Account a) throws IOException {
        Message m = new Message();
        m.out.writeInt(a.id);
        for (int v : a.info) {
            m.out.writeInt(v);
        }
        m.out.writeInt(a.coins);
        m.out.writeInt(a.second);
        m.out.writeShort(a.worn.size());
        for (Short w : a.worn) {
            m.out.writeShort(w);
        }
        return m.bytes();
    }

    /** FRIENDS's payload: the count, then each friend id. */
    static byte[] friends(Account a) throws IOException {
        Message m = new Message();
        m.out.writeShort(a.friends.size());
        for (Integer f : a.friends) {
            m.out.writeInt(f);
        }
        return m.bytes();
    }

    // the items of the body (0, 1), the clothes (shopType 1), the pets (category -1, shopType 2), the seller's
    static {
        ITEMS.addAll(java.util.Arrays.asList(new Item(10, "Da n\u00e2u", 0, 0, 0, 0), new Item(11, "M\u1eb7t c\u01b0\u1eddi", 1, 0, 0, 0),
            new Item(12, "\u00c1o thun", 2, 120, 0, 1), new Item(13, "\u00c1o s\u01a1 mi", 2, 250, 0, 1),
            new Item(14, "M\u0169 l\u01b0\u1ee1i trai", 3, 150, 0, 1), new Item(15, "Qu\u1ea7n jean", 7, 300, 0, 1),
            new Item(20, "M\u00e8o con", -1, 500, 5, 2), new Item(21, "C\u00fan con", -1, 800, 8, 2),
            new Item(16, "K\u00ednh r\u00e2m", 8, 400, 4, 0)));
    }

    /** A structure bought in the shop, standing in an area; tending it raises its progress. */
    static final class Placed {
        final String area, name, owner;
        final int id, x, y;
        int progress;

        Placed(String area, int id, String name, String owner, int x, int y) {
            this.area = area;
            this.id = id;
            this.name = name;
            this.owner = owner;
            this.x = x;
            this.y = y;
        }

        /** STRUCTURE's payload: added (type 2, model 1) or its progress. */
        void write(DataOutputStream out, boolean added) throws IOException {
            out.writeByte(added ? 0 : 1);
            if (added) {
                out.writeByte(2);
                out.writeInt(0);
                out.writeShort(1);
            }
            out.writeInt(id);
            if (added) {
                out.writeShort(x);
                out.writeShort(y);
            } else {
                out.writeInt(progress);
            }
        }
    }

    final List<Placed> placed = new CopyOnWriteArrayList<Placed>();
    private int nextStructId = 100;

    /** The seller and the bought structures of an area, as AREA_ENTER lists them (written when out is given). */
    int extras(String area, DataOutputStream out) throws IOException {
        int n = 0;
        if (area.equals("a" + SELLER_AREA)) {
            ++n;
            if (out != null) {
                out.writeByte(0);
                out.writeInt(SELLER_ID);
                out.writeUTF("B\u00e0 b\u00e1n h\u00e0ng");
                out.writeShort(150);
                out.writeShort(100);
                out.writeByte(0);
                out.writeByte(0);
            }
        }
        for (Placed pl : placed) {
            if (pl.area.equals(area)) {
                ++n;
                if (out != null) {
                    out.writeByte(5);
                    out.writeByte(2);
                    out.writeShort(1);
                    out.writeInt(pl.id);
                    out.writeInt(0);
                    out.writeShort(pl.x);
                    out.writeShort(pl.y);
                }
            }
        }
        return n;
    }

    /** What a player shows another: the worn items and the pet (PLAYER 2) if asked, the level (1) and the badge (0). */
    static void look(Session from, Session to, boolean worn) throws IOException {
        Account a = from.account;
        List<Short> items = new java.util.ArrayList<Short>();
        if (worn) {
            items.addAll(a.worn);
            if (a.pet != -1) {
                items.add(a.pet);
            }
        }
        for (Short i : items) {
            Message m = new Message();
            player(m.out, a.id, 2);
            m.out.writeShort(i);
            to.send(PLAYER, m.bytes());
        }
        int level = 1 + a.spent / 300;
        if (level > 1) {
            Message m = new Message();
            player(m.out, a.id, 1);
            m.out.writeShort(level);
            to.send(PLAYER, m.bytes());
            m = new Message();
            player(m.out, a.id, 0);
            m.out.writeByte(level >= 3 ? 1 : 0);
            to.send(PLAYER, m.bytes());
        }
    }

    /** The head of PLAYER's payload. */
    static void player(DataOutputStream out, int id, int what) throws IOException {
        out.writeInt(id);
        out.writeByte(what);
    }

    List<Session> inArea(String area) {
        List<Session> there = new java.util.ArrayList<Session>();
        for (Session s : sessions) {
            if (area != null && area.equals(s.area)) {
                there.add(s);
            }
        }
        return there;
    }

    /** A payload being written. */
    static final class Message {
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(buf);

        byte[] bytes() {
            return buf.toByteArray();
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer s = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 19128);
        s.start();
        System.out.println("stub server on 127.0.0.1:" + s.port());
        while (true) {
            try {
                Thread.sleep(60000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
