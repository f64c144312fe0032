package unnamed;

/** Anything placed in the world: kind 0 player, 1 pet, 5 structure. */
public class Character {
	public int x;
	public int y;
	public byte kind;
}
