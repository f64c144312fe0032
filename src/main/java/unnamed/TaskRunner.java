package unnamed;

import java.util.Vector;

/** Work queued for later frames; logout drops it with stop(). */
public final class TaskRunner {
	public static TaskRunner instance = new TaskRunner();
	private final Vector tasks = new Vector();

	public final void stop() {
		// Drops every queued task; an empty queue is left as it is.
		this.tasks.removeAllElements();
	}
}
