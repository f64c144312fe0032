package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.GameCanvas;
import main.GameMidlet;

/** What stands in the current area besides the own player, and how it is drawn. */
public final class GameWorld {
	/**
	 * Reach of selection in the units of x and y; only ever compared in squared form against dx*dx
	 * + dy*dy.
	 */
	private static final int SELECT_RANGE = 24;

	/** Players, pets and structures of the area (not GameMidlet.self). */
	public static Vector entities = new Vector();
	public static Character selectedEntity;
	/** The selected player's name; the area's message line keeps the top. */
	public static Header headerLabel = new Header("");

	static {
		// Drawn low, so the area's message line keeps the top of the screen.
		headerLabel.low = true;
	}
	/** The area's special state (10, 19, 24, 25, 53 ...); -1 when there is none. */
	public static int state = -1;
	/** Structure progress queued by the network; created on first use. */
	public static Vector pending;
	/** Progress waiting for its structure to appear. */
	public static Vector lastEvents = new Vector();

	/**
	 * The own player is checked first, then the players (kind 0) of the area; null when the id
	 * matches none.
	 */
	public static Player findPlayer(final int id) {
		if (GameMidlet.self != null && GameMidlet.self.id == id) {
			return GameMidlet.self;
		}
		for (int i = 0; i < entities.size(); ++i) {
			final Character c = (Character) entities.elementAt(i);
			if (c.kind == 0 && ((Player) c).id == id) {
				return (Player) c;
			}
		}
		return null;
	}

	public static void addPlayer(final Player player) {
		player.targetX = player.x;
		player.targetY = player.y;
		entities.addElement(player);
		// A petId of -1 means the player has no pet.
		if (player.petId != -1) {
			player.equip(player.petId);
		}
	}

	/** The pet of the given player, or null. */
	public static Pet findPet(final int ownerId) {
		for (int i = 0; i < entities.size(); ++i) {
			final Character c = (Character) entities.elementAt(i);
			if (c.kind == 1 && ((Pet) c).ownerId == ownerId) {
				return (Pet) c;
			}
		}
		return null;
	}

	/** Area 0 is the safe zone. */
	public static boolean isSafeZone(final byte areaId) {
		return areaId == 0;
	}

	/** Hands each event to its structure; events whose structure is not here yet stay in the list. */
	public static void sendEvents(final Vector events) {
		// Walks backwards so that removing element i never shifts an element not yet visited.
		for (int i = events.size() - 1; i >= 0; --i) {
			final PendingEvent event = (PendingEvent) events.elementAt(i);
			for (int j = 0; j < entities.size(); ++j) {
				final Character c = (Character) entities.elementAt(j);
				if (c.kind == 5 && ((Structure) c).structId == event.structId) {
					((Structure) c).setProgress(event.progress);
					events.removeElementAt(i);
					// An event goes to one structure only, and after removeElementAt(i) index i no
					// longer names this event.
					break;
				}
			}
		}
	}

	private static void update() {
		// Queued progress joins the events still waiting, so progress that came before its
		// structure is retried every frame.
		if (pending != null && pending.size() > 0) {
			for (int i = 0; i < pending.size(); ++i) {
				lastEvents.addElement(pending.elementAt(i));
			}
			pending.removeAllElements();
			sendEvents(lastEvents);
		}
		final Player self = GameMidlet.self;
		// The own player is not in entities and is updated on its own; it must not be null here.
		self.update();
		// players who left go; a pet whose owner is gone goes too
		for (int i = entities.size() - 1; i >= 0; --i) {
			final Character c = (Character) entities.elementAt(i);
			// && binds before ||: a player goes when removed, a pet when its update returns false.
			if (c.kind == 0 && ((Player) c).removed || c.kind == 1 && !((Pet) c).update()) {
				entities.removeElementAt(i);
			} else if (c.kind == 0) {
				((Player) c).update();
			}
		}
		// the nearest player or structure within reach of the own player is selected
		Character nearest = null;
		// Starts one past 24*24 = 576, so a figure exactly 24 away is still selected and anything
		// farther never is.
		int best = SELECT_RANGE * SELECT_RANGE + 1;
		for (int i = 0; i < entities.size(); ++i) {
			final Character c = (Character) entities.elementAt(i);
			if (c.kind == 0 || c.kind == 5) {
				final int dx = c.x - self.x;
				final int dy = c.y - self.y;
				if (dx * dx + dy * dy < best) {
					best = dx * dx + dy * dy;
					nearest = c;
				}
			}
		}
		selectedEntity = nearest;
		// Selecting a structure, or nothing, clears the social screen's player.
		SocialScreen.selectedPlayer = nearest != null && nearest.kind == 0 ? (Player) nearest : null;
	}

	/** Updates the area, then draws it back to front (by y) where the camera shows it now. */
	public static void drawWorld(final Graphics g) {
		update();
		// insertion sort by y; the order barely changes between frames
		for (int i = 1; i < entities.size(); ++i) {
			final Object o = entities.elementAt(i);
			final int y = ((Character) o).y;
			int j = i - 1;
			while (j >= 0 && ((Character) entities.elementAt(j)).y > y) {
				entities.setElementAt(entities.elementAt(j), j + 1);
				--j;
			}
			entities.setElementAt(o, j + 1);
		}
		final Camera camera = Camera.getInstance();
		final int camX = camera.appliedX;
		final int camY = camera.appliedY;
		g.translate(-camX, -camY);
		final Player self = GameMidlet.self;
		boolean selfDrawn = false;
		for (int i = 0; i < entities.size(); ++i) {
			final Character c = (Character) entities.elementAt(i);
			// The own player is drawn just before the first figure lower on screen; figures on its
			// own y go first.
			if (!selfDrawn && c.y > self.y) {
				self.paint(g);
				selfDrawn = true;
			}
			if (c == selectedEntity) {
				g.setColor(0xFFFF00);
				g.drawArc(c.x - 12, c.y - 4, 24, 8, 0, 360);
			}
			if (c.kind == 0) {
				((Player) c).paint(g);
			} else if (c.kind == 1) {
				((Pet) c).paint(g);
			} else if (c.kind == 5) {
				((Structure) c).paint(g);
			}
		}
		// Covers an empty area and the case where no figure is lower than the own player.
		if (!selfDrawn) {
			self.paint(g);
		}
		// bubbles last, so none is hidden behind another figure
		final int bubbleUp = 32 + GameCanvas.font1.getHeight();
		if (self.chat != null) {
			self.chat.paint(g, self.x, self.y - bubbleUp);
		}
		for (int i = 0; i < entities.size(); ++i) {
			final Character c = (Character) entities.elementAt(i);
			if (c.kind == 0 && ((Avatar) c).chat != null) {
				((Avatar) c).chat.paint(g, c.x, c.y - bubbleUp);
			}
		}
		// Undoes the translate above, so later drawing is in screen space again.
		g.translate(camX, camY);
	}
}
