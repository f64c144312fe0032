/*
 * A lazily created singleton around one socket. connect closes any old socket, opens the new one
 * and starts its reader thread. send frames messages and first pings when 5 s have passed since
 * the last ping. The reader updates latency from ping echoes and passes other messages to
 * GameManager; on a read failure of the current stream it closes and tells the player. in, out and
 * socket are shared by the reader and the senders, and close clears them before closing.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import main.GameCanvas;

/**
 * The socket to the server. A message is 1 command byte, an unsigned short length, then the
 * payload. One reader thread per connection hands each message to GameManager.handle.
 */
public final class Connection {
    private static Connection instance;
    /** Round trip of the last ping, in ms. */
    public int latency;
    private SocketConnection socket;
    private DataInputStream in;
    private DataOutputStream out;
    private long lastPing;
    /**
     * The stream a reader was started for, so calling start twice for one connection starts only
     * one thread.
     */
    private DataInputStream readerOf;

    public static Connection getInstance() {
        if (instance == null) {
            instance = new Connection();
        }
        return instance;
    }

    public final void connect(String url) {
        // Closing first makes the old reader fail on a stream that is no longer current, so it
        // ends without the lost-connection message.
        this.close();
        try {
            this.socket = (SocketConnection) Connector.open(url);
            this.in = this.socket.openDataInputStream();
            this.out = this.socket.openDataOutputStream();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed open leaves every field null, so isConnected is false and start does
            // nothing.
            this.close();
            return;
        }
        this.start();
    }

    public final boolean isConnected() {
        return this.out != null;
    }

    /** Starts the reader of the open connection; nothing happens while not connected. */
    public final synchronized void start() {
        if (this.in != null && this.readerOf != this.in) {
            // The thread reads its own stream even after this.in is replaced or cleared.
            final DataInputStream input = this.in;
            this.readerOf = input;
            new Thread() {
                public void run() {
                    Connection.this.read(input);
                }
            }.start();
        }
    }

    private void read(DataInputStream input) {
        try {
            while (true) {
                byte cmd = input.readByte();
                // Lengths of 0 to 65535 are read unsigned, and readFully waits for the whole
                // payload or throws.
                byte[] payload = new byte[input.readUnsignedShort()];
                input.readFully(payload);
                if (cmd == GameManager.PING) {
                    // The echoed payload starts with our send time, so latency is now minus that
                    // long.
                    this.latency = (int) (System.currentTimeMillis()
                            - new DataInputStream(new ByteArrayInputStream(payload)).readLong());
                    continue;
                }
                try {
                    // A failing handler is only printed, so one bad message does not stop the
                    // reader.
                    GameManager.getInstance().handle(cmd, new DataInputStream(new ByteArrayInputStream(payload)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            // Lost while still current: close it and tell the player. A close() of our own ends here silently.
            if (input == this.in) {
                this.close();
                GameCanvas.showMessage("M\u1ea5t k\u1ebft n\u1ed1i v\u1edbi m\u00e1y ch\u1ee7.");
            }
        }
    }

    public final synchronized void send(byte cmd, byte[] payload) {
        long now = System.currentTimeMillis();
        // lastPing starts at 0, so the first send on a connection always pings first.
        if (now - this.lastPing >= 5000L && cmd != GameManager.PING) {
            this.ping();
        }
        this.write(cmd, payload);
    }

    /** Sends the ints of a message, each with writeInt. */
    public final void sendInts(byte cmd, int[] values) {
        // An empty text array makes the payload 4 bytes per int.
        this.send(cmd, values, new String[0]);
    }

    /** Sends a message of ints (writeInt), then texts (writeUTF). */
    public final void send(byte cmd, int[] values, String[] texts) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream o = new DataOutputStream(b);
        try {
            for (int i = 0; i < values.length; i++) {
                // Ints are 4 bytes, high byte first; writeUTF adds a 2-byte length, so {7} with
                // "ab" gives 4 + 2 + 2 = 8 bytes.
                o.writeInt(values[i]);
            }
            for (int i = 0; i < texts.length; i++) {
                o.writeUTF(texts[i]);
            }
        } catch (IOException e) {
        }
        this.send(cmd, b.toByteArray());
    }

    /** The server echoes the time; the reader sets latency from it. */
    public final void ping() {
        // The timer restarts before the write, so a failed ping does not cause a ping on every
        // send.
        this.lastPing = System.currentTimeMillis();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try {
            new DataOutputStream(b).writeLong(this.lastPing);
        } catch (IOException e) {
        }
        // Going straight to write rather than send keeps a ping from triggering another ping.
        this.write(GameManager.PING, b.toByteArray());
    }

    private synchronized void write(byte cmd, byte[] payload) {
        // While not connected, messages are dropped silently.
        if (this.out == null) {
            return;
        }
        try {
            this.out.writeByte(cmd);
            // The length must fit in 16 bits to match the reader's readUnsignedShort.
            this.out.writeShort(payload.length);
            this.out.write(payload);
            this.out.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // After a failed write, close clears this.in, so the reader's later failure ends
            // without the message.
            this.close();
        }
    }

    public final synchronized void close() {
        DataInputStream input = this.in;
        DataOutputStream output = this.out;
        SocketConnection s = this.socket;
        // Clearing the fields first makes senders see null and the reader see its stream as no
        // longer current.
        this.in = null;
        this.out = null;
        this.socket = null;
        try {
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
            if (s != null) {
                s.close();
            }
        } catch (IOException e) {
        }
    }
}
