package unnamed;

/**
 * A labelled command: a soft key, a menu entry or a dialog button.
 */
public class MenuItem {
    public String label;
    /**
     * May be null; choosing such an entry then runs nothing.
     */
    public Callback callback;
    /** Frame of SocialScreen.iconSprite drawn beside the label, or -1. */
    public int icon = -1;

    public MenuItem(String label, Callback callback) {
        this.label = label;
        this.callback = callback;
    }
}
