package unnamed;

/**
 * The title bar of a screen.
 */
public class Header {
    public String text;
    public Scroller scrollbar = new Scroller();

    public Header(String text) {
        this.text = text;
    }
}
