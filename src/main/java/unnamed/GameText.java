/*
 * Holds the program's shared Vietnamese UI text and mutable global state as public static fields
 * of a final class, so any class in the package can read or change them without an instance. The
 * string arrays hold menu labels, farm and item names, and status notices. The scalar fields hold
 * flags, input strings, counters and timing values.
 */
package unnamed;

public final class GameText {
    public static String enjoyMessage = "Chưa dùng được đâu";
    public static String aboutText = "Bạn đang dùng Avatar Preview 4\nTác giả: Minh Khoa\nHãy chia sẻ cho những người chơi Avatar bạn yêu mến";
    /**
     * Labels are positional, so inserting or deleting one shifts the index of every later entry.
     */
    public static String[] idMenuLabels = {"Chọn chế độ", "Menu", "", "", "", "Nhập ID:", "Tên nick: ", "\nID: ", "Nhăn tin theo ID:", "Xem ID:"};
    public static String[] mainMenuItems = {"Quay sô", "Cửa hàng", "Sự kiện", "Tắt Auto Farm", "Thông tin", "Đăng xuất", "Thoát"};
    public static String[] plantActions = {"Diệt sâu cỏ", "Bón phân trung cấp", "Phân bón siêu cấp", "Phân bón giảm 15 phút", "Phân bón giảm 30 phút", "Phân bón giảm 60 phút", "Thu hoạch", "Gieo hạt "};
    public static String[] healthItems = {"Trị bệnh", "Thuốc bổ"};
    /**
     * Entries 7 and 8 are the auto farm on and off notices, and 9 and 10 are the matching toggle
     * labels.
     */
    public static String[] statusMessages = {"Bạn đã hết ", "Đã diệt hết sâu và cỏ!", "Tất cả cây đã đủ phân!", "Tất cả cây đã có thể thu hoạch!", "Đã thu hoạch xong!", "Đã gieo hạt xong!", "-Sắp hết", "Bạn đã bật tính năng Auto Farm", "Bạn đã tắt tính năng Auto Farm", "Tắt Auto Farm", "Bật Auto Farm", "Mã số nick bạn:", "Chúc mừng bạn, bạn đã có thể sử dụng phiên bản Full chức năng", "Thời gian giới hạn:", "Tưới nước", "Xói đất", "Xới đất (tất cả)", "Bạn đã tưới nước xong", "Bạn đã xới các ô đất không cần thiết", "Bạn đã xới tất cả các ô đất"};
    public static String[] fertilizerItems = {"Phân bón trung cấp", "Phân bón siêu cấp", "Phân bón giảm 15 phút", "Phân bón giảm 30 phút", "Phân bón giảm 60 phút", "Thuốc diệt cỏ", "Thuốc trừ sâu"};
    public static String[] feedItems = {"Thức ăn thủy sản", "Thức ăn gia cầm", "Thức ăn gia súc", "Thưc ăn cho chó", "Thuốc cúm", "Thuốc tiêu chảy", "Thuốc bổ"};
    /**
     * Has no initializer, so it stays null until some code assigns it.
     */
    public static String[] cachedItems;
    public static boolean autoFarmActive;
    public static boolean featureUnlocked;
    /**
     * Starts true, unlike the other boolean flags, which default to false.
     */
    public static boolean autoRefresh = true;
    public static String pendingInput;
    public static String lastInput = "";
    public static String lastMessage = "";
    public static String selectedId;
    public static int currentScreen;
    public static int selectedIndex;
    public static int tickCount;
    public static int count;
    public static int level = 1;
    public static int score = 0;
    public static int canvasHeight = 451;
    public static int scrollOffset = 0;
    /**
     * Both millisecond values start at zero.
     */
    public static long lastTimeMillis = 0L;
    public static long elapsedMillis = 0L;
}
