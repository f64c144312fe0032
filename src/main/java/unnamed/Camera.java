package unnamed;

/** A view offset: x, y is where the view goes, appliedX, appliedY where it is drawn now. */
public final class Camera
{
    private static Camera instance;
    public static boolean locked;
    public int x;
    public int y;
    public int appliedX;
    public int appliedY;
    public int maxX;
    public int maxY;
    public int focus;
    public int zoom;

    public static Camera getInstance()
    {
        if (instance == null) {
            instance = new Camera();
        }
        return instance;
    }

    /** Moves by dx, dy, keeps the view within 0..max and shows it at once. */
    public final void apply(int dx, int dy)
    {
        this.x += dx;
        this.y += dy;
        // Max is tested before 0, so a negative max still ends at 0.
        if (this.x > this.maxX) {
            this.x = this.maxX;
        }
        if (this.x < 0) {
            this.x = 0;
        }
        if (this.y > this.maxY) {
            this.y = this.maxY;
        }
        if (this.y < 0) {
            this.y = 0;
        }
        this.appliedX = this.x;
        this.appliedY = this.y;
    }

    /** Eases the drawn position a third of the way toward x, y. */
    public final void tick()
    {
        // While locked, the drawn position stays put; x and y can still move.
        if (locked) {
            return;
        }
        int dx = this.x - this.appliedX;
        int dy = this.y - this.appliedY;
        // Under 3 it snaps, since dx / 3 would be 0. A dx of 30 moves 10, then 6.
        this.appliedX += Math.abs(dx) < 3 ? dx : dx / 3;
        this.appliedY += Math.abs(dy) < 3 ? dy : dy / 3;
    }

    public final void applyConfig(int mode)
    {
        // every camera mode keeps the view inside its limits
        this.refresh();
    }

    public final void refresh()
    {
        this.apply(0, 0);
    }

    public final void reset()
    {
        // maxX and maxY are kept.
        this.x = 0;
        this.y = 0;
        this.appliedX = 0;
        this.appliedY = 0;
    }
}
