package unnamed;

import main.GameMidlet;

public final class GameInitializer {
	/** Makes sure the session objects exist before the login screen shows (safe to call again). */
	public static void init() {
		// Each object is made only when missing, so a later call keeps what the session already
		// has, such as the logged-in player.
		if (GameMidlet.game == null) {
			GameMidlet.game = AppState.getInstance();
		}
		if (GameMidlet.self == null) {
			GameMidlet.self = new Player();
		}
		// the action menu lists the server's entries (GameManager.MENUS); none until they come
		if (SocialScreen.liList == null) {
			SocialScreen.liList = new java.util.Vector();
		}
		if (GameMidlet.selfStats == null) {
			GameMidlet.selfStats = new Stats();
		}
	}
}
