package unnamed;

/** One prize of a lucky wheel spin: type 1 item, 2 coins, 3 exp, 4 bars. */
public final class Reward {
	/**
	 * type picks which of itemId with count, coins, exp or bars applies.
	 */
	public int type;
	public int itemId;
	public int count;
	public int coins;
	public int exp;
	public int bars;
	public int x;
	public int y;
}
