package unnamed;

public final class EffectManager {
	/** The effect shown on the given player, or null. */
	public static VisualEffect findEffect(final int playerId) {
		// The first match wins if one player has several effects.
		for (int i = 0; i < SocialScreen.effects.size(); ++i) {
			final VisualEffect effect = (VisualEffect) SocialScreen.effects.elementAt(i);
			if (effect.ownerId == playerId) {
				return effect;
			}
		}
		return null;
	}
}
