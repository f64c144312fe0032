package unnamed;

/** One queued waypoint of a player moved by the server. */
public final class Spot {
	public int x;
	public int y;

	/**
	 * A waypoint holds a position only; x and y stay public and writable.
	 */
	public Spot(final int x, final int y, final int time) {
		this.x = x;
		this.y = y;
	}
}
