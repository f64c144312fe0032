/*
 * Shows a lucky wheel over another screen, through one instance shared by getInstance. Holding key
 * 5 charges a pointer, and releasing passes the charge to GameManager.requestSpin. onSpinResult
 * then starts the wheel turning with the returned rewards. update slows the turn to a stop on a
 * 30-degree step, then reveals the rewards one by one at 150, 180 and 210 degrees with star
 * bursts, and the center command finally becomes Close. paint draws the parent's overlay, the left
 * half of the rim at the right screen edge, the revealed rewards and the pointer. resetState
 * credits the kept rewards to the local player.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

public final class LuckyWheelScreen extends GameScreen {
	/**
	 * Built on the first getInstance call; its images load once, in the constructor.
	 */
	private static LuckyWheelScreen instance;
	/**
	 * Screen updated and drawn beneath the wheel; parentId is sent with each spin request.
	 */
	private GameScreen parentScreen;
	private short parentId;

	private AnimatedSprite starSprite;
	private Image dotImage;
	private Image wheelFrameImage;
	private Image segmentImage;
	private Image pointerImage;
	/**
	 * spinning holds from the frame the wheel stops until resetState; spinPending marks a result
	 * waiting for the turn to end; spinEnabled gates charging and is cleared when a spin starts.
	 */
	private boolean spinning;
	private boolean spinPending;
	private boolean spinEnabled = false;
	private int wheelRadius;
	private int wheelAngle;
	private int segmentCount;
	private int segmentAngle;
	/**
	 * Pointer direction in degrees, 90 at rest and charged up to 270; selectedAngle keeps the
	 * value it had at release.
	 */
	private int pointerAngle;
	private int selectedAngle;
	/**
	 * Per-frame step taken off wheelAngle; zero means the wheel is still.
	 */
	private int spinTimer;
	private Item wheelCenter;
	private MenuItem spinButton;
	private MenuItem waitButton;
	private MenuItem closeButton;
	/**
	 * Rewards of the last local spin; resetState credits and empties them.
	 */
	private Vector rewards = new Vector();
	/**
	 * Spin start in tenths of a second, the clock for the staggered reveals.
	 */
	private long spinStartTime = 0L;
	private boolean[] rewardShown;
	private Vector particles;

	public static LuckyWheelScreen getInstance() {
		if (instance == null) {
			instance = new LuckyWheelScreen();
		}
		return instance;
	}

	/**
	 * Clearing the held flag stops a key still down from the opening press from charging the
	 * pointer at once.
	 */
	public final void start(GameScreen parentScreen, short parentId) {
		this.parentScreen = parentScreen;
		this.parentId = parentId;
		GameCanvas.keysHeld[5] = false;
		super.show();
	}

	public LuckyWheelScreen() {
		ResourceLoader.open("/dialLucky.av");
		this.dotImage = ResourceLoader.loadImage("c");
		this.wheelFrameImage = ResourceLoader.loadImage("sq");
		this.pointerImage = ResourceLoader.loadImage("q");
		this.starSprite = AnimatedSprite.create("st", 11 * BaseScreen.unit, 11 * BaseScreen.unit);
		this.segmentImage = ResourceLoader.loadImage("cb");
		ResourceLoader.release();
		// Screens narrower than 200 pixels get the smaller 80-pixel rim.
		if (GameCanvas.screenWidth < 200) {
			this.wheelRadius = 80;
		} else {
			this.wheelRadius = 90;
		}

		// The center sits on the right screen edge at mid height, so only the left half of the
		// wheel is on screen.
		this.wheelCenter = new Item(GameCanvas.screenWidth, GameCanvas.centerY);
		this.segmentCount = 10;
		// 36; the marker loops use it as a count, drawing 36 markers spaced segmentCount (10)
		// degrees apart.
		this.segmentAngle = 360 / this.segmentCount;
		this.spinButton = new MenuItem("Quay", new SpinAction(this));
		this.waitButton = new MenuItem("Xin chờ", new WaitAction(this));
		this.closeButton = new MenuItem("Đóng", new CloseAction(this));
		this.centerCommand = this.spinButton;
		this.pointerAngle = 90;
		// One flag per reward slot, at 150, 180 and 210 degrees.
		this.rewardShown = new boolean[3];
		this.particles = new Vector();
	}

	protected final void resetState() {
		this.spinning = false;
		this.centerCommand = this.spinButton;

		for (int i = 0; i < 3; ++i) {
			this.rewardShown[i] = false;
		}

		this.particles.removeAllElements();
		// Credits the rewards kept from the last spin to the local player, once: the list starts
		// empty and is emptied once credited, so only a new result is credited.
		applyRewards(this.rewards, GameMidlet.self, 0);
		this.rewards.removeAllElements();
	}

	private static void applyRewards(Vector rewards, Player player, int offsetY) {
		int effectY = offsetY;

		// Types 2 to 4 add 20 to the wait before adding their line, so the lines come up one after
		// another, 20 frames apart, the first after offsetY + 20 frames. An item image uses the
		// current wait, and unknown types add nothing.
		for (int i = 0; i < rewards.size(); ++i) {
			Reward reward = (Reward) rewards.elementAt(i);
			String efVal = "";

			switch (reward.type) {
				case 1:
					// Type 1 only shows the item: its picture region, scaled by BaseScreen.unit,
					// is cut from the owning item's image and floated above the player.
					CatalogItem item = Input.getItem(reward.itemId);
					ItemInfo itemRec = Input.itemPictures[item.infoIndex];
					GameCanvas.addImageEffect(0, player.x, player.y - 50, -1,
							Bootstrap.cropImage(itemRec.srcX * BaseScreen.unit,
									itemRec.srcY * BaseScreen.unit, itemRec.srcW * BaseScreen.unit,
									itemRec.srcH * BaseScreen.unit,
									Input.getItem(itemRec.itemId).image),
							effectY);
					break;
				case 2:
					efVal = "+" + reward.coins + "xu";
					// Coins go through setCoins on stats[0], while bars in case 4 are added to
					// stats[2] directly.
					player.setCoins(player.stats[0] + reward.coins);
					effectY += 20;
					break;
				case 3:
					efVal = "+" + reward.exp + " xp";
					player.setExp(player.exp + reward.exp);
					effectY += 20;
					break;
				case 4:
					efVal = "+" + reward.bars + "lượng";
					player.stats[2] += reward.bars;
					effectY += 20;
					break;
			}

			// Type 1 and unknown types leave efVal empty and so show no text.
			if (!efVal.equals("")) {
				GameCanvas.addTextEffect(efVal, player.x, player.y - 50, -1, 1, effectY);
			}
		}
	}

	public final void update() {
		// The parent keeps running behind the wheel.
		this.parentScreen.update();
		if (this.spinTimer > 0) {
			// wheelAngle is kept in 1/20 degree steps
			this.wheelAngle -= this.spinTimer;
			if (this.wheelAngle < 0) {
				// 7200 is one full turn in twentieths of a degree.
				this.wheelAngle += 7200;
			}

			// slow down, then stop once a segment lines up
			if (this.spinTimer < 10) {
				// Example: a charge of 60 gives spinTimer 160, which drops by one per frame to 9;
				// the wheel then creeps 9/20 degree per frame until its angle is a multiple of 30
				// degrees, so markers 10 degrees apart land on the 150, 180 and 210 slots.
				if ((this.wheelAngle / 20) % 30 == 0) {
					this.spinTimer = 0;
				}
			} else {
				--this.spinTimer;
			}

			// Every 8 frames a burst starts at a random marker on the rim: particleIndex picks one
			// of the 36 markers, 10 degrees apart.
			if (GameCanvas.frameCounter % 8 == 4) {
				int particleIndex = Bootstrap.nextInt(this.segmentAngle);
				int angle;
				if ((angle = this.wheelAngle / 20 + particleIndex * this.segmentCount) > 360) {
					angle -= 360;
				}

				// The shift by 10 brings the Bootstrap trig product back to pixels; y is negated
				// because screen y grows downward.
				int cx = this.wheelRadius * Bootstrap.cos(Bootstrap.toIndex(angle)) >> 10;
				int cy = -(this.wheelRadius * Bootstrap.sin(Bootstrap.toIndex(angle))) >> 10;
				this.spawnParticles(this.wheelCenter.x + cx, this.wheelCenter.y + cy);
			}
		} else if (this.spinPending) {
			this.spinPending = false;
			this.spinning = true;
			this.spinEnabled = false;
			// Reward i shows once more than (i + 1) * 5 tenths have passed, so at 0.5, 1.0 and 1.5
			// seconds.
			this.spinStartTime = System.currentTimeMillis() / 100L;

			for (int i = 0; i < this.rewards.size(); ++i) {
				Reward reward = (Reward) this.rewards.elementAt(i);
				int rewardAngle = 0;
				// Index 0 takes 150 degrees, 1 takes 180, and every later index 210.
				if (i == 0) {
					rewardAngle = 150;
				} else if (i == 1) {
					rewardAngle = 180;
				} else {
					rewardAngle = 210;
				}

				int rx = this.wheelRadius * Bootstrap.cos(Bootstrap.toIndex(rewardAngle)) >> 10;
				int ry = -(this.wheelRadius * Bootstrap.sin(Bootstrap.toIndex(rewardAngle))) >> 10;
				reward.x = this.wheelCenter.x + rx;
				reward.y = this.wheelCenter.y + ry;
			}
		}

		// While the wait button is up, Close replaces it once three reward flags are set.
		if (this.centerCommand == this.waitButton) {
			int revealedCount = 0;

			for (int i = 0; i < this.rewardShown.length; ++i) {
				if (this.rewardShown[i]) {
					++revealedCount;
				}
			}

			if (revealedCount == 3) {
				this.centerCommand = this.closeButton;
			}
		}

		for (int n = 0; n < this.particles.size(); ++n) {
			Particle particle = (Particle) this.particles.elementAt(n);
			particle.x += particle.velocityX;
			// Horizontal speed is damped only above magnitude 1, so a particle at plus or minus 1
			// keeps drifting.
			if (particle.velocityX > 1 || particle.velocityX < -1) {
				particle.velocityX -= particle.velocityX / Bootstrap.dampingFactor(particle.velocityX);
			}

			particle.y += particle.velocityY;
			// velocityY grows by one each frame as gravity; a particle lives 21 frames.
			++particle.velocityY;
			++particle.age;
			if (particle.age > 20) {
				this.particles.removeElement(particle);
				// Step back because removal shifts the next particle into this index.
				--n;
			}
		}

		if (this.spinning) {
			for (int i = 0; i < this.rewards.size(); ++i) {
				if (!this.rewardShown[i]
						&& System.currentTimeMillis() / 100L - this.spinStartTime > (i + 1) * 5) {
					// Each reward gets one burst, on the frame it first appears.
					this.rewardShown[i] = true;
					Reward reward = (Reward) this.rewards.elementAt(i);
					this.spawnParticles(reward.x, reward.y);
				}
			}
		}
	}

	/**
	 * Ten particles alternate left and right, with horizontal speed 0 to 7 and upward speed 0 to
	 * 6.
	 */
	private void spawnParticles(int x, int y) {
		for (int i = 0; i < 10; ++i) {
			int sign = 1;
			if (i % 2 == 0) {
				sign = -1;
			}

			Particle particle = new Particle(x, y);
			particle.age = 0;
			particle.velocityX = sign * (Bootstrap.nextInt(80) / 10);
			particle.velocityY = -Bootstrap.nextInt(70) / 10;
			this.particles.addElement(particle);
		}

	}

	public final void handleInput() {
		// Charging and spin requests are skipped while rewards are showing.
		if (!this.spinning) {
			// holding the key charges the pointer between 90 and 270 degrees
			if (GameCanvas.keysHeld[5] && !this.spinPending && this.spinEnabled) {
				// Example: holding for 20 frames raises the pointer from 90 to 150, and releasing
				// then sends a charge of 60.
				if (this.pointerAngle < 270) {
					this.pointerAngle += 3;
				}
			} else if (this.pointerAngle > 90) {
				this.pointerAngle -= 3;
			}

			if (GameCanvas.keysReleased[5]) {
				// A release with no charge sends nothing.
				if (this.pointerAngle > 90 && !this.spinPending && this.spinEnabled) {
					this.selectedAngle = this.pointerAngle;
					GameManager.getInstance().requestSpin(this.parentId, this.selectedAngle - 90);
					GameCanvas.showWaiting();
				}

				// Cleared so one release is handled only once.
				GameCanvas.keysReleased[5] = false;
			}
		}

		super.handleInput();
	}

	public final void onSpinResult(int playerId, int rewardCount, Vector rewardData) {
		// Another player's rewards only play as effects above that player, after rewardCount + 120
		// frames: that player's wheel turns about 100 + rewardCount (the charge) frames first.
		// Only the local player's rewards start the spin.
		if (playerId != GameMidlet.self.id) {
			Player player;
			if ((player = GameConfig.findPlayer(playerId)) != null) {
				applyRewards(rewardData, player, rewardCount + 100 + 20);
			}
		} else {
			// Wait replaces Spin until the reveals finish.
			this.centerCommand = this.waitButton;
			this.rewards = rewardData;
			// The charge adds to the starting speed: a full 270-degree pointer gives 280.
			this.spinTimer = 100 + (this.selectedAngle - 90);
			this.spinPending = true;
			GameCanvas.closeDialog();
		}
	}

	public final void paint(Graphics g) {
		// The parent's overlay goes first so the wheel draws on top of it.
		this.parentScreen.paintOverlay(g);
		int wheel1 = wheelAngle / 20;

		int dispAngle;
		for (int i = 0; i < this.segmentAngle; ++i) {
			if ((dispAngle = wheel1 + i * this.segmentCount) > 360) {
				dispAngle -= 360;
			}

			// Only markers from 82 to 278 degrees, the half left of the center, are drawn.
			if (dispAngle >= 82 && dispAngle <= 278) {
				int markerX = this.wheelRadius * Bootstrap.cos(Bootstrap.toIndex(dispAngle)) >> 10;
				int markerY = -(this.wheelRadius * Bootstrap.sin(Bootstrap.toIndex(dispAngle))) >> 10;
				g.drawImage(this.segmentImage, this.wheelCenter.x + markerX, this.wheelCenter.y + markerY, 3);
			}
		}

		if (this.spinning) {
			for (int i = 0; i < this.rewards.size(); ++i) {
				if (System.currentTimeMillis() / 100L - this.spinStartTime > (i + 1) * 5) {
					Reward reward = (Reward) this.rewards.elementAt(i);
					CatalogItem item;
					switch (reward.type) {
						case 1:
							item = Input.getItem(reward.itemId);
							item.draw(g, reward.x, reward.y, 3);
							// Each reward draws its amount 17 pixels left of its slot, with the
							// item or unit label at the slot.
							GameCanvas.font0.drawInt(g, reward.count, reward.x - 17, reward.y - 7, 1);
							break;
						case 2:
							GameCanvas.font0.drawString(g, "xu", reward.x,
									reward.y - GameCanvas.font0.getHeight() / 2, 2);
							GameCanvas.font0.drawString(g, reward.coins + "", reward.x - 17, reward.y - 8, 1);
							break;
						case 3:
							GameCanvas.font0.drawString(g, "xp", reward.x,
									reward.y - GameCanvas.font0.getHeight() / 2, 2);
							GameCanvas.font0.drawString(g, reward.exp + "", reward.x - 17, reward.y - 8, 1);
							break;
						case 4:
							GameCanvas.font0.drawString(g, "lượng", reward.x,
									reward.y - GameCanvas.font0.getHeight() / 2, 2);
							GameCanvas.font0.drawString(g, reward.bars + "", reward.x - 17, reward.y - 8, 1);
					}
				}
			}
		}

		int revealedIndex = 0;

		// Second pass draws the covers and dots above the rewards drawn just before.
		for (int i = 0; i < this.segmentAngle; ++i) {
			if ((dispAngle = wheel1 + i * this.segmentCount) > 360) {
				dispAngle -= 360;
			}

			if (dispAngle >= 82 && dispAngle <= 278) {
				int markerX = this.wheelRadius * Bootstrap.cos(Bootstrap.toIndex(dispAngle)) >> 10;
				int markerY = -(this.wheelRadius * Bootstrap.sin(Bootstrap.toIndex(dispAngle))) >> 10;
				long spinElapsed = System.currentTimeMillis() / 100L - this.spinStartTime;
				// slots holding a revealed reward are left uncovered
				if (this.spinning && dispAngle >= 150 && dispAngle <= 210
						&& (spinElapsed > (revealedIndex + 1) * 5
								|| spinElapsed <= (revealedIndex + 1) * 5 - 5)) {
					// revealedIndex counts uncovered slots in order: at 7 tenths elapsed the
					// 150-degree slot opens, and the later slots test the 10 threshold and stay
					// covered.
					++revealedIndex;
				} else {
					g.drawImage(this.pointerImage, this.wheelCenter.x + markerX, this.wheelCenter.y + markerY, 3);
				}

				// The dot is drawn on every visible marker, covered or not.
				g.drawImage(this.dotImage, this.wheelCenter.x + markerX, this.wheelCenter.y + markerY, 3);
			}
		}

		// Anchor 40 puts the frame above and left of the center, and the vertically mirrored copy
		// with anchor 24 sits below it, closing the left half-frame.
		g.drawRegion(this.wheelFrameImage, 0, 0, 64, 62, 0, this.wheelCenter.x, this.wheelCenter.y, 40);
		g.drawRegion(this.wheelFrameImage, 0, 0, 64, 62, 1, this.wheelCenter.x, this.wheelCenter.y, 24);
		// pointer triangle at the wheel's center
		// The tip lies radius / 3 + 2 from the center along pointerAngle, which is 32 pixels for a
		// radius of 90. The two base corners are 6 pixels out, at 90 degrees either side.
		int pw = (this.wheelRadius / 3 + 2) * Bootstrap.cos(Bootstrap.toIndex(this.pointerAngle)) >> 10;
		int ph = -((this.wheelRadius / 3 + 2) * Bootstrap.sin(Bootstrap.toIndex(this.pointerAngle))) >> 10;
		int angleOffset;
		if ((angleOffset = this.pointerAngle + 90) > 360) {
			angleOffset -= 360;
		}

		int rw = 6 * Bootstrap.cos(Bootstrap.toIndex(angleOffset)) >> 10;
		int rh = -(6 * Bootstrap.sin(Bootstrap.toIndex(angleOffset))) >> 10;
		if ((angleOffset = this.pointerAngle - 90) < 0) {
			angleOffset += 360;
		}

		int lw = 6 * Bootstrap.cos(Bootstrap.toIndex(angleOffset)) >> 10;
		int lh = -(6 * Bootstrap.sin(Bootstrap.toIndex(angleOffset))) >> 10;
		g.setColor(14483456);
		g.fillTriangle(this.wheelCenter.x + pw, this.wheelCenter.y + ph, this.wheelCenter.x + rw,
				this.wheelCenter.y + rh, this.wheelCenter.x + lw, this.wheelCenter.y + lh);
		// A 12-pixel disc marks the hub over the triangle's base.
		g.fillRoundRect(this.wheelCenter.x - 6, this.wheelCenter.y - 6, 12, 12, 12, 12);
		// Particles show only while the wheel turns or rewards are out.
		if (this.spinning || this.spinTimer > 0) {
			this.paintParticles(g);
		}

		super.paint(g);
	}

	private void paintParticles(Graphics g) {
		for (int i = 0; i < this.particles.size(); ++i) {
			Particle particle = (Particle) this.particles.elementAt(i);
			// age / 5 picks the star frame, 0 to 4 over a particle's life.
			this.starSprite.draw(particle.age / 5, particle.x, particle.y, 0, 3, g);
		}

	}

	/**
	 * Lets handleInput charge and send a spin; the spin start in update clears spinEnabled again.
	 */
	static void allowSpin(LuckyWheelScreen wheel, boolean allowed) {
		wheel.spinEnabled = true;
	}

	/**
	 * Gives the screen this wheel was opened over.
	 */
	static GameScreen getParentScreen(LuckyWheelScreen wheel) {
		return wheel.parentScreen;
	}
}
