/*
 * Shows a scrollable city map of 24 by 24 tiles with seven selectable spots, and lets the player
 * move between those spots by key or by pointer. `show` loads the sprites and reads one byte per
 * tile from a resource chosen by `BaseScreen.scale`, and records a spot wherever the byte is 49.
 * The inherited `state` field serves as the index of the selected spot: key navigation, taps and
 * `centerOnSpot` all read or write it. `update` moves the camera and the drifting effect items,
 * and `paintOverlay` draws the visible tiles, the spot markers, the spot names and the items.
 * While `inMenu` is true, a three-field panel set up by `layoutMenu` takes key input and replaces
 * the soft-key commands; `closeMenu` puts the usual commands back.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

public final class CityMap extends GameScreen
{
    /**
     * Singleton, created lazily by `getInstance`.
     */
    public static CityMap instance;
    /**
     * Loaded by `show` and dropped by `releaseImages`, so `paintOverlay` checks `markerImage` and
     * `selectSprite` for null before drawing.
     */
    private static AnimatedSprite tileSprite;
    public static AnimatedSprite arrowSprite;
    private static AnimatedSprite selectSprite;
    private static Image markerImage;
    private static Image bubbleImage;
    public static Image[] effectImages;
    /**
     * Map size in tiles. The tile grid holds `mapWidth * mapHeight` bytes in row-major order.
     */
    private int mapWidth = 24;
    private int mapHeight = 24;
    /**
     * Sizes `spots` and `spotPhases` when the object is built. `show` fills one entry for each
     * tile byte equal to 49.
     */
    private int spotCount = 7;
    /**
     * Tile edge in pixels, equal to 16 times `BaseScreen.scale`. At scale 2 a tile is 32 px, so
     * the map is 768 px wide.
     */
    private int tileSize;
    private byte[] tiles;
    private Item[] spots = new Item[spotCount];
    /**
     * Bob direction of each spot, +1 or -1, added to that spot's `frame` once per paint.
     */
    private int[] spotPhases = new int[spotCount];
    private boolean inMenu;
    private String[] menuLabels;
    private MenuItem selectCommand;
    private MenuItem menuCommand;
    private Camera camera = new Camera();
    private int menuX;
    private int menuY;
    private int menuWidth;
    private int menuHeight;
    /**
     * Camera position saved when a drag begins. Each pointer move sets the camera to this saved
     * position plus the offset from the press point.
     */
    private int dragStartX = 0;
    private int dragStartY;
    private boolean dragging = false;
    static {
    	
    	 // Runs once, when the class loads. The arrow sprite and the two effect images are loaded
    	 // here and are not cleared by `releaseImages`.
    	 ResourceLoader.open("/main.av");
    	 arrowSprite = AnimatedSprite.create("up", 13 * BaseScreen.scale, 11 * BaseScreen.scale);
         ResourceLoader.release();
         
         
         ResourceLoader.open("/effect.av");
         effectImages = new Image[2];
         for (int i = 0; i < 2; ++i) {
             effectImages[i] = ResourceLoader.loadImage("cl" + i);
         }
         ResourceLoader.release();
    }
    
    /**
     * Drifting effect items, shared by every instance. For each item, `frame` is both its index
     * into `effectImages` and its base speed to the left.
     */
    private static Vector itemList = new Vector();

    /**
     * Frees the images that `show` loads. The next `show` loads them again.
     */
    public static void releaseImages() {
        tileSprite = null;
        selectSprite = null;
        markerImage = null;
        bubbleImage = null;
    }

    public static CityMap getInstance() {
        if (CityMap.instance == null) {
            CityMap.instance = new CityMap();
        }
        return CityMap.instance;
    }

    /**
     * Game mode 0 does not open the map. Instead it shows the home screen, and only while
     * `Startup.ready` is false.
     */
    public final void show() {
        if (GameMidlet.game.mode != 0) {
            if (!(GameCanvas.currentScreen instanceof ProfileScreen) && GameCanvas.currentScreen != SettingsScreen.instance) {
                // Resets the transition unless the previous screen was the profile or the settings
                // screen. The end of this method then moves state 0 on to 1.
                GameCanvas.transitionState = 0;
            }
            // Spot 2 is the selection when the map opens, and `centerOnSpot` below scrolls to it.
            this.state = 2;
            // Set before the tile sprite is created, because the sprite's frame size comes from
            // it.
            this.tileSize = 16 * BaseScreen.scale;
            ResourceLoader.open("/main.av");
            tileSprite = AnimatedSprite.create("ct", this.tileSize, this.tileSize);
            ResourceLoader.release();
            ResourceLoader.open("/effect.av");
            selectSprite = AnimatedSprite.create("k", 40 * BaseScreen.scale, 40 * BaseScreen.scale);
            markerImage = ResourceLoader.loadImage("sIc");
            bubbleImage = ResourceLoader.loadImage("b_p");
            ResourceLoader.release();
            GameCanvas.scroller.enabled = false;
            GameCanvas.overlay.visible = false;
            GameMidlet.game.setPhase((byte)0);
            this.tiles = new byte[this.mapWidth * this.mapHeight];
            int n = 0;
            InputStream resourceAsStream = null;
            try {
                // The resource folder is picked by scale: scale 1 uses `mapPaths[0]`.
                resourceAsStream = "".getClass().getResourceAsStream(String.valueOf(Strings.mapPaths[BaseScreen.scale - 1]) + "/citiMap");
                for (int i = 0; i < this.mapHeight; ++i) {
                    for (int j = 0; j < this.mapWidth; ++j) {
                        // At end of stream `read` returns -1, which the cast stores as byte -1.
                        this.tiles[i * this.mapWidth + j] = (byte)resourceAsStream.read();
                        // A spot's pixel position is the top-left corner of its tile. Its bob
                        // frame and direction start at random values, so the spots do not move
                        // together.
                        if (this.tiles[i * this.mapWidth + j] == 49) {
                            this.spots[n] = new Item();
                            this.spots[n].x = j * this.tileSize;
                            this.spots[n].y = i * this.tileSize;
                            this.spots[n].frame = Bootstrap.random(6);
                            this.spotPhases[n] = Bootstrap.randomRange(1, -1);
                            ++n;
                        }
                    }
                }
                resourceAsStream.close();
            }
            catch (IOException e) {
                // If an IOException occurs, the tiles not yet read remain 0, because a new Java
                // array starts zeroed.
                e.printStackTrace();
            }
            this.camera.apply(0, 0);
            Camera.locked = false;
            GameMidlet.game.setIndex(0);
            GameConfig.currentIndex = -1;
            GameConfig.reset();
            CityMap.itemList.removeAllElements();
            // Seven items spaced across the map width, each at a random tenth of that width down
            // the map. At scale 1 the map is 384 px wide, so item 3 starts at x = 3*384/10 + 50 =
            // 165.
            for (int k = 0; k < 7; ++k) {
                CityMap.itemList.addElement(new Item(k * (this.mapWidth * this.tileSize) / 10 + 50, Bootstrap.random(10) * (this.mapWidth * this.tileSize / 10) + 20, Bootstrap.random(2)));
            }
            // The right soft key selects the current spot, and the left one stays set to the Menu
            // command by the constructor.
            this.rightCommand = this.selectCommand;
            this.centerCommand = null;
            if (!Startup.ready) {
                GameCanvas.closeDialog();
            }
            // Runs before `updateView` because `updateView` only recomputes the camera limits when
            // this screen is current, which `super.show` makes true.
            super.show();
            this.updateView();
            // When alerts are pending, the profile screen opens on top and is given the current
            // screen to return to.
            if (alertCount > 0) {
                ProfileScreen.getInstance().open(GameCanvas.currentScreen);
            }
            Settings.vibrate = false;
            LoginScreen.instance = null;
            this.centerOnSpot();
            if (GameCanvas.transitionState == 0) {
                GameCanvas.transitionState = 1;
            }
        }
        else {
            if (!Startup.ready) {
                HomeScreen.getInstance().show();
                GameCanvas.closeDialog();
            }
        }
    }

    /**
     * Camera limits are the map's pixel size minus the screen size, floored at 0. With a 384 px
     * map and a 240 px screen, `maxX` is 144.
     */
    public final void updateView() {
        if (GameCanvas.currentScreen == getInstance() || ProfileScreen.getInstance().returnScreen == this) {
            this.camera.maxX = this.mapWidth * this.tileSize - GameCanvas.screenWidth;
            this.camera.maxY = this.mapWidth * this.tileSize - GameCanvas.screenHeight;
            if (this.camera.maxX < 0) {
                this.camera.maxX = 0;
            }
            if (this.camera.maxY < 0) {
                this.camera.maxY = 0;
            }
            this.camera.apply(0, 0);
        }
        // While the panel is open, its three fields are centred 120 px wide and placed 40 px
        // apart, starting at the notifier's `baseY`.
        if (this.inMenu) {
            for (int i = 0; i < 3; ++i) {
                this.menuItems[i].setMode(2);
                this.menuItems[i].x = GameCanvas.centerX - 60;
                this.menuItems[i].y = Notifier.getInstance().baseY + i * 40;
                this.menuItems[i].width = 120;
            }
        }
        this.tileSize = BaseScreen.scale << 4;
    }

    public CityMap() {
        // The right command is assigned to the soft keys in `show`, not here.
        this.selectCommand = new MenuItem("Ch\u1ecdn", new SelectAction(this));
        this.menuCommand = new MenuItem("Menu", new MenuAction(this));
        this.leftCommand = this.menuCommand;
    }

    /**
     * Passes eight entries to the overlay menu. The first entry is the event command shared with
     * `SocialScreen`.
     */
    protected final void buildMenu() {
        Vector<Object> items = new Vector<Object>();
        items.addElement(SocialScreen.getInstance().eventCommand);
        items.addElement(new MenuItem("C\u00e0i \u0111\u1eb7t", new SettingsAction(this)));
        items.addElement(new MenuItem("Th\u00f4ng tin", new InfoAction(this)));
        items.addElement(new MenuItem("\u0110\u1ed5i m\u1eadt kh\u1ea9u", new ChangePasswordAction(this)));
        items.addElement(new MenuItem("T\u1eb7ng game cho..", new GiftAction(this)));
        items.addElement(new MenuItem("Game kh\u00e1c", new OtherGamesAction(this)));
        items.addElement(new MenuItem("\u0110\u0103ng xu\u1ea5t", new LogoutAction()));
        items.addElement(new MenuItem("Tho\u00e1t", new ExitAction(this)));
        GameCanvas.overlay.showMenu(items, 0);
    }

    /**
     * Exists only while `inMenu` is true and is null otherwise, so every user of it checks
     * `inMenu` first.
     */
    InputField[] menuItems;
    private int menuIndex;

    /**
     * The panel is 176 by 160 px times scale, centred in the space above the bottom bar. Each
     * field is centred in one of three equal bands: the usable height divided by 6, multiplied by
     * 1, 3 or 5. With a 20 px title and a 5 px margin at scale 1, the band unit is (160-20-10)/6 =
     * 21, so the field centres sit 21, 63 and 105 px below the title.
     */
    protected final void layoutMenu() {
        this.menuWidth = 176 * BaseScreen.scale;
        this.menuHeight = 160 * BaseScreen.scale;
        this.menuX = GameCanvas.centerX - this.menuWidth / 2;
        this.menuY = (GameCanvas.screenHeight - GameScreen.bottomBarHeight) / 2 - this.menuHeight / 2;
        this.menuItems = new InputField[3];
        for (int i = 0; i < 3; ++i) {
            (this.menuItems[i] = new InputField()).setMode(2);
            this.menuItems[i].width = 120 * BaseScreen.scale;
            this.menuItems[i].x = this.menuX + this.menuWidth / 2 - this.menuItems[i].width / 2;
            this.menuItems[i].y = this.menuY + Notifier.titleHeight + BaseScreen.margin + (this.menuHeight - Notifier.titleHeight - 2 * BaseScreen.margin) / 6 * ((i << 1) + 1) - this.menuItems[i].height / 2;
        }
        // `menuIndex` must match the focused field, because `handleInput` moves focus relative to
        // it.
        this.menuItems[0].setFocused(true);
        this.menuIndex = 0;
        this.inMenu = true;
        Notifier.getInstance().openPanel("\u0110\u1ed5i m\u1eadt kh\u1ea9u", this.menuWidth, this.menuHeight, 1);
        (this.menuLabels = new String[3])[0] = Strings.menuTexts[0];
        this.menuLabels[1] = Strings.menuTexts[1];
        this.menuLabels[2] = Strings.menuTexts[2];
        // The soft keys are replaced while the panel is open, and `closeMenu` restores the map's
        // own commands.
        this.leftCommand = new MenuItem("\u0110\u00f3ng", new CloseAction(this));
        this.rightCommand = new MenuItem("Xong", new DoneAction(this));
    }

    /**
     * `inMenu` is cleared along with the arrays, so `update`, `handleKey` and `paintOverlay` stop
     * using the fields.
     */
    protected final void closeMenu() {
        this.inMenu = false;
        this.menuItems = null;
        this.menuLabels = null;
        this.leftCommand = this.menuCommand;
        this.rightCommand = this.selectCommand;
        this.centerCommand = null;
    }

    /**
     * Plays one sound for each of the selected spots 1 to 5. Spots 0 and 6 play none.
     */
    public final void playStateSound() {
        switch (this.state) {
            case 1: {
                SoundManager.getInstance().play(13, -1);
                break;
            }
            case 2: {
                SoundManager.getInstance().play(9, -1);
                break;
            }
            case 3: {
                SoundManager.getInstance().play(11, -1);
                break;
            }
            case 4: {
                SoundManager.getInstance().play(12, -1);
                break;
            }
            case 5: {
                SoundManager.getInstance().play(17, -1);
                break;
            }
        }
    }

    /**
     * When the map is smaller than the screen on an axis, the camera is pinned to a negative
     * offset that centres the map. For a 480 px screen and a 384 px map, x = -48.
     */
    public final void update() {
        this.camera.tick();
        if (GameCanvas.screenWidth > this.mapWidth * this.tileSize) {
            this.camera.appliedX = this.camera.x = -(GameCanvas.screenWidth - this.mapWidth * this.tileSize) / 2;
        }
        if (GameCanvas.screenHeight > this.mapHeight * this.tileSize) {
            this.camera.appliedY = this.camera.y = -(GameCanvas.screenHeight - this.mapHeight * this.tileSize) / 2;
        }
        for (int size = CityMap.itemList.size(), i = 0; i < size; ++i) {
            final Item item = (Item)CityMap.itemList.elementAt(i);
            // Each item moves left by `frame` px per tick, plus 1 px whenever `frameCounter % 5 ==
            // 1`. An item with frame 0 therefore moves only 1 px every fifth tick.
            item.x -= item.frame + ((GameCanvas.frameCounter % 5 == 1) ? 1 : 0);
            // Once an item is 50 px past the left edge, it reappears beyond the right edge of the
            // map, at a random multiple of 50 px, with a new row and speed.
            if (item.x < -50) {
                item.x = Bootstrap.random(4) * 50 + this.mapWidth * this.tileSize;
                item.y = Bootstrap.random(10) * (this.mapWidth * this.tileSize / 10) + 10;
                item.frame = Bootstrap.random(2);
            }
        }
        if (this.inMenu) {
            for (int i = 0; i < 3; ++i) {
                this.menuItems[i].update();
                // The centre soft key follows the focused field's delete command.
                if (this.menuItems[i].isFocused()) {
                    this.centerCommand = this.menuItems[i].deleteCommand;
                }
            }
        }
    }

    /**
     * While the panel is open, each key goes to the focused field first and is then handled by the
     * base class.
     */
    public final void handleKey(final int n) {
        if (this.inMenu) {
            for (int i = 0; i < 3; ++i) {
                if (this.menuItems[i].isFocused()) {
                    this.menuItems[i].handleKey(n);
                }
            }
        }
        super.handleKey(n);
    }

    /**
     * Keeps the camera within [0, max] on each axis. If the map is smaller than the screen, that
     * axis is then overridden by the negative centring offset, and the applied value is set at
     * once.
     */
    private void clampCamera() {
        if (this.camera.y < 0) {
            this.camera.y = 0;
        }
        if (this.camera.y > this.camera.maxY) {
            this.camera.y = this.camera.maxY;
        }
        if (this.camera.x < 0) {
            this.camera.x = 0;
        }
        if (this.camera.x > this.camera.maxX) {
            this.camera.x = this.camera.maxX;
        }
        if (GameCanvas.screenWidth > this.mapWidth * this.tileSize) {
            this.camera.appliedX = this.camera.x = -(GameCanvas.screenWidth - this.mapWidth * this.tileSize) / 2;
        }
        if (GameCanvas.screenHeight > this.mapHeight * this.tileSize) {
            this.camera.appliedY = this.camera.y = -(GameCanvas.screenHeight - this.mapHeight * this.tileSize) / 2;
        }
    }

    public final void handleInput() {
        super.handleInput();
        boolean b = false;
        // Key 2 moves focus to the previous field and key 8 to the next, wrapping between 0 and 2.
        // The early return keeps the map from moving while the panel is open.
        if (this.inMenu) {
            final boolean consumeKey = GameCanvas.consumeKey(2);
            boolean b2 = false;
            if (consumeKey) {
                b2 = true;
                --this.menuIndex;
                if (this.menuIndex < 0) {
                    this.menuIndex = 2;
                }
            }
            else if (GameCanvas.consumeKey(8)) {
                b2 = true;
                ++this.menuIndex;
                if (this.menuIndex > 2) {
                    this.menuIndex = 0;
                }
            }
            if (b2) {
                for (int j = 0; j < 3; ++j) {
                    this.menuItems[j].setFocused(false);
                }
                this.menuItems[this.menuIndex].setFocused(true);
            }
            return;
        }
        if (GameCanvas.isPointerTapIn(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight)) {
            // The offset is the press point minus the current point, so dragging right lowers the
            // camera x and the map follows the finger.
            final int n = GameCanvas.pressX - GameCanvas.pointerX;
            final int n2 = GameCanvas.pressY - GameCanvas.pointerY;
            if (GameCanvas.isPointerDown) {
                if (!this.dragging) {
                    this.dragging = true;
                    this.dragStartX = this.camera.appliedX;
                    this.dragStartY = this.camera.appliedY;
                }
                this.camera.y = this.dragStartY + n2;
                this.camera.x = this.dragStartX + n;
                this.clampCamera();
                // Copied straight into the applied position, so a drag shows without waiting for
                // `camera.tick`.
                this.camera.appliedY = this.camera.y;
                this.camera.appliedX = this.camera.x;
            }
            if (GameCanvas.isPointerJustReleased) {
                this.dragging = false;
                // A release within 10 px of the press on both axes counts as a tap, not a drag.
                if (Bootstrap.abs(n) < 10 && Bootstrap.abs(n2) < 10) {
                    for (int k = 0; k < this.spots.length; ++k) {
                        // Each spot's hit box is 40 by 40 px times scale, from 20 px left and 30
                        // px above the spot, shifted into screen coordinates by the camera. A hit
                        // selects that spot and runs the select command.
                        if (GameCanvas.isPointerTapIn(this.spots[k].x - 20 * BaseScreen.scale - this.camera.appliedX, this.spots[k].y - 30 * BaseScreen.scale - this.camera.appliedY, 40 * BaseScreen.scale, 40 * BaseScreen.scale)) {
                            this.state = k;
                            this.selectCommand.callback.run();
                            return;
                        }
                    }
                    // A tap that misses every spot sets the camera target so the tapped point
                    // lands at the screen centre.
                    this.camera.x = GameCanvas.pointerX + this.camera.appliedX - GameCanvas.centerX;
                    this.camera.y = GameCanvas.pointerY + this.camera.appliedY - GameCanvas.centerY;
                    this.clampCamera();
                }
            }
        }
        // Keys 8, 2, 6 and 4 move the selection through a fixed table of neighbouring spots. A
        // state with no entry for the key stays the same, but `b` is still set, so the camera
        // re-centres on the current spot.
        if (GameCanvas.consumeKey(8)) {
            if (this.state == 0) {
                this.state = 3;
            }
            else if (this.state == 3 || this.state == 2) {
                this.state = 5;
            }
            else if (this.state == 1) {
                this.state = 4;
            }
            else if (this.state == 4) {
                this.state = 6;
            }
            b = true;
        }
        else if (GameCanvas.consumeKey(2)) {
            if (this.state == 3) {
                this.state = 0;
            }
            else if (this.state == 5) {
                this.state = 2;
            }
            else if (this.state == 4) {
                this.state = 1;
            }
            else if (this.state == 6) {
                this.state = 4;
            }
            b = true;
        }
        else if (GameCanvas.consumeKey(6)) {
            if (this.state == 0 || this.state == 3) {
                this.state = 2;
            }
            else if (this.state == 2) {
                this.state = 1;
            }
            else if (this.state == 5) {
                this.state = 6;
            }
            b = true;
        }
        else if (GameCanvas.consumeKey(4)) {
            if (this.state == 2) {
                this.state = 3;
            }
            else if (this.state == 5) {
                this.state = 3;
            }
            else if (this.state == 4) {
                this.state = 5;
            }
            else if (this.state == 1) {
                this.state = 2;
            }
            else if (this.state == 6) {
                this.state = 5;
            }
            b = true;
        }
        if (b) {
            this.centerOnSpot();
        }
    }

    /**
     * Puts the selected spot at the screen centre, then pulls the camera back so the view does not
     * pass the map edges. A spot at x 40 with `centerX` 120 gives -80, which is clamped to 0.
     */
    private void centerOnSpot() {
        this.camera.x = this.spots[this.state].x - GameCanvas.centerX;
        this.camera.y = this.spots[this.state].y - GameCanvas.centerY;
        if (this.camera.x < 0) {
            this.camera.x = 0;
        }
        if (this.camera.x + GameCanvas.screenWidth > this.mapWidth * this.tileSize) {
            this.camera.x = this.mapWidth * this.tileSize - GameCanvas.screenWidth;
        }
        if (this.camera.y < 0) {
            this.camera.y = 0;
        }
        if (this.camera.y + GameCanvas.screenHeight > this.mapHeight * this.tileSize) {
            this.camera.y = this.mapHeight * this.tileSize - GameCanvas.screenHeight;
        }
    }

    /**
     * The map is drawn first, so that `GameScreen.paint` draws its status text and overlays on
     * top.
     */
    public final void paint(final Graphics graphics) {
        this.paintOverlay(graphics);
        super.paint(graphics);
    }

    public final void paintOverlay(final Graphics graphics) {
        Notifier.drawBackdrop(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight, 1, graphics);
        // Rows `n3` up to `n` (exclusive) and columns `n4` up to `n2` (exclusive) cover the view,
        // clamped to the map. With 16 px tiles, `appliedY` 100 and a 320 px screen, the rows run
        // from 6 to 27, capped at 24.
        int n = (this.camera.appliedY + GameCanvas.screenHeight) / this.tileSize + 1;
        if (n > this.mapHeight) {
            n = this.mapHeight;
        }
        int n2 = (this.camera.appliedX + GameCanvas.screenWidth) / this.tileSize + 1;
        if (n2 > this.mapWidth) {
            n2 = this.mapWidth;
        }
        int n3 = this.camera.appliedY / this.tileSize;
        if (n3 < 0) {
            n3 = 0;
        }
        int n4 = this.camera.appliedX / this.tileSize;
        if (n4 < 0) {
            n4 = 0;
        }
        // Shifts the origin by the camera so that tiles, spots and items can be drawn at their map
        // coordinates.
        graphics.translate(-this.camera.appliedX, -this.camera.appliedY);
        for (int i = n3; i < n; ++i) {
            for (int j = n4; j < n2; ++j) {
                CityMap.tileSprite.draw(this.tiles[i * this.mapWidth + j], j * this.tileSize, i * this.tileSize, 0, graphics);
            }
        }
        for (int n5 = 0; n5 < this.spotCount; ++n5) {
            // The name position is held inside the view, at 20 px from the left, 47 px from the
            // right, 50 px from the top and 20 px from the bottom. A spot outside the view still
            // has its name shown at the edge.
            int x = this.spots[n5].x;
            int y = this.spots[n5].y;
            if (this.spots[n5].y < this.camera.appliedY + 50) {
                y = this.camera.appliedY + 50;
            }
            if (y > this.camera.appliedY + GameCanvas.screenHeight - 20) {
                y = this.camera.appliedY + GameCanvas.screenHeight - 20;
            }
            if (x < this.camera.appliedX + 20) {
                x = this.camera.appliedX + 20;
            }
            if (x > this.camera.appliedX + GameCanvas.screenWidth - 47) {
                x = this.camera.appliedX + GameCanvas.screenWidth - 47;
            }
            if (n5 != this.state) {
                // An unselected spot's marker is drawn only when the spot lies strictly inside the
                // view. Anchor 33 is HCENTER plus BOTTOM in MIDP.
                if (CityMap.markerImage != null && this.spots[n5].x > this.camera.appliedX && this.spots[n5].x < this.camera.appliedX + GameCanvas.screenWidth && this.spots[n5].y > this.camera.appliedY && this.spots[n5].y < this.camera.appliedY + GameCanvas.screenHeight) {
                    graphics.drawImage(CityMap.markerImage, this.spots[n5].x + 8, this.spots[n5].y + 10 + this.spots[n5].frame / 2, 33);
                }
                GameCanvas.font0.drawString(graphics, Strings.spotNames[n5], x + 10, y - 25, 2);
            }
            else {
                // The selected spot shows a bubble and the frame of `selectSprite` that matches
                // its index, and its name is drawn 60 px up instead of 25.
                if (CityMap.selectSprite != null) {
                    graphics.drawImage(CityMap.bubbleImage, this.spots[n5].x + 8, this.spots[n5].y + 15 + this.spots[n5].frame / 2, 33);
                    CityMap.selectSprite.drawFrame(n5, this.spots[n5].x + 8, this.spots[n5].y + 5 - (BaseScreen.scale - 1) * 14 + this.spots[n5].frame / 2, 0, 33, graphics);
                }
                GameCanvas.font0.drawString(graphics, Strings.spotNames[n5], x + 10, y - 60, 2);
            }
            // The bob reverses when the frame passes 6 and again at 0 or below, so the frame
            // swings between 0 and 7 and `frame / 2` raises the icon by 0 to 3 px. The rate
            // follows the paint rate, not the update rate.
            this.spots[n5].frame += this.spotPhases[n5];
            if (this.spotPhases[n5] == 1) {
                if (this.spots[n5].frame > 6) {
                    this.spotPhases[n5] = -1;
                }
            }
            else if (this.spots[n5].frame <= 0) {
                this.spotPhases[n5] = 1;
            }
        }
        
        // drifting items
        for (int n5 = 0, size = CityMap.itemList.size(); n5 < size; ++n5) {
            final Item item2 = (Item)CityMap.itemList.elementAt(n5);
            // Items are drawn only within a margin of 30 px horizontally and 20 px vertically
            // around the view. Anchor 3 centres each image on its point.
            if (item2.x > this.camera.appliedX - 30 && item2.x < this.camera.appliedX + 30 + GameCanvas.screenWidth && item2.y > this.camera.appliedY - 20 && item2.y < this.camera.appliedY + 20 + GameCanvas.screenHeight) {
                graphics.drawImage(CityMap.effectImages[item2.frame], item2.x, item2.y, 3);
            }
        }
        GameCanvas.setupClip(graphics);
        // The panel and its fields are painted last, above the map and the items, and each label
        // sits one font height plus 2 px above its field.
        if (this.inMenu) {
            Notifier.getInstance().paint(graphics);
            for (int l = 0; l < 3; ++l) {
                graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
                GameCanvas.font1.drawString(graphics, this.menuLabels[l], this.menuItems[l].x, this.menuItems[l].y - GameCanvas.font1.getHeight() - 2, 0);
                this.menuItems[l].paint(graphics);
            }
        }
    }

    /**
     * The confirm dialog's answer is handled by `ExitConfirm`.
     */
    protected final void showExitDialog() {
        GameCanvas.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t?", new ExitConfirm(this));
    }
}
