/*
 * Runs the shared social scene: a single screen that paints the world layer, visual effects and a
 * sliding message ticker, and turns menu picks and server callbacks into changes to the world and
 * network messages. Static fields hold the state that many calls share: the selected player, the
 * current area and zone, the pending action and skill, and the effect list. Server handlers find
 * players through GameWorld.findPlayer, change them, and pass changes on through NetClient or
 * SyncClient. Menus are built as Vectors of entries and handed to GameCanvas.overlay or
 * ListScreen. The constructor must have run before drawBar is called, because it loads the bar
 * image.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

public final class SocialScreen extends GameScreen implements GameEventHandler {
	/**
	 * Created by the first getInstance call and returned by every later one.
	 */
	private static SocialScreen instance;
	public static byte areaId;
	public static byte zoneId;
	/**
	 * -1 means no action is pending; setPendingAction ignores new requests until returnToMain
	 * resets this.
	 */
	public static byte pendingAction;
	public static Image effectImage;
	public static AnimatedSprite iconSprite;
	public static Player selectedPlayer;
	/**
	 * -1 means no skill is pending; performPendingSkill maps any value other than 0 to 3 to a
	 * result of 0.
	 */
	private static byte pendingSkill;
	/**
	 * menuIndex, skillIndex, emoteIndex and friendIndex are passed to showMenu as the starting
	 * highlight of their menus.
	 */
	public static int menuIndex;
	public static int skillIndex;
	public static int emoteIndex;
	public static int friendIndex;
	private static Image barImage;
	/**
	 * VisualEffect objects: update advances each one, paintOverlay draws them, enterArea empties
	 * the list and removePlayer drops a leaving player's effect.
	 */
	public static Vector effects;
	public static int selectedIndex;
	/**
	 * Toast entries placed at the top of the main menu, with their ids passed alongside; they are
	 * skipped in world state 25.
	 */
	public static Vector itemList;
	/**
	 * Toast entries appended to the action menu; it must be non-null when buildActionMenu runs.
	 */
	public static Vector liList;
	/**
	 * Stays -1 until a type 1 invite reply stores the inviting player's id before the switch to
	 * scene 11.
	 */
	public static int targetId;
	static byte[] tierCosts;
	public MenuItem menuCommand;
	public MenuItem chooseCommand;
	public MenuItem eventCommand;
	public MenuItem exitCommand;
	private MenuItem tradeCommand;
	/**
	 * Queue of ticker messages: only the head is painted, and update drops it when messageTimer
	 * runs out.
	 */
	private Vector messages;
	private int messageTimer;
	/**
	 * Number of update calls each message stays on screen; paintOverlay also uses it to work out
	 * how far the slide-in has gone.
	 */
	private int messageDelay;

	public final void show() {
		super.show();
	}

	public static SocialScreen getInstance() {
		if (instance == null)
			instance = new SocialScreen();
		return instance;
	}

	/**
	 * The right soft key starts as the choose command, which has no label on non-touch devices.
	 */
	public SocialScreen() {
		this.messages = new Vector();
		this.messageDelay = 60;
		this.menuCommand = new MenuItem("Menu", new MenuCommandAction(this));
		this.eventCommand = GameCanvas.overlay.createItem("Sự kiện",
				new EventAction(this), 15);
		this.chooseCommand = new MenuItem(
				GameCanvas.isTouchScreen ? "Chọn" : "",
				new ChooseAction(this));
		this.rightCommand = this.chooseCommand;
		this.exitCommand = new MenuItem("Thoát", new ExitAction(this));
		this.tradeCommand = new MenuItem("Giao dịch", new TradeAction(this));
		// The image can only be loaded between open and release of the resource pack.
		ResourceLoader.open("/effect.av");
		barImage = ResourceLoader.loadImage("bar");
		ResourceLoader.release();
	}

	static {
		// -1 marks no pending action or skill, no selection and no target.
		SocialScreen.pendingAction = -1;
		SocialScreen.pendingSkill = -1;
		SocialScreen.menuIndex = 0;
		SocialScreen.effects = new Vector();
		SocialScreen.selectedIndex = -1;
		ResourceLoader.open("/effect.av");
		SocialScreen.effectImage = ResourceLoader.loadImage("arF");
		// Frame size scales with BaseScreen.scale, so a scale of 2 gives 34 by 38 pixel frames.
		SocialScreen.iconSprite = AnimatedSprite.create("icon",
				17 * BaseScreen.scale, 19 * BaseScreen.scale);
		ResourceLoader.release();
		SocialScreen.targetId = -1;
		SocialScreen.tierCosts = new byte[] { 10, 4, 3, 5 };
	}

	/**
	 * Clears both pending requests, then shows the city map directly if scene 8 is already active;
	 * otherwise it asks GameManager to switch to scene 8.
	 */
	protected static void returnToMain() {
		GameCanvas.showWaiting();
		SocialScreen.pendingAction = -1;
		SocialScreen.pendingSkill = -1;
		if (GameMidlet.sceneId == 8) {
			CityMap.getInstance().show();
		} else {
			GameManager.getInstance().goTo(8);
		}
	}

	protected static void openHome() {
		ProfileScreen.getInstance().open(GameCanvas.currentScreen);
	}

	/**
	 * Does nothing without a selected player. The items are created in one order but added in
	 * another, so the menu reads fight, whisper, befriend, gift, kiss, view info, invite home.
	 */
	protected final void buildFriendMenu() {
		if (SocialScreen.selectedPlayer == null) {
			return;
		}
		final Vector v = new Vector();
		final MenuItem befriend = GameCanvas.overlay.createItem("Kết bạn",
				new BefriendAction(this), 11);
		final MenuItem gift = GameCanvas.overlay.createItem("Tặng quà",
				new GiftAction(this), 12);
		final MenuItem fight = GameCanvas.overlay.createItem("Đánh",
				new FightAction(this), 13);
		final MenuItem kiss = GameCanvas.overlay.createItem("Hôn",
				new KissAction(this), 21);
		final MenuItem viewInfo = GameCanvas.overlay.createItem("Xem thông tin",
				new ViewInfoAction(this), 19);
		final MenuItem whisper = GameCanvas.overlay.createItem("Nhắn tin riêng",
				new WhisperAction(this), 2);
		final MenuItem inviteHome = GameCanvas.overlay.createItem("Mời đến nhà",
				new InviteHomeAction(this), 22);
		v.addElement(fight);
		v.addElement(whisper);
		v.addElement(befriend);
		v.addElement(gift);
		v.addElement(kiss);
		v.addElement(viewInfo);
		v.addElement(inviteHome);
		GameCanvas.overlay.showMenu(v, SocialScreen.friendIndex,
				new SelectFriendAction(this));
	}

	/**
	 * Marks the local player as ready and runs performTrade as kind 1 with action 100 and bonus
	 * -1, so both players get status -2 and their dirty flags stay as they were.
	 */
	protected final void sendInvite() {
		if (SocialScreen.selectedPlayer == null) {
			return;
		}
		GameMidlet.self.tradeReady = true;
		this.performTrade(1, GameMidlet.self.id,
				SocialScreen.selectedPlayer.id, 100, -1);
	}

	protected static void sendRequest() {
		if (SocialScreen.selectedPlayer != null) {
			NetClient.getInstance().requestAction(0, SocialScreen.selectedPlayer.id);
		}
	}

	/**
	 * The dialog is closed first, even if the inviting player is no longer in the world. Type 0
	 * asks the user to confirm, type 1 stores the target and switches to scene 11, and any other
	 * type does nothing more.
	 */
	public final void onInviteReply(final byte type, final int playerId) {
		GameCanvas.closeDialog();
		final Avatar player;
		if ((player = GameWorld.findPlayer(playerId)) == null) {
			return;
		}
		if (type == 0) {
			GameCanvas.showConfirm("Bạn được " + player.name
					+ " mời về nhà. Bạn có muốn đi không ?",
					new InviteAction(this, playerId));
		} else if (type == 1) {
			SocialScreen.targetId = playerId;
			GameManager.getInstance().goTo(11);
			GameCanvas.showWaiting();
		}
	}

	/**
	 * Expects selectedPlayer to be set, since its id and name are read without a check.
	 */
	protected final void openTrade() {
		ProfileScreen.getInstance().open(SocialScreen.selectedPlayer.id,
				SocialScreen.selectedPlayer.name);
		ProfileScreen.getInstance().open(this);
	}

	/**
	 * Does nothing without a selected player. Each ShopScreen entry becomes a gift entry that
	 * keeps its index. ListScreen is shown before setMenus, the two amount entries are then added
	 * to its current list, and rebuild runs last so that those added entries appear.
	 */
	protected final void buildShopMenu() {
		if (SocialScreen.selectedPlayer == null) {
			return;
		}
		ShopScreen.getInstance().select(8, SocialScreen.selectedPlayer);
		ShopScreen.getInstance().deselect(3, SocialScreen.selectedPlayer);
		final Vector items = new Vector();
		for (int i = 0; i < ShopScreen.getInstance().entries.size(); ++i) {
			final CatalogItem item2 = (CatalogItem) ShopScreen.getInstance().entries
					.elementAt(i);
			items.addElement(new GiftEntry(this, "Tặng quà",
					new GiftItemAction(this, item2), item2, i));
		}
		ListScreen.getInstance().show();
		ListScreen.getInstance().setMenus(new String[] { "Mua vật phẩm" },
				new Vector[] { items }, null);
		// prices and amounts are handed whole to every amount entry, and index j picks which pair
		// applies.
		final String[] prices = { "10.000", "2.000" };
		final byte[] amounts = { 0, 102 };
		for (int j = 0; j < 2; ++j) {
			final AmountEntry amountEntry = new AmountEntry(this, "",
					new AmountAction(this, j, amounts), j, prices);
			ListScreen.getInstance().lists[ListScreen.currentList]
					.addElement(amountEntry);
		}
		ListScreen.getInstance().rebuild();
	}

	/**
	 * Only opens while the local player's status is 0. If a structure (kind 5) is selected, its
	 * structure is opened on the server instead of the menu.
	 */
	protected final void buildActionMenu() {
		if (GameMidlet.self.status != 0) {
			return;
		}
		if (GameWorld.selectedEntity != null
				&& GameWorld.selectedEntity.kind == 5) {
			NetClient.getInstance().openStructure(
					((Structure) GameWorld.selectedEntity).structId);
			return;
		}
		final Vector v = new Vector();
		final MenuItem action = GameCanvas.overlay.createItem("Hành động",
				new ActionMenuAction(this), 1);
		final MenuItem emotion = GameCanvas.overlay.createItem("Cảm xúc",
				new EmoteAction(this), 0);
		final MenuItem trade = GameCanvas.overlay.createItem("Giao dịch",
				new TradeMenuAction(this), 20);
		final MenuItem profile = GameCanvas.overlay.createItem("Bản thân",
				new SelfAction(this), 17);
		final MenuItem friends = GameCanvas.overlay.createItem("Bạn bè",
				new FriendMenuAction(this), 18);
		// Fixed order: friends, event, action, emotion, trade, profile, then one entry for each
		// Toast in liList.
		v.addElement(friends);
		v.addElement(this.eventCommand);
		v.addElement(action);
		v.addElement(emotion);
		v.addElement(trade);
		v.addElement(profile);
		if (SocialScreen.liList.size() > 0) {
			for (int i = 0; i < SocialScreen.liList.size(); ++i) {
				final Toast toast;
				v.addElement(new FriendEntry(this,
						(toast = (Toast) SocialScreen.liList.elementAt(i)).text,
						new FriendAction(this, toast), toast));
			}
		}
		GameCanvas.overlay.showMenu(v, SocialScreen.menuIndex,
				new RosterAction(this));
	}

	/**
	 * Item entries come first only when the world state is not 25 and itemList has entries;
	 * array[i] holds the id of the toast behind menu entry i. For example, toasts with ids 5 and 9
	 * give array {5, 9} and a menu of five entries. With no items, array stays null.
	 */
	protected final void buildMainMenu() {
		final Vector v = new Vector();
		short[] array = null;
		if (GameWorld.state != 25 && SocialScreen.itemList != null
				&& SocialScreen.itemList.size() > 0) {
			array = new short[SocialScreen.itemList.size()];
			for (int i = 0; i < SocialScreen.itemList.size(); ++i) {
				final Toast toast;
				v.addElement(new MenuItem((toast = (Toast) SocialScreen.itemList
						.elementAt(i)).text, new ItemAction(this, i)));
				array[i] = (short) toast.id;
			}
		}
		// These three entries are always present, at the end.
		v.addElement(new MenuItem("Xem giờ", new DateTimeInfo()));
		v.addElement(new MenuItem("Đăng xuất", new LogoutAction()));
		v.addElement(this.exitCommand);
		GameCanvas.overlay.showMenu(v, 0, array);
	}

	/**
	 * Applies the status locally first, then sends the same value to the sync server.
	 */
	public static void setStatus(final byte status) {
		GameMidlet.self.setStatus(status);
		SyncClient.getInstance().sendStatus(status);
	}

	/**
	 * Sends spot + 100 so that receivers can tell a move from a plain status; for example, spot 3
	 * is sent as 103. setPlayerStatus decodes this from a byte, so only values from 100 to 127
	 * (spots 0 to 27) decode as moves there.
	 */
	public static void moveTo(final int spot) {
		GameMidlet.self.moveTo(spot);
		// Resetting lastSpot and moveTimer starts the move from the home spot with a fresh timer;
		// setPlayerStatus and performTrade reset them the same way.
		GameMidlet.self.lastSpot = GameMidlet.self.homeSpot;
		GameMidlet.self.moveTimer = 0;
		SyncClient.getInstance().sendStatus(spot + 100);
	}

	/**
	 * Unknown player ids are ignored.
	 */
	public static void setPlayerStatus(final int playerId, final byte status) {
		final Player player;
		if ((player = GameWorld.findPlayer(playerId)) != null) {
			// values from 100 up are a move to spot (value - 100)
			if (status >= 100) {
				player.moveTo(status - 100);
				player.lastSpot = player.homeSpot;
				player.moveTimer = 0;
			} else {
				player.setStatus(status);
			}
		}
	}

	/**
	 * Four skill entries with icons 7 to 10; each action keeps its skill index.
	 */
	protected final void buildSkillMenu() {
		final Vector v = new Vector();
		for (int i = 0; i < 4; ++i) {
			v.addElement(GameCanvas.overlay.createItem(Strings.skillNames[i],
					new SkillAction(this, i), i + 7));
		}
		GameCanvas.overlay.showMenu(v, SocialScreen.skillIndex,
				new SkillMenuAction(this));
	}

	/**
	 * Twelve entries with empty labels; each one gets the whole code array and its own index, so
	 * the entry at index 0 stands for code 4.
	 */
	protected final void buildEmoteMenu() {
		final byte[] array = { 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 3, 2 };
		final Vector v = new Vector();
		for (int i = 0; i < array.length; ++i) {
			final int index = i;
			v.addElement(new EmoteEntry(this, "", new EmoteChoiceAction(
					this, index, array), array, index));
		}
		GameCanvas.overlay.showMenu(v, SocialScreen.emoteIndex,
				new EmoteMenuAction(this));
	}

	/**
	 * Runs once per frame. Assets are unloaded whenever the world state is not -1.
	 */
	public final void update() {
		if (GameWorld.state != -1) {
			GameCanvas.assets.unload();
		}
		if (GameWorld.selectedEntity != null) {
			// The trade command is offered only for a selected non-structure entity whose selected
			// player id is above 2000000000; any other selection leaves the right key null here,
			// and it then falls back to the choose command.
			if (SocialScreen.selectedPlayer != null
					&& GameWorld.selectedEntity.kind != 5
					&& SocialScreen.selectedPlayer.id > 2000000000) {
				this.rightCommand = this.tradeCommand;
			} else {
				this.rightCommand = null;
			}
			this.header = GameWorld.headerLabel;
			if (GameWorld.selectedEntity.kind == 0) {
				this.header.text = ((Avatar) GameWorld.selectedEntity).name;
				// Long names are cut to 10 characters plus "..", so a 12-character name shows its
				// first 10.
				if (this.header.text.length() > 10) {
					this.header.text = this.header.text.substring(0, 10) + "..";
				}
			}
		}
		// The header is cleared only if it is the world label, so a header set elsewhere survives
		// after the selection ends.
		if (GameWorld.selectedEntity == null
				&& this.header == GameWorld.headerLabel) {
			this.header = null;
			this.rightCommand = null;
		}
		if (this.rightCommand == null) {
			this.rightCommand = this.chooseCommand;
		}
		if (SocialScreen.effects.size() > 0) {
			for (int i = 0; i < SocialScreen.effects.size(); ++i) {
				((VisualEffect) SocialScreen.effects.elementAt(i))
				.update();
			}
		}
		// When the timer reaches 0, the head message is dropped and the timer restarts only if
		// more messages wait. An empty queue leaves it at 0, so addMessage can start it again.
		if (this.messageTimer > 0) {
			--this.messageTimer;
			if (this.messageTimer == 0) {
				if (this.messages.size() > 0) {
					this.messages.removeElementAt(0);
				}
				if (this.messages.size() > 0) {
					this.messageTimer = this.messageDelay;
				}
			}
		}
	}

	public final void onHide() {
		super.onHide();
		GameCanvas.assets.clear();
		GameMidlet.self.clear();
	}

	/**
	 * The overlay is painted first so that anything the base screen paints ends up on top.
	 */
	public final void paint(final Graphics graphics) {
		this.paintOverlay(graphics);
		super.paint(graphics);
	}

	/**
	 * Layer order: asset layer, effects, zone labels (world states 10 and 19 only), top assets,
	 * ticker, then the world. The clip is set again before the ticker and before the world.
	 */
	public final void paintOverlay(final Graphics graphics) {
		GameCanvas.setupClip(graphics);
		GameCanvas.assets.paintLayer(graphics);
		if (SocialScreen.effects.size() > 0) {
			for (int i = 0; i < SocialScreen.effects.size(); ++i) {
				((VisualEffect) SocialScreen.effects.elementAt(i))
				.paint(graphics);
			}
		}
		if (GameWorld.state == 10 || GameWorld.state == 19) {
			for (int j = 0; j < Strings.zoneLabels.length; ++j) {
				// Labels are spaced 48 units apart from x = 227 × scale, so at scale 1 they are
				// centred at 227, 275, 323 and so on.
				GameCanvas.font3.drawString(graphics, Strings.zoneLabels[j],
						(179 + j * 48 + 48) * BaseScreen.scale,
						57 * BaseScreen.scale, 2);
			}
		}
		GameCanvas.assets.paintTop(graphics);
		GameCanvas.setupClip(graphics);
		if (this.messages.size() != 0) {
			final String s = (String) this.messages.elementAt(0);
			int steps;
			// steps is how many updates the current message has been shown, capped at 10. On a 240
			// pixel screen the offset is 120 after one step and 30 after three, and after ten
			// steps it is 0, so the text rests at x = 3.
			if ((steps = this.messageDelay - this.messageTimer) > 10) {
				steps = 10;
			}
			// the message slides in from the right while the timer runs
			int offset = GameCanvas.screenWidth;
			for (int k = 0; k < steps; ++k) {
				offset >>= 1;
			}
			GameCanvas.font0.drawString(graphics, s, offset + 3, 2, 0);
		}
		GameCanvas.setupClip(graphics);
		GameWorld.drawWorld(graphics);
	}

	/**
	 * Called when the server places the local player in an area. A zoneId of -1 means the zone is
	 * full: a message is shown and no state changes.
	 */
	public final void enterArea(final byte areaId, final byte zoneId, final short x,
			final short y, final Vector vector) {
		if (zoneId == -1) {
			GameCanvas.showMessage("Khu vực đã đầy.", new ZoneAction(this));
			return;
		}
		// Entering a safe zone forces a size-change pass and a settings refresh.
		if (GameWorld.isSafeZone(areaId)) {
			if (BaseScreen.fullscreen) {
				InputField.editing = true;
			}
			SettingsScreen.needsRefresh = true;
			GameCanvas.instance.sizeChanged(0, 0);
		}
		GameMidlet.self.x = x;
		GameMidlet.self.y = y;
		GameCanvas.clearKeyReleased();
		SocialScreen.areaId = areaId;
		SocialScreen.zoneId = zoneId;
		// Old effects and selections belong to the previous area and are dropped before the new
		// entities load.
		SocialScreen.effects.removeAllElements();
		SocialScreen.selectedPlayer = null;
		GameWorld.selectedEntity = null;
		GameCanvas.assets.setLayer(areaId + 1);
		// show runs only when this screen is not already current, so an area change inside the
		// scene does not show it again.
		if (GameCanvas.currentScreen != this) {
			super.show();
		}
		for (int i = 0; i < vector.size(); ++i) {
			final Character character;
			// Players get their current position as target so they start out standing still. The
			// local player's own record is skipped after refreshStats, and other players get the
			// clan bonus before being added. Structures record their start position, and every
			// other kind is ignored.
			if ((character = (Character) vector.elementAt(i)).kind == 0) {
				final Player player;
				(player = (Player) character).targetX = player.x;
				player.targetY = player.y;
				player.direction = player.facing;
				player.refreshStats();
				if (player.id == GameMidlet.self.id) {
					continue;
				}
				applyBonus(player);
				GameWorld.addPlayer(player);
			} else if (character.kind == 5) {
				final Structure structure;
				(structure = (Structure) character).prevX = structure.x;
				structure.prevY = structure.y;
				GameWorld.entities.addElement(structure);
			}
		}
		// A pending teleport moves the player to 33 pixels above the teleport target. Otherwise y
		// is nudged by one and the position is sent again, so the server gets a fresh position. In
		// both cases nothing is sent outside scenes 9 and 11.
		if (Teleport.pending) {
			moveOwnPlayer(Teleport.target.x, Teleport.target.y - 33,
					GameMidlet.self.facing);
		} else {
			++GameMidlet.self.y;
			resendPosition();
		}
		// The home spot is then broadcast through the status channel as spot + 100.
		moveTo(GameMidlet.self.homeSpot);
		if (GameWorld.state == 10) {
			Camera.getInstance().reset();
		}
		this.leftCommand = this.menuCommand;
		SocialScreen.selectedPlayer = null;
		// Outside world state 25 the dialog is closed; in state 25 it stays open and the city
		// map's images are released instead.
		if (GameWorld.state != 25) {
			GameCanvas.closeDialog();
			return;
		}
		CityMap.getInstance();
		CityMap.releaseImages();
	}

	/**
	 * Sends the position before switching to scene 3. The skill is stored as a byte for
	 * performPendingSkill to read later.
	 */
	public final void setPendingSkill(final int skill) {
		GameCanvas.showWaiting();
		this.resendPosition();
		GameManager.getInstance().goTo(3);
		SocialScreen.pendingSkill = (byte) skill;
	}

	public static void sendCancel() {
		NetClient.getInstance().sendCommand(10, -1);
	}

	/**
	 * Maps the pending skill to a result: 0 gives 3, 1 gives 7, 2 gives 5, 3 gives 1, and any
	 * other value, including -1, gives 0.
	 */
	public static void performPendingSkill() {
		int result = 0;
		switch (SocialScreen.pendingSkill) {
		case 0: {
			result = 3;
			break;
		}
		case 1: {
			result = 7;
			break;
		}
		case 2: {
			result = 5;
			break;
		}
		case 3: {
			result = 1;
			break;
		}
		}
		GameManager.getInstance().setResult(result);
	}

	/**
	 * A second request while one is pending is ignored; returnToMain clears the slot.
	 */
	public final void setPendingAction(final byte pendingAction) {
		if (SocialScreen.pendingAction != -1) {
			return;
		}
		this.resendPosition();
		GameCanvas.showWaiting();
		SocialScreen.pendingAction = pendingAction;
		GameManager.getInstance().goTo(8);
	}

	/**
	 * Outside scenes 9 and 11 neither the local target nor the server is updated.
	 */
	public static void moveOwnPlayer(final int targetX, final int targetY,
			final int facing) {
		if (GameMidlet.sceneId != 9 && GameMidlet.sceneId != 11) {
			return;
		}
		GameMidlet.self.targetX = targetX;
		GameMidlet.self.targetY = targetY;
		NetClient.getInstance().sendMove(targetX, targetY, facing);
	}

	public final void resendPosition() {
		moveOwnPlayer(GameMidlet.self.x, GameMidlet.self.y,
				GameMidlet.self.facing);
	}

	/**
	 * Moves for the local player are ignored, since its own position is driven locally. Unknown
	 * ids are ignored.
	 */
	public static void queueMove(final int playerId, final int x, final int y,
			final int time) {
		final Player player = GameWorld.findPlayer(playerId);
		if (playerId == GameMidlet.self.id) {
			return;
		}
		if (player != null) {
			// A player marked dirty by finishAdd and standing at status 0 takes its first position
			// as a direct target once; later positions only queue.
			if (player.dirty && player.status == 0) {
				player.dirty = false;
				player.setTarget(x, y);
			}
			if (player.hitState == -3) {
				player.hitState = 0;
			}
			player.turnTarget = -1;
			// Each position is appended with its time, so moves replay in arrival order.
			player.spotList.addElement(new Spot(x, y, time));
		}
	}

	/**
	 * Any entity already registered under the same id is removed first, so a re-sent player never
	 * appears twice.
	 */
	public final void finishAdd(final Player added) {
		applyBonus(added);
		added.refreshStats();
		added.dirty = true;
		final Player existing;
		if ((existing = GameWorld.findPlayer(added.id)) != null) {
			GameWorld.entities.removeElement(existing);
		}
		GameWorld.addPlayer(added);
	}

	private static void applyBonus(final Player player) {
		final ItemTemplate template;
		// If a template matching 50 is found among the slots, its clanId is copied to the player;
		// otherwise clanId is left as it is.
		if ((template = Catalog.findTemplate(player.slots, 50)) != null) {
			player.clanId = template.clanId;
		}
	}

	/**
	 * The player is flagged as removed and its effects are reset rather than deleted from the
	 * entity list; its visual effect, if any, is dropped from effects.
	 */
	public static void removePlayer(final int playerId) {
		final Player player;
		if ((player = GameWorld.findPlayer(playerId)) != null) {
			player.resetEffects();
			player.removed = true;
			final VisualEffect visualEffect;
			if ((visualEffect = EffectManager.findEffect(playerId)) != null) {
				SocialScreen.effects.removeElement(visualEffect);
			}
		}
	}

	public final void handleKey(final int key) {
		// The effect handler sees each key before the base screen handles it.
		Effect.getInstance().handleKey(key, this);
		super.handleKey(key);
	}

	/**
	 * Blank input is ignored. Text containing "dmw" anywhere goes only as a private message to the
	 * selected player, or is dropped if no player is selected.
	 */
	public final void onChat(final String string) {
		if (string.trim().equals("")) {
			return;
		}
		if (string.indexOf("dmw") != -1) {
			if (SocialScreen.selectedPlayer != null) {
				GameManager.getInstance().sendPrivateMessage(
						SocialScreen.selectedPlayer.id, string);
			}
			return;
		}
		// Text starting with "ptw" or "gjm" has the selected player's chat items appended; for
		// example, "ptw hi" with items a and b becomes "ptw hi ( a b).". If that player has no
		// chat items, the text goes to public chat.
		if ((string.indexOf("ptw") == 0 || string.indexOf("gjm") == 0)
				&& SocialScreen.selectedPlayer != null) {
			if (SocialScreen.selectedPlayer.chat != null
					&& SocialScreen.selectedPlayer.chat.items != null) {
				String string3 = string + " (";
				for (int i = 0; i < SocialScreen.selectedPlayer.chat.items.length; ++i) {
					string3 = string3 + " " + SocialScreen.selectedPlayer.chat.items[i];
				}
				GameManager.getInstance().sendPrivateMessage(
						SocialScreen.selectedPlayer.id, string3 + ").");
				return;
			}
		}
		NetClient.getInstance().sendChat(string);
	}

	/**
	 * Ignored in world states 24 and 53 and for unknown players. A new bubble gets flag 1 when the
	 * id is 2000000000 or more, and such ids are also kept out of the profile chat log.
	 */
	public static void showMessage(final int playerId, final String s) {
		if (GameWorld.state == 24 || GameWorld.state == 53) {
			return;
		}
		final Avatar player;
		if ((player = GameWorld.findPlayer(playerId)) == null) {
			return;
		}
		if (player.chat == null) {
			player.chat = new ChatBubble(100, s, (byte) ((playerId >= 2000000000) ? 1
					: 0));
		} else {
			player.chat.add(100, s);
		}
		if (playerId >= 2000000000) {
			return;
		}
		ProfileScreen.getInstance().chatLog.addLine(player.name + ": " + s);
	}

	/**
	 * Only sends while a selected player exists and has status 0.
	 */
	protected static void offerKiss() {
		if (SocialScreen.selectedPlayer == null
				|| SocialScreen.selectedPlayer.status != 0) {
			return;
		}
		NetClient.getInstance().sendOffer(SocialScreen.selectedPlayer.id, 101);
	}

	/**
	 * The template is read as a CatalogItem, and its first two prices fill the two buy options.
	 */
	public final void showDetails(final int templateId) {
		if (SocialScreen.selectedPlayer == null) {
			return;
		}
		final ItemTemplate itemTemplate = Catalog.findTemplateById(templateId);
		GameCanvas.showBuyDialog(((CatalogItem) itemTemplate).prices[0],
				((CatalogItem) itemTemplate).prices[1], new BuyAction(this,
						itemTemplate), new BuyWithBarsAction(this,
								itemTemplate), null);
	}

	/**
	 * Only checks that the balance is above zero, not that it covers a price. Expects
	 * selectedPlayer to be set.
	 */
	protected static void payForItem(final int itemId) {
		if (GameMidlet.self.getCoins() <= 0) {
			GameCanvas.showMessage("Bạn không đủ tiền");
			return;
		}
		NetClient.getInstance().sendOffer(SocialScreen.selectedPlayer.id, itemId);
	}

	/**
	 * An action of -1 carries an error to show; any other value runs as a kind 1 trade.
	 */
	public final void onSelectEntry(final int fromId, final int toId, final int action,
			final String error, final int bonus) {
		if (action == -1) {
			GameCanvas.showMessage(error);
			return;
		}
		this.performTrade(1, fromId, toId, action, bonus);
	}

	/**
	 * An itemId of -1 carries an error. When the local player is the giver, the server's amount
	 * replaces the coin balance for kind 1 or stats[2] for kind 2 before the gift animation runs
	 * as kind 0.
	 */
	public final void onItemChosen(final int fromId, final int toId, final int itemId,
			final String error, final int amount, final int kind) {
		if (itemId == -1) {
			GameCanvas.showMessage(error);
			return;
		}
		if (fromId == GameMidlet.self.id) {
			if (kind == 1) {
				GameMidlet.self.setCoins(amount);
			} else if (kind == 2) {
				GameMidlet.self.stats[2] = amount;
			}
		}
		this.performTrade(0, fromId, toId, itemId, 0);
	}

	/**
	 * Links giver and receiver: both linkedId values become the giver's id and both partnerId
	 * values the receiver's id. Unknown ids on either side stop it before any change.
	 */
	private void performTrade(final int kind, final int fromId, final int toId, final int action, final int bonus) {
		final Player player = GameWorld.findPlayer(fromId);
		final Player player2 = GameWorld.findPlayer(toId);
		if (player == null || player2 == null) {
			return;
		}
		player.partnerId = player2.id;
		player.linkedId = player.id;
		player2.linkedId = player.id;
		player2.partnerId = player2.id;
		if (fromId == GameMidlet.self.id) {
			GameMidlet.self.targetY = player2.y;
			final int targetX;
			// stand 15 pixels beside the partner, on our own side
			if (GameMidlet.self.x < player2.x) {
				targetX = player2.x - 15;
			} else {
				targetX = player2.x + 15;
			}
			GameMidlet.self.targetX = targetX;
			moveOwnPlayer(targetX, player2.y, GameMidlet.self.facing);
		}
		// A local receiver keeps its place but turns: it faces 0 if the giver does not face 0, and
		// Avatar.defaultFacing if the giver faces 0.
		if (toId == GameMidlet.self.id) {
			moveOwnPlayer(GameMidlet.self.x, GameMidlet.self.y,
					(player.facing == 0) ? Avatar.defaultFacing : 0);
		}
		// Kind 1 handles actions 0, 100, 101 and 102. Any other action only gets the spot reset at
		// the end. The giver is player and the receiver player2.
		if (kind == 1) {
			player2.turnTarget = -1;
			switch (action) {
			case 0: {
				player.status = -3;
				player2.status = -3;
				addMessage(new StringBuffer(String.valueOf(player.name))
						.append(" tặng hoa rơi cho ")
						.append(player2.name)
						.toString());
				break;
			}
			case 100: {
				if (player2.status != -2) {
					player2.status = -2;
				}
				if (player.status != -2) {
					player.status = -2;
				}
				// sendInvite passes -1, so dirty is left alone in that case.
				if (bonus != -1) {
					player.dirty = true;
					player2.dirty = true;
				}
				player2.bonus = (player.bonus = (short) bonus);
				break;
			}
			case 101: {
				player.status = 12;
				player2.status = 12;
				player2.bonus = (player.bonus = (short) bonus);
				break;
			}
			case 102: {
				player.status = 12;
				player2.status = 12;
				player2.bonus = (player.bonus = (short) bonus);
				addMessage(new StringBuffer(String.valueOf(player.name))
						.append(" ")
						.append("Tặng quà")
						.append(" ")
						.append(player2.name)
						.toString());
				break;
			}
			}
		} else {
			// Kind 0 is an item gift: giver status 9, receiver status 8. The item id is kept in
			// selectedItem and must exist in the catalog, since its display name is read without a
			// check.
			player.status = 9;
			player2.status = 8;
			player2.turnTarget = -1;
			player2.selectedItem = action;
			final CatalogItem item2 = Catalog.findItem((short) action);
			addMessage(new StringBuffer(String.valueOf(player.name))
					.append(" ")
					.append("tặng")
					.append(" ")
					.append(item2.displayName)
					.append(" ")
					.append("cho")
					.append(" ")
					.append(player2.name)
					.toString());
		}
		// Both players restart their spot cycle from home, as in moveTo.
		player2.lastSpot = player2.homeSpot;
		player2.moveTimer = 0;
		player.lastSpot = player.homeSpot;
		player.moveTimer = 0;
	}

	/**
	 * An item whose category already has a slot replaces that slot's item in place. Otherwise a
	 * new slot is added, and stats are refreshed only on this add path.
	 */
	public static void applySelectedItem(final Player player) {
		final ItemTemplate template = Catalog.findTemplateById(player.selectedItem);
		final ItemSlot slot;
		if ((slot = Catalog.findSlotByCategory(template.category, player.slots)) == null) {
			player.addSlot(new ItemSlot((short) player.selectedItem));
			player.refreshStats();
			return;
		}
		slot.itemId = (short) player.selectedItem;
	}

	public static void inviteFriend(final Player selectedPlayer) {
		if (selectedPlayer == null) {
			return;
		}
		// Until the friend list is loaded, no invite is sent; the player is stored and pendingInvite set so
		// the request can resume later.
		if (FriendListScreen.friendIds == null) {
			Loader.getInstance().release();
			SocialScreen.selectedPlayer = selectedPlayer;
			FriendListScreen.pendingInvite = 1;
			GameCanvas.showWaiting();
			return;
		}
		// Players already in the friend list are not invited again.
		if (FriendListScreen.findFriend(selectedPlayer.id) != null) {
			GameCanvas.showMessage("Người này đã là bạn của bạn.");
			return;
		}
		NetClient.getInstance().sendInvite(selectedPlayer.id);
		GameCanvas.showMessage("Xin chờ " + selectedPlayer.name + "  " + "Đồng ý");
	}

	/**
	 * The popup is modal and is queued on the profile screen. alertCount only goes up when that
	 * screen is not the one being shown.
	 */
	public final void showInvite(final Player player, final String text) {
		final Popup popup;
		(popup = new Popup("Kết bạn", -2, new MenuItem("Đồng ý",
				new AcceptAction(this, player)), new MenuItem("Từ chối",
						new DeclineAction(this, player)), false)).setText(text);
		popup.modal = true;
		ProfileScreen.getInstance().addDialog(popup);
		if (GameCanvas.currentScreen != ProfileScreen.getInstance()) {
			GameScreen.alertCount++;
		}
	}

	/**
	 * When b is true, the friend list is closed and cleared before the message appears.
	 */
	public static void showPopup(final boolean b, final String s) {
		if (b) {
			FriendListScreen.closeList();
			FriendListScreen.clear();
		}
		GameCanvas.showMessage(s);
	}

	/**
	 * Expects selectedPlayer to be set.
	 */
	protected static void sendWait() {
		GameCanvas.showCancelDialog("Xin chờ");
		NetClient.getInstance().sendWait(SocialScreen.selectedPlayer.id);
	}

	/**
	 * The local player's own items are not touched here. Unknown players or items are ignored.
	 */
	public static void removeItem(final int playerId, final int itemId) {
		if (playerId == GameMidlet.self.id) {
			return;
		}
		final Player player;
		final ItemSlot itemSlot;
		if ((player = GameWorld.findPlayer(playerId)) != null
				&& (itemSlot = Catalog.findSlot(player.slots, itemId)) != null) {
			player.slots.removeElement(itemSlot);
		}
	}

	public final void onRanking(final int[] array) {
		Rankings.getInstance().setIds(array);
		Rankings.getInstance().open(this);
	}

	/**
	 * selfItems must be stored first, because updateStats reads it when building the local
	 * player's inventory tab.
	 */
	public final void setItems(final Vector selfItems) {
		GameMidlet.selfItems = selfItems;
		this.updateStats(GameMidlet.self, GameMidlet.selfStats);
	}

	/**
	 * Catalog.findItem's result is used without a check, so itemId must be in the catalog.
	 */
	public static void useItem(final int playerId, final short itemId) {
		final Player player;
		if ((player = GameWorld.findPlayer(playerId)) == null) {
			return;
		}
		final CatalogItem item2;
		// Category -1 toggles the equipped pet: if already equipped, its world entity is removed
		// and petId cleared; otherwise it is equipped and the look synced. Other categories
		// toggle presence of the slot.
		if ((item2 = Catalog.findItem(itemId)).category == -1) {
			if (player.petId == itemId) {
				final Pet pet;
				if ((pet = GameWorld.findPet(player.id)) != null) {
					GameWorld.entities.removeElement(pet);
					player.petId = -1;
				}
			} else {
				player.equip(itemId);
				SyncClient.getInstance().sendAppearance(player.id);
			}
		} else {
			final ItemSlot itemSlot;
			if ((itemSlot = Catalog.findSlot(player.slots, itemId)) != null) {
				player.slots.removeElement(itemSlot);
			} else {
				player.insertSlot(new ItemSlot(itemId));
				player.refreshStats();
			}
		}
		// After the local player's own change, the list scrollbar is reset and selfItems is
		// cleared, so setItems must supply the inventory again before updateStats can rebuild the
		// local player's view.
		if (playerId == GameMidlet.self.id) {
			if (GameCanvas.currentScreen == ListScreen.getInstance()) {
				ListScreen.getInstance().header.scrollbar
				.reset();
			}
			GameMidlet.selfItems = null;
			GameCanvas.closeDialog();
		}
	}

	/**
	 * Builds the profile tabs from a fresh Player that takes source's name, balance, id, pet and
	 * badge. Only slots whose item is in the catalog and whose category is not 100 are kept.
	 */
	public final void updateStats(final Player source, final Stats stats) {
		final Player copy;
		(copy = new Player()).name = source.name;
		copy.setCoins(source.getCoins());
		copy.id = source.id;
		copy.petId = source.petId;
		copy.badge = source.badge;
		for (int i = 0; i < source.slots.size(); ++i) {
			final ItemSlot itemSlot;
			final CatalogItem item2;
			if ((item2 = Catalog
					.findItem((itemSlot = (ItemSlot) source.slots.elementAt(i)).itemId)) != null
					&& item2.category != 100) {
				copy.addSlot(itemSlot);
			}
		}
		final Vector vector = new Vector();
		final Vector vector2 = new Vector();
		for (int j = 0; j < copy.slots.size(); ++j) {
			final int index = j;
			final ItemSlot itemSlot2;
			final CatalogItem item2 = Catalog
					.findItem((itemSlot2 = (ItemSlot) copy.slots.elementAt(index)).itemId);
			// For the local player, vector2 runs parallel to vector: entry j holds a drop command,
			// or null when the category is not removable, so indices line up when addItems
			// attaches them.
			if (copy.id == GameMidlet.self.id) {
				MenuItem menuItem = null;
				if (Catalog.isRemovable(item2.category)) {
					menuItem = new MenuItem("Bỏ", new DropAction(this, item2,
							itemSlot2));
				}
				vector2.addElement(menuItem);
			}
			// Other players' non-removable items get a move label; every other slot entry gets an
			// empty label.
			String s = "";
			if (copy.id != GameMidlet.self.id
					&& !Catalog.isRemovable(item2.category)) {
				s = "Di chuyển";
			}
			vector.addElement(new SlotEntry(this, s, new SlotAction(this,
					copy.id, item2, itemSlot2), item2, itemSlot2, index));
		}
		// A pet adds a move entry after the slots.
		if (copy.petId != -1) {
			final Player player = copy;
			final CatalogItem item3 = Catalog.findItem(copy.petId);
			vector.addElement(new MoveEntry(this, "Di chuyển", new MoveAction(
					this, player), item3, player));
		}
		final Vector vector3 = new Vector();
		String s2 = "";
		// The info entry is labelled with details when source.detailId is set, with the upgrade
		// label for the local player, and left empty otherwise.
		if (source.detailId != -1) {
			s2 = "Chi tiết";
		} else if (source.id == GameMidlet.self.id) {
			s2 = "Nâng cấp rương";
		}
		String s3 = "TK Chính: " + GameCanvas.formatNumber(source.getCoins());
		// A stats[2] of -1 means the second balance is left off the line.
		if (source.stats[2] != -1) {
			s3 = s3 + " - " + GameCanvas.formatNumber(source.stats[2]) + "lượng";
		}
		final Toast toast = new Toast(s3, GameCanvas.font3.stringWidth(s3));
		final Pet pet2 = GameWorld.findPet(source.id);
		vector3.addElement(new InfoEntry(s2, new InfoAction(source), source, pet2,
				toast));
		vector3.addElement(new StatsEntry(this, "", new StatsAction(this), stats));
		final Vector vector5 = new Vector();
		final Vector vector6 = new Vector();
		// Only the local player gets the inventory tab: vector5 holds use entries and vector6 the
		// matching remove commands at the same indices.
		if (GameMidlet.self.id == source.id) {
			for (int k = 0; k < GameMidlet.selfItems.size(); ++k) {
				final int index = k;
				final ItemSlot itemSlot2;
				final CatalogItem item4 = Catalog
						.findItem((itemSlot2 = (ItemSlot) GameMidlet.selfItems
								.elementAt(index)).itemId);
				vector6.addElement(new MenuItem("Bỏ", new RemoveAction(this,
						item4, itemSlot2)));
				vector5.addElement(new UseEntry(this, "Sử dụng",
						new UseAction(this, itemSlot2), item4, itemSlot2, index));
			}
		}
		ListScreen.getInstance().ready = true;
		// The local player sees four tabs, with slot entries at index 2 and inventory at index 3,
		// which are the indices given to addItems. Other players see three tabs.
		if (GameMidlet.self.id == source.id) {
			ListScreen.getInstance().setMenus(new String[] { "Bản thân", "Chỉ số",
					"Bản thân", "Rương đồ" }, new Vector[] { null, null,
					vector, vector5 }, vector3);
			ListScreen.getInstance().addItems(vector2, 2);
			ListScreen.getInstance().addItems(vector6, 3);
		} else {
			ListScreen.getInstance().setMenus(new String[] { "Bản thân", "Chỉ số",
					"Bản thân" }, new Vector[] { null, null, vector },
					vector3);
		}
		if (GameCanvas.currentScreen != ListScreen.getInstance()) {
			ListScreen.getInstance().show();
		}
	}

	/**
	 * The image is anchored at TOP | HCENTER (16 | 1 in MIDP Graphics), so x is the bar's centre.
	 */
	public static void drawBar(final Graphics graphics, final String label,
			final int x, final int y, final int percent) {
		graphics.drawImage(barImage, x, y + 2, 17);
		final int maxWidth = barImage.getWidth() - 4 * BaseScreen.scale;
		int width;
		// The fill width is percent of maxWidth, clamped to 0..maxWidth. With a 60 pixel image at
		// scale 1, maxWidth is 56: 50 percent gives 28, 150 gives 56 and -5 gives 0.
		if ((width = percent * maxWidth / 100) > maxWidth) {
			width = maxWidth;
		}
		if (width < 0) {
			width = 0;
		}
		GameCanvas.font3.drawString(graphics, label, x - 32 * BaseScreen.scale,
				y + 4 * BaseScreen.scale - GameCanvas.font3.getHeight() / 2, 1);
		// Draws three fills: the full bar strip, a thinner line one scale unit lower, and a
		// one-pixel mark at the fill's end.
		DrawUtil.fillRect(x - 27 * BaseScreen.scale, y + 4 * BaseScreen.scale - 1,
				width, 4 * BaseScreen.scale, 47084, graphics);
		DrawUtil.fillRect(x - 27 * BaseScreen.scale, y + 5 * BaseScreen.scale - 1,
				width, 1 * BaseScreen.scale, 8575990, graphics);
		DrawUtil.fillRect(x - 27 * BaseScreen.scale + width, y + 4 * BaseScreen.scale - 1,
				1, 4 * BaseScreen.scale, 13379, graphics);
		// The raw percent is printed, not the clamped width.
		GameCanvas.font3.drawString(graphics,
				String.valueOf(percent),
				x + 29 * BaseScreen.scale + GameCanvas.font3.stringWidth("100"),
				y + 4 * BaseScreen.scale - GameCanvas.font3.getHeight() / 2, 1);
	}

	/**
	 * Only a change makes a floating label 40 pixels above the local player: 10 to 13 shows "+3",
	 * and 10 to 7 shows "-3", with the minus coming from the number itself.
	 */
	private static void showDelta(final int oldValue, final int newValue) {
		if (oldValue != newValue) {
			GameCanvas.addTextEffect(((newValue - oldValue > 0) ? "+" : "") + (newValue - oldValue),
					GameMidlet.self.x, GameMidlet.self.y - 40, -1, 0, -1);
		}
	}

	public final void updateStats(final int playerId, final Stats stats) {
		// For the local player, one floating delta is shown for each of the six stats before
		// selfStats is replaced; no list is rebuilt. For another player, the dialog is closed and
		// that player's profile is rebuilt if they are in the world.
		if (playerId == GameMidlet.self.id) {
			showDelta(GameMidlet.selfStats.health, stats.health);
			showDelta(GameMidlet.selfStats.attack, stats.attack);
			showDelta(GameMidlet.selfStats.defense, stats.defense);
			showDelta(GameMidlet.selfStats.speed, stats.speed);
			showDelta(GameMidlet.selfStats.charm, stats.charm);
			showDelta(GameMidlet.selfStats.wit, stats.wit);
			GameMidlet.selfStats = stats;
			return;
		}
		GameCanvas.closeDialog();
		final Player player;
		if ((player = GameWorld.findPlayer(playerId)) != null) {
			this.updateStats(player, stats);
		}
	}

	/**
	 * Entries are filtered by category first, so each entry's index counts within the filtered
	 * list and not the whole catalog.
	 */
	public final void showList(final String title, final int category) {
		final Vector vector = new Vector();
		for (int i = 0; i < Catalog.shopEntries.size(); ++i) {
			final ShopItem shopItem;
			if ((shopItem = (ShopItem) Catalog.shopEntries.elementAt(i)).category == category) {
				vector.addElement(shopItem);
			}
		}
		final Vector vector2 = new Vector();
		for (int j = 0; j < vector.size(); ++j) {
			final int index = j;
			final ShopItem shopItem2 = (ShopItem) vector.elementAt(index);
			vector2.addElement(new ShopEntry(this, "", new ShopAction(this,
					shopItem2), shopItem2, index));
		}
		ListScreen.getInstance().show();
		ListScreen.getInstance().setMenus(new String[] { title }, new Vector[] { vector2 }, null);
	}

	protected final void confirmPurchase(final ShopItem shopItem) {
		GameCanvas.showConfirm("Bạn có muốn mua không?", new PurchaseAction(this,
				shopItem));
	}

	/**
	 * The dialog always closes. An unknown entry changes nothing. Category 5 purchases are also
	 * synced as appearance, and the balance is set to the server's figure rather than reduced
	 * locally.
	 */
	public static void buyItem(final short entryId, final int coins) {
		GameCanvas.closeDialog();
		final ShopItem shopItem;
		if ((shopItem = ShopItem.findEntry(Catalog.shopEntries, entryId)) != null) {
			if (shopItem.category == 5) {
				SyncClient.getInstance().sendAppearance(GameMidlet.self.id);
			}
			GameMidlet.self.setCoins(coins);
		}
	}

	public final void showShopList(final byte type, final int shopType, final String menuTitle, final short[] array, final int category,
			final String[] array2, final String[] array3) {
		// Skipped entirely while the list screen is already showing.
		if (GameCanvas.currentScreen == ListScreen.getInstance()) {
			return;
		}
		final Vector vector = new Vector();
		final Vector vector2 = new Vector();
		if (type == 0) {
			// With no ids, type 0 lists every catalog item that has a positive price in either
			// currency and matches shopType; otherwise each value in array is used as an index
			// into Catalog.items.
			if (array == null || array.length == 0) {
				for (int i = 0; i < Catalog.items.length; ++i) {
					final CatalogItem item2;
					if ((item2 = Catalog.items[i]) != null
							&& (item2.prices[0] > 0 || item2.prices[1] > 0)
							&& shopType == item2.shopType) {
						vector.addElement(item2);
					}
				}
			} else {
				for (int j = 0; j < array.length; ++j) {
					vector.addElement(Catalog.items[array[j]]);
				}
			}
			for (int k = 0; k < vector.size(); ++k) {
				final int index = k;
				final CatalogItem item3 = (CatalogItem) vector.elementAt(index);
				// Shop type 99 labels entries "Quay số"; all other shop types use "Mua".
				vector2.addElement(new PurchaseEntry(this, (shopType == 99) ? "Quay số" : "Mua",
						new PurchaseMenuAction(this, shopType, category, item3, array2,
								index), item3, index, category));
			}
		} else {
			// Other types build one option entry for each element of array, which must be non-null
			// here.
			for (int l = 0; l < array.length; ++l) {
				final int index = l;
				vector2.addElement(new OptionEntry(this, "", new OptionAction(this,
						array3, index, category, shopType), array, index, array2));
			}
		}
		// The list is shown only when at least one entry was built, but the dialog is closed in
		// both cases.
		if (vector2.size() > 0) {
			ListScreen.getInstance().show();
			ListScreen.getInstance()
			.setMenus(new String[] { menuTitle },
					new Vector[] { vector2 }, null);
		}
		GameCanvas.closeDialog();
	}

	public static void setBadge(final int playerId, final byte badge) {
		// The local player's badge is set directly, without a lookup; other ids go through
		// findPlayer and are ignored if unknown.
		if (playerId == GameMidlet.self.id) {
			GameMidlet.self.badge = badge;
			return;
		}
		final Player player;
		if ((player = GameWorld.findPlayer(playerId)) != null) {
			player.badge = badge;
		}
	}

	/**
	 * Each choice keeps its position i, so the chosen index goes back with menuId and entryId.
	 */
	public final void showOptions(final int menuId, final int entryId, final String s, final String[] array) {
		final Vector vector = new Vector();
		for (int i = 0; i < array.length; ++i) {
			vector.addElement(new MenuItem(array[i], new OptionChoiceAction(
					this, menuId, entryId, i)));
		}
		GameCanvas.showDialog(s, vector);
	}

	public static void setLevel(final int playerId, final short level) {
		final Player player;
		if ((player = GameWorld.findPlayer(playerId)) != null) {
			player.level = level;
		}
	}

	/**
	 * The timer starts only when no message is running, so queuing a message does not restart the
	 * slide of the one being shown.
	 */
	private void addMessage(final String s) {
		this.messages.addElement(s);
		if (this.messageTimer == 0) {
			this.messageTimer = this.messageDelay;
		}
	}

	/**
	 * An empty vector shows nothing; otherwise each toast becomes one menu entry, starting at
	 * index 0.
	 */
	public final void showList(final Vector vector) {
		if (vector.size() == 0) {
			return;
		}
		final Vector vector2 = new Vector();
		for (int i = 0; i < vector.size(); ++i) {
			final Toast toast;
			vector2.addElement(new NotifyEntry(this,
					(toast = (Toast) vector.elementAt(i)).text,
					new NotifyAction(this, toast), toast));
		}
		GameCanvas.overlay.showMenu(vector2, 0, new NotifyMoveAction(this));
	}

	/**
	 * After the new structure is added, the last batch of world events is sent again through
	 * GameWorld.sendEvents.
	 */
	public static void addStructure(final byte type, final int placement,
			final short model, final int value, final short x, final short y) {
		final Structure structure;
		(structure = new Structure(type, model, value)).setPlacement(placement, x, y);
		GameWorld.entities.addElement(structure);
		GameWorld.sendEvents(GameWorld.lastEvents);
	}

	public static void setStructureProgress(final int structId, final int progress) {
		Structure structure = null;
		// Stops at the first structure whose id matches; if none matches, the progress is dropped.
		for (int i = 0; i < GameWorld.entities.size(); ++i) {
			final Character character;
			if ((character = (Character) GameWorld.entities.elementAt(i)).kind == 5
					&& ((Structure) character).structId == structId) {
				structure = (Structure) character;
				break;
			}
		}
		if (structure != null) {
			structure.setProgress(progress);
		}
	}

	/**
	 * The pending queue is created on first use.
	 */
	public static void addQueued(final PendingEvent event) {
		if (GameWorld.pending == null) {
			GameWorld.pending = new Vector();
		}
		GameWorld.pending.addElement(event);
	}

	/**
	 * A new action list always starts at its first page.
	 */
	public static void setList(final int playerId, final Vector actions) {
		final Player player;
		if ((player = GameWorld.findPlayer(playerId)) != null) {
			player.actions = actions;
			player.pageIndex = 0;
		}
	}
}
