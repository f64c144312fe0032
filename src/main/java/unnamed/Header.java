package unnamed;

/**
 * The title bar of a screen.
 */
public class Header {
    public String text;
    /**
     * Each header has a scroller of its own.
     */
    public Scroller scrollbar = new Scroller();
    /** Drawn just above the soft keys instead of at the top, where a screen writes its messages. */
    public boolean low;

    public Header(String text) {
        this.text = text;
    }
}
