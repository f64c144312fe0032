/*
 * Holder of six integer stats that StatsEntry formats as a profile row.
 */
package unnamed;

public final class Stats {
	public int health;
	public int attack;
	public int defense;
	public int speed;
	public int charm;
	public int wit;
}
