package unnamed;

/** A point on screen or map with a frame (and an anchor when text is drawn there). */
public final class Item {
	public int x;
	public int y;
	public int frame;
	public int anchor;

	public Item() {
	}

	public Item(final int x, final int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * frame picks what is drawn at this point; anchor stays 0.
	 */
	public Item(final int x, final int y, final int frame) {
		this.x = x;
		this.y = y;
		this.frame = frame;
	}
}
