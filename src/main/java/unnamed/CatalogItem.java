package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A catalog item: name, prices (coins, bars), the shop it is sold in and its picture. */
public class CatalogItem extends ItemTemplate {
	public String displayName;
	public int infoIndex;
	public int[] prices = new int[2];
	public int shopType;
	public Image image;

	/**
	 * Without an image it fills a 16 x 16 box where the image would be: HCENTER|VCENTER at 50, 50
	 * fills 42 to 57.
	 */
	public void draw(final Graphics g, int x, int y, final int anchor) {
		if (this.image != null) {
			g.drawImage(this.image, x, y, anchor);
			return;
		}
		// no picture: a blank 16 x 16 placeholder at the same anchor
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= 8;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= 16;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= 8;
		} else if ((anchor & Graphics.BOTTOM) != 0) {
			y -= 16;
		}
		g.setColor(0x8090B0);
		g.fillRect(x, y, 16, 16);
	}
}
