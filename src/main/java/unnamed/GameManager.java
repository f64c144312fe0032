package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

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
    // c->s byte type, UTF text (type 2: gift the game to a number)
    public static final byte SEND = 7;
    // c->s int playerId, UTF text
    public static final byte PRIVATE_MESSAGE = 8;
    // c->s int result
    public static final byte RESULT = 9;
    // c->s short id, int charge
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
    // NetClient / SyncClient requests, c->s ints
    public static final byte OPEN_STRUCTURE = 25;
    public static final byte ACTION = 26;
    public static final byte COMMAND = 27;
    public static final byte INVITE = 28;
    public static final byte OFFER = 29;
    public static final byte WAIT = 30;
    public static final byte APPEARANCE = 31;

    private static GameManager instance;
    private String newPassword;

    public static GameManager getInstance() {
        if (instance == null) {
            instance = new GameManager();
        }
        return instance;
    }

    public final void onConnect() {
        Connection.getInstance().ping();
    }

    public final void login(String account, String password) {
        this.sendStrings(LOGIN, account, password);
    }

    public final void register(String account, String password) {
        this.sendStrings(REGISTER, account, password);
    }

    private void sendStrings(byte cmd, String a, String b) {
        GameCanvas.showWaiting();
        GameCanvas.connect();
        if (!Connection.getInstance().isConnected()) {
            GameCanvas.showMessage("Kh\u00f4ng th\u1ec3 k\u1ebft n\u1ed1i t\u1edbi m\u00e1y ch\u1ee7.");
            return;
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(buf);
        try {
            o.writeUTF(a);
            o.writeUTF(b);
        } catch (IOException e) {
        }
        Connection.getInstance().send(cmd, buf.toByteArray());
    }

    public final void changePassword(String oldPass, String newPass) {
        this.newPassword = newPass;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(buf);
        try {
            o.writeUTF(oldPass);
            o.writeUTF(newPass);
        } catch (IOException e) {
        }
        Connection.getInstance().send(CHANGE_PASSWORD, buf.toByteArray());
    }

    public final void logout() {
        Connection.getInstance().close();
    }

    /** Scene 11 is the home of SocialScreen.targetId (-1: the own home), 8 the city map. */
    public final void goTo(int scene) {
        Connection.getInstance().sendInts(GOTO, new int[] {scene, SocialScreen.targetId});
    }

    /** Asks to enter the area of a spot of the city map. */
    public final void enterArea(int spot) {
        Connection.getInstance().send(AREA_ENTER, new byte[] {(byte) spot});
    }

    /** A player (kind 0) or a structure (kind 5) of an area. */
    private static Character readCharacter(DataInputStream in) throws IOException {
        if (in.readByte() == 5) {
            byte type = in.readByte();
            short model = in.readShort();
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
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(buf);
        try {
            o.writeByte(type);
            o.writeUTF(text);
        } catch (IOException e) {
        }
        Connection.getInstance().send(SEND, buf.toByteArray());
    }

    public final void sendPrivateMessage(int playerId, String text) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(buf);
        try {
            o.writeInt(playerId);
            o.writeUTF(text);
        } catch (IOException e) {
        }
        Connection.getInstance().send(PRIVATE_MESSAGE, buf.toByteArray());
    }

    public final void setResult(int result) {
        Connection.getInstance().sendInts(RESULT, new int[] {result});
    }

    public final void setSpinResult(short id, int charge) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(buf);
        try {
            o.writeShort(id);
            o.writeInt(charge);
        } catch (IOException e) {
        }
        Connection.getInstance().send(SPIN, buf.toByteArray());
    }

    /** One message from the server. */
    final void handle(byte cmd, DataInputStream in) throws IOException {
        switch (cmd) {
        case LOGIN:
            if (in.readByte() == 0) {
                GameCanvas.showMessage(in.readUTF());
                return;
            }
            Player self = new Player();
            self.id = in.readInt();
            self.name = in.readUTF();
            self.stats[0] = in.readInt();
            self.stats[2] = in.readInt();
            GameMidlet.self = self;
            GameMidlet.game.mode = 1;
            GameMidlet.sceneId = 8;
            LoginScreen.getInstance().saveLogin();
            CityMap.getInstance().show();
            GameCanvas.closeDialog();
            break;
        case REGISTER:
            if (in.readByte() != 0) {
                LoginScreen.clearConfirmMode(LoginScreen.getInstance(), false);
            }
            GameCanvas.showMessage(in.readUTF());
            break;
        case CHANGE_PASSWORD:
            // Accepted: the remembered login gets the new password.
            if (in.readByte() != 0 && LoginScreen.instance != null) {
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
            if (GameMidlet.sceneId == 8) {
                CityMap.getInstance().show();
            }
            GameCanvas.closeDialog();
            break;
        case AREA_ENTER: {
            byte scene = in.readByte();
            byte area = in.readByte();
            byte zone = in.readByte();
            short x = in.readShort();
            short y = in.readShort();
            Vector characters = new Vector();
            for (int i = in.readShort(); i > 0; --i) {
                characters.addElement(readCharacter(in));
            }
            if (zone != -1) {
                GameMidlet.sceneId = scene;
                GameWorld.entities.removeAllElements();
            }
            SocialScreen.getInstance().enterArea(area, zone, x, y, characters);
            break;
        }
        case JOIN:
            SocialScreen.getInstance().finishAdd((Player) readCharacter(in));
            break;
        case MOVE:
            SocialScreen.applyHit(in.readInt(), in.readShort(), in.readShort(), in.readInt());
            break;
        case STATUS:
            SocialScreen.setPlayerStatus(in.readInt(), in.readByte());
            break;
        case CHAT:
            SocialScreen.showMessage(in.readInt(), in.readUTF());
            break;
        case LEAVE:
            SocialScreen.removeEffect(in.readInt());
            break;
        case LIST: {
            Vector lines = new Vector();
            for (int i = in.readShort(); i > 0; --i) {
                int id = in.readInt();
                Toast line = new Toast(in.readUTF(), 0);
                line.id = id;
                lines.addElement(line);
            }
            SocialScreen.getInstance().showList(lines);
            break;
        }
        default:
            break;
        }
    }
}
