/*
 * Test client that speaks the game's framed protocol over a loopback socket. Each message is a
 * command byte, an unsigned short length and that many payload bytes. join chains register, login
 * and area entry, waiting for each answer before the next send. strings and ints build payloads,
 * send frames them, and await reads frames until the wanted command arrives. The id from the login
 * answer is kept so tests can find this player in the game.
 */
package main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

import unnamed.GameManager;

/** A second player for the tests: a plain socket speaking the game's protocol. */
public final class OtherClient {
    private final Socket socket;
    private final DataInputStream in;
    private final DataOutputStream out;
    public int id;

    public OtherClient(int port) throws IOException {
        this.socket = new Socket("127.0.0.1", port);
        // Reads block for at most five seconds, so a missing answer ends await with an exception
        // instead of hanging the test.
        this.socket.setSoTimeout(5000);
        this.in = new DataInputStream(this.socket.getInputStream());
        this.out = new DataOutputStream(this.socket.getOutputStream());
    }

    /** Registers, logs in and enters the area of a city map spot. */
    public OtherClient join(String name, String password, int spot) throws IOException {
        this.send(GameManager.REGISTER, strings(name, password));
        this.await(GameManager.REGISTER);
        this.send(GameManager.LOGIN, strings(name, password));
        DataInputStream answer = this.await(GameManager.LOGIN);
        // The login answer starts with one byte that is skipped, followed by the player id as an
        // int.
        answer.readByte();
        this.id = answer.readInt();
        this.send(GameManager.AREA_ENTER, new byte[] {(byte) spot});
        this.await(GameManager.AREA_ENTER);
        return this;
    }

    public static byte[] strings(String a, String b) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(buf);
        o.writeUTF(a);
        // A null second string writes only the first one, giving a one-string payload such as a
        // chat line.
        if (b != null) {
            o.writeUTF(b);
        }
        return buf.toByteArray();
    }

    public static byte[] ints(int... values) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(buf);
        for (int v : values) {
            o.writeInt(v);
        }
        return buf.toByteArray();
    }

    public void send(int cmd, byte[] payload) throws IOException {
        this.out.writeByte(cmd);
        this.out.writeShort(payload.length);
        this.out.write(payload);
        this.out.flush();
    }

    /** The payload of the next message with this command; the others are passed over. */
    public DataInputStream await(int cmd) throws IOException {
        while (true) {
            int got = this.in.readByte();
            byte[] payload = new byte[this.in.readUnsignedShort()];
            this.in.readFully(payload);
            if (got == cmd) {
                return new DataInputStream(new ByteArrayInputStream(payload));
            }
        }
    }

    public void close() throws IOException {
        this.socket.close();
    }
}
