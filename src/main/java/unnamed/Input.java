package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

/** Record store reading, and item look-ups by id. */
public final class Input
{
    public static ItemInfo[] itemPictures = new ItemInfo[0];

    /** Record 1 of the named record store, or null when there is none. */
    public static DataInputStream openInput(String name)
    {
        // The store is closed in finally on every path; the returned stream reads the byte array,
        // so it stays usable after the close.
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(name, false);
            byte[] data = store.getRecord(1);
            return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
        } catch (Exception e) {
            // A missing store, a missing record 1 or any read failure all give null.
            return null;
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }
            }
        }
    }

    /** Deletes the saved login. */
    public static void clearRecord()
    {
        try {
            // Deleting a store that does not exist throws; that is ignored, so this can run with
            // no saved login.
            RecordStore.deleteRecordStore("avlogin");
        } catch (Exception e) {
        }
    }

    /**
     * The id is narrowed to short, so values outside the short range wrap: 70000 looks up 4464.
     */
    public static CatalogItem getItem(int id)
    {
        return Catalog.findItem((short) id);
    }
}
