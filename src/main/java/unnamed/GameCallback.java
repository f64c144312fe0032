package unnamed;

/**
 * A callback written as an anonymous class that names its work execute().
 */
public abstract class GameCallback implements Callback {
    public abstract void execute();

    /**
     * run only forwards, so subclasses put their work in execute.
     */
    public void run() {
        this.execute();
    }
}
