package unnamed;

/** What the server's messages call on the area screen (SocialScreen). */
public interface GameEventHandler {
}
