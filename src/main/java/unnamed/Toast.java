package unnamed;

/** A line of text: the scrolling toast of GameCanvas, and the entries of SocialScreen's lists. */
public final class Toast extends Character
{
    public String text;
    public int id;
    public int minX;

    /**
     * Keeps text and minX; id stays 0 until a caller sets it.
     */
    public Toast(String text, int minX)
    {
        this.text = text;
        this.minX = minX;
    }
}
