package unnamed;

/** Where an item's picture lies in the sheet of item itemId (in units). */
public final class ItemInfo {
	public short itemId;
	/**
	 * Source rectangle inside that sheet, in the same units throughout.
	 */
	public int srcX;
	public int srcY;
	public int srcW;
	public int srcH;
}
