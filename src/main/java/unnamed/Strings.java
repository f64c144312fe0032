/*
 * Static text tables that the screens index by position, so reordering an entry changes which text
 * an index shows.
 */
package unnamed;

/**
 * The texts that the screens index.
 */
public final class Strings {
    /**
     * The order of the four login and registration error texts is the index the screens use to
     * pick one.
     */
    public static String[] errors = {"B\u1ea1n ch\u01b0a nh\u1eadp t\u00e0i kho\u1ea3n.", "B\u1ea1n ch\u01b0a nh\u1eadp m\u1eadt kh\u1ea9u.",
        "B\u1ea1n ch\u01b0a nh\u1eadp l\u1ea1i m\u1eadt kh\u1ea9u.", "M\u1eadt kh\u1ea9u nh\u1eadp l\u1ea1i kh\u00f4ng \u0111\u00fang."};
    /** Folders of the art for each scale. */
    public static String[] levelNames = {"/x1", "/x2"};
    /**
     * Holds the same two scale folders as levelNames.
     */
    public static String[] mapPaths = {"/x1", "/x2"};
    public static String[] loginTexts = {"\u0110\u0103ng nh\u1eadp", "V\u00e0o"};
    public static String[] menuTexts = {"\u0110\u0103ng k\u00fd", "\u0110.k\u00fd", "Nh\u1eadp l\u1ea1i"};
    public static String[] skillNames = {"Nh\u1ea3y", "M\u00faa", "Ch\u1ea1y", "Ng\u1ed3i"};
    /**
     * Seven spot names, one entry for each index.
     */
    public static String[] spotNames = {"Nh\u00e0 ri\u00eang", "C\u00f4ng vi\u00ean", "Qu\u1ea3ng tr\u01b0\u1eddng", "Khu mua s\u1eafm",
        "B\u00e3i bi\u1ec3n", "N\u00f4ng tr\u1ea1i", "Khu vui ch\u01a1i"};
    public static String[] zoneLabels = {"Khu 1", "Khu 2"};
}
