/*
 * A lazily created single chat log: addLine appends and then drops the oldest lines until at most
 * MAX_LINES (20) remain, so the 21st line pushes out the first.
 */
package unnamed;

import java.util.Vector;

/** The chat log: the last lines said to us, oldest first. */
public final class ChatManager
{
    public static ChatManager instance;
    private static final int MAX_LINES = 20;
    public Vector lines = new Vector();

    public static ChatManager getInstance() {
        if (ChatManager.instance == null) {
            ChatManager.instance = new ChatManager();
        }
        return ChatManager.instance;
    }

    public final void addLine(final String line) {
        this.lines.addElement(line);
        while (this.lines.size() > MAX_LINES) {
            this.lines.removeElementAt(0);
        }
    }

    public final void updateLayout() {
    }
}
