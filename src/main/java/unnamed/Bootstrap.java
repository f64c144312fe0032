package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Start-up helpers: random numbers, integer trigonometry and the record stores.
 */
public final class Bootstrap {
    private static Random random = new Random();
    /** sin of each whole degree, scaled by 1024. */
    private static int[] sines;

    public static void init() {
        random = new Random(System.currentTimeMillis());
        sines = new int[360];
        for (int i = 0; i < 360; ++i) {
            // floor(x + 0.5) rounds to the nearest integer: sin 30 gives 512 and sin 90 gives
            // 1024.
            sines[i] = (int) Math.floor(Math.sin(Math.toRadians(i)) * 1024.0 + 0.5);
        }
    }

    public static int abs(int n) {
        return n < 0 ? -n : n;
    }

    /** 0 to n - 1. */
    public static int random(int n) {
        // n must be positive, or Random.nextInt throws.
        return random.nextInt(n);
    }

    public static int nextInt(int n) {
        return random(n);
    }

    /** Between the two bounds, both included, in either order. */
    public static int randomRange(int a, int b) {
        int low = Math.min(a, b);
        return low + random(Math.max(a, b) - low + 1);
    }

    /** The table index of an angle in degrees, any sign. */
    public static int toIndex(int degrees) {
        return (degrees % 360 + 360) % 360;
    }

    /**
     * Builds the table on first use. The index must be 0 to 359, so pass angles through toIndex.
     */
    public static int sin(int index) {
        if (sines == null) {
            init();
        }
        return sines[index];
    }

    public static int cos(int index) {
        // cos(0) = sin(90) = 1024.
        return sin(toIndex(index + 90));
    }

    /** The share of a velocity that it keeps losing: half, down to one step. */
    public static int dampingFactor(int velocity) {
        // A velocity of 10 gives 2, 1 gives 1, and 0 gives 0.
        return abs(velocity) > 2 ? 2 : abs(velocity);
    }

    public static Image cropImage(int x, int y, int w, int h, Image image) {
        return Image.createImage(image, x, y, w, h, 0);
    }

    /** Keeps data as record 1 of the record store named. */
    public static void saveRecord(String name, byte[] data) {
        try {
            RecordStore store = RecordStore.openRecordStore(name, true);
            // Only record 1 is ever written; later saves overwrite it.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
