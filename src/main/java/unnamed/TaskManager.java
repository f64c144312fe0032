package unnamed;

/** Holds the background tasks' layout; GameCanvas lays it out once it exists. */
public final class TaskManager
{
    public static TaskManager instance;

    public static TaskManager getInstance() {
        if (TaskManager.instance == null) {
            TaskManager.instance = new TaskManager();
        }
        return TaskManager.instance;
    }

    /**
     * Empty, so calling it at any time has no effect.
     */
    public final void updateLayout() {
    }
}
