package unnamed;

public final class GameConfig {
	public static int cameraMode;
	/**
	 * -1 means no entry is current.
	 */
	public static int currentIndex = -1;
	public static int rowScale = 1;

	/** Back to the default camera and no current entry. */
	public static void reset() {
		// rowScale is left as it is.
		cameraMode = 0;
		currentIndex = -1;
	}

	public static Player findPlayer(final int id) {
		return GameWorld.findPlayer(id);
	}
}
