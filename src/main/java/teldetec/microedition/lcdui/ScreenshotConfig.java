package teldetec.microedition.lcdui;

/**
 * Where screenshots go and how they are written.
 */
public final class ScreenshotConfig {
    /** A FileConnection URL and a name prefix, such as file:///root1/Screenshot_. */
    public static String path = "";
    /**
     * 0 writes stored blocks; any other value uses fixed-code deflate.
     */
    public static int compression = 1;
}
