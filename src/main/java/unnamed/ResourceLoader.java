package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Opens an art pack and gives its images by name. A pack is a count (short), then for each
 * image its name (UTF) and its PNG bytes (an int length, then the bytes).
 */
public final class ResourceLoader {
    private static Hashtable entries = new Hashtable();

    public static void open(String pack) {
        // The map is replaced first: the old pack is gone even if this read fails, and entries
        // read before an error stay.
        entries = new Hashtable();
        try {
            // Resolved against String's class, so a name without a leading "/" is looked up under
            // java/lang. A missing pack gives null, which fails on read and is caught below.
            InputStream stream = "".getClass().getResourceAsStream(pack);
            DataInputStream in = new DataInputStream(stream);
            // The count is signed: above 32767 it reads negative and nothing is loaded.
            int count = in.readShort();
            for (int i = 0; i < count; ++i) {
                String name = in.readUTF();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                entries.put(name, data);
            }
            in.close();
        } catch (Exception e) {
            System.out.println("ResourceLoader: cannot read " + pack);
        }
    }

    public static void release() {
        entries = new Hashtable();
    }

    /** The image of that name in the open pack; a blank placeholder where the pack has none. */
    public static Image loadImage(String name) {
        byte[] data = (byte[]) entries.get(name);
        if (data != null) {
            // Decoded again on every call; nothing is cached.
            return Image.createImage(data, 0, data.length);
        }
        System.out.println("ResourceLoader: no image " + name);
        // Each miss returns a fresh 8x8 image.
        return Image.createImage(8, 8);
    }
}
