package unnamed;

/**
 * What a menu entry, a soft key or a dialog button runs when it is chosen.
 */
public interface Callback {
    /**
     * Takes no arguments, so each implementation keeps the state it needs.
     */
    void run();
}
