package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

public class Player extends Avatar {
	/**
	 * Cap per axis per frame, so a diagonal walk covers ground faster than a straight one.
	 */
	private static final int SPEED = 3;
	/** Frames an exchange with another player lasts (SocialScreen.performTrade restarts moveTimer). */
	private static final int EXCHANGE = 120;

	public int id;
	/** [0] coins, [1] unused, [2] bars (-1 hides them). */
	public int[] stats;
	public int exp;
	public int facing;
	public int direction;
	public int targetX;
	public int targetY;
	public Vector spotList;
	public boolean dirty;
	public int hitState;
	public int turnTarget;
	public int homeSpot;
	public int lastSpot;
	public int moveTimer;
	public boolean removed;
	public byte badge;
	public short bonus;
	public short level;
	public int clanId;
	public int detailId;
	public int linkedId;
	public int partnerId;
	public int selectedItem;
	public Vector slots;
	public short petId;
	public Vector actions;
	public int pageIndex;
	public boolean tradeReady;

	public Player() {
		this.kind = 0;
		// Three entries, so indexes 0 to 2 are always valid.
		this.stats = new int[] { 0, 0, 0 };
		// -1 means no pet is taken along.
		this.petId = -1;
		this.detailId = -1;
		this.slots = new Vector();
		this.spotList = new Vector();
	}

	public int getCoins() {
		return this.stats[0];
	}

	public void setCoins(final int coins) {
		this.stats[0] = coins;
	}

	public void setExp(final int exp) {
		this.exp = exp;
	}

	public void setStatus(final byte status) {
		this.status = status;
	}

	/** Takes spot as the player's home spot (the place the player belongs to in the area). */
	public void moveTo(final int spot) {
		this.homeSpot = spot;
	}

	/** Puts the player at (x, y) at once, with nothing left to walk. */
	public void setTarget(final int x, final int y) {
		this.x = this.targetX = x;
		this.y = this.targetY = y;
	}

	public void addSlot(final ItemSlot slot) {
		this.slots.addElement(slot);
	}

	/** Wears the slot's item in place of any worn item of the same category. */
	public void insertSlot(final ItemSlot slot) {
		final CatalogItem item = Catalog.findItem(slot.itemId);
		// An item the catalog does not know is appended and never replaces a worn one.
		final ItemSlot old = item == null ? null : Catalog.findSlotByCategory(item.category, this.slots);
		if (old != null) {
			// Replaced in place, so the order of the other slots stays the same.
			this.slots.setElementAt(slot, this.slots.indexOf(old));
		} else {
			this.slots.addElement(slot);
		}
	}

	/** Takes the pet itemId along: it follows this player in the world. */
	public void equip(final short itemId) {
		this.petId = itemId;
		// One pet per owner: an existing pet is kept and only petId changes.
		Pet pet = GameWorld.findPet(this.id);
		if (pet == null) {
			pet = new Pet(this.id);
			// A new pet starts on the player, so it does not glide in from elsewhere.
			pet.x = this.x;
			pet.y = this.y;
			GameWorld.entities.addElement(pet);
		}
	}

	/** Rebuilds the look from the slots; the placeholder figure has nothing to rebuild. */
	public void refreshStats() {
	}

	public void resetEffects() {
		this.chat = null;
		this.hitState = 0;
		this.spotList.removeAllElements();
	}

	/** Drops what belonged to the area being left. */
	public void clear() {
		// The target is reset to the position below, so any walk in progress stops where it is.
		this.resetEffects();
		this.status = 0;
		this.tradeReady = false;
		this.targetX = this.x;
		this.targetY = this.y;
	}

	/** Walks toward the target a few pixels a frame, taking the next queued spot on arrival. */
	public void update() {
		// Counts every frame; the exchange end below compares against it.
		++this.moveTimer;
		// an exchange (performTrade: linkedId is the giver) ends: the receiver of a gift wears it
		if (this.linkedId != 0 && this.moveTimer > EXCHANGE) {
			// The gift is worn only with status 8, when this player is the partner and the catalog
			// knows the item.
			if (this.status == 8 && this.id == this.partnerId && Catalog.findItem((short) this.selectedItem) != null) {
				SocialScreen.applySelectedItem(this);
			}
			// Cleared whether or not a gift was applied, so the exchange ends once.
			this.status = 0;
			this.linkedId = 0;
		}
		// The next queued spot is taken only when the player stands exactly on the current target.
		if (this.x == this.targetX && this.y == this.targetY && this.spotList.size() > 0) {
			final Spot spot = (Spot) this.spotList.elementAt(0);
			this.spotList.removeElementAt(0);
			this.targetX = spot.x;
			this.targetY = spot.y;
		}
		final int dx = this.targetX - this.x;
		final int dy = this.targetY - this.y;
		// Facing is kept during purely vertical moves.
		if (dx != 0) {
			this.facing = dx < 0 ? 0 : Avatar.defaultFacing;
			this.direction = this.facing;
		}
		// Clamped to SPEED: dx 10 moves 3, and dx -2 moves -2, landing exactly on the target.
		this.x += dx > SPEED ? SPEED : (dx < -SPEED ? -SPEED : dx);
		this.y += dy > SPEED ? SPEED : (dy < -SPEED ? -SPEED : dy);
		// The chat is dropped once its update reports false.
		if (this.chat != null && !this.chat.update()) {
			this.chat = null;
		}
	}

	/** Placeholder figure standing on (x, y), with the name above it. */
	public void paint(final Graphics g) {
		// The own player is drawn blue and others green.
		g.setColor(this == GameMidlet.self ? 0x3070D0 : 0x60A060);
		g.fillRect(this.x - 8, this.y - 28, 16, 28);
		g.setColor(0xFFFFFF);
		// a light edge on the side the player faces
		g.fillRect(this.direction == 0 ? this.x - 8 : this.x + 6, this.y - 24, 2, 4);
		if (this.name != null) {
			// the level (setLevel) beside the name, the badge (setBadge) a mark before it
			final String label = this.level > 0 ? this.name + " (" + this.level + ")" : this.name;
			final int top = this.y - 30 - GameCanvas.font1.getHeight();
			GameCanvas.font1.drawString(g, label, this.x, top, 2);
			if (this.badge > 0) {
				g.setColor(0xFFD020);
				// The label is drawn centred, so half its width finds the left edge; the mark sits
				// 7 px before it.
				g.fillRect(this.x - GameCanvas.font1.getWidth(label) / 2 - 7, top + 3, 5, 5);
			}
			// a held status (a skill of the action menu or an emote) above, and a fight (-2) or a
			// kiss (12) while the exchange lasts
			if (this.status > 0 && this.linkedId == 0 || this.status == -2 || this.status == 12) {
				final int s = this.status;
				GameCanvas.font1.drawString(g, s == 1 ? Strings.skillNames[3] : s == 3 ? Strings.skillNames[0]
						: s == 5 ? Strings.skillNames[2] : s == 7 ? Strings.skillNames[1] : s == -2 ? "Đánh"
						: s == 12 ? "Hôn" : "(" + s + ")", this.x,
						top - GameCanvas.font1.getHeight(), 2);
			}
		}
	}
}
