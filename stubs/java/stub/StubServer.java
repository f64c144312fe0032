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
    static final byte OPEN_STRUCTURE = 25, ACTION = 26, COMMAND = 27, INVITE = 28, OFFER = 29,
            WAIT = 30, APPEARANCE = 31;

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
    }

    private final int requestedPort;
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    /** Connected clients; a logged-in one has an account and a scene. */
    final List<Session> sessions = new CopyOnWriteArrayList<Session>();
    private int nextId = 1;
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
                status = p.readInt();
                m.out.writeInt(account.id);
                m.out.writeByte(status);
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
                byte type = p.readByte();
                String text = p.readUTF();
                if (type == 2) {
                    message("\u0110\u00e3 g\u1eedi t\u1eb7ng game t\u1edbi s\u1ed1 " + text + ".");
                }
                return;
            }
            default:
                // not handled by the stand-in yet
                return;
            }
        }

        /** Comes into an area: the answer lists who and what is there, and the others are told. */
        void enter(String to, int toScene, int areaId) throws IOException {
            Message m = new Message();
            List<Session> there = inArea(to);
            there.remove(this);
            boolean full = there.size() >= AREA_SIZE;
            int structures = to.equals("a" + WHEEL_AREA) ? 1 : 0;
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
                if (structures > 0) {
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
