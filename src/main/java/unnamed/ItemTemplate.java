/*
 * Plain record of an item's id, category and clan id.
 */
package unnamed;

public class ItemTemplate {
	public short id;
	public int category;
	public int clanId;
}
