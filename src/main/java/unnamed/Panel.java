package unnamed;

/** Layout hook called by GameCanvas.updateLayout; the panel keeps no layout of its own. */
public final class Panel
{
    /**
     * Empty, so calling it any number of times changes nothing.
     */
    public final void updateLayout()
    {
    }
}
