package unnamed;

public final class AppState {
	private static AppState instance;

	public Object selection;
	/** 0 keeps the player at home (HomeScreen); any other value opens the city map. */
	public int mode = 1;

	/**
	 * One shared instance, made on the first call.
	 */
	public static AppState getInstance() {
		if (instance == null) {
			instance = new AppState();
		}
		return instance;
	}

	public void setIndex(final int index) {
	}

	public void setPhase(final byte phase) {
	}
}
