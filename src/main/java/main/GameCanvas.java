/*
 * Runs the game's main loop on a full-screen canvas and holds the input, dialog and layout state
 * that every screen reads through static fields. start launches a thread whose run loop ticks the
 * current screen, the dialog or overlay, the scroller, sprites, toasts and effects, then repaints
 * and paces itself to at least 12 ms per frame; paint draws the same pieces in layers. Key and
 * pointer callbacks only record state in flag arrays and coordinates, which screens poll through
 * consumeKey and the pointer helpers. Every message, confirm and loading prompt goes through the
 * single dialogManager, and updateLayout passes size changes on to each screen that exists.
 */
package main;

import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import teldetec.microedition.lcdui.Canvas;

import unnamed.Dialog;
import unnamed.ShopScreen;
import unnamed.SettingsScreen;
import unnamed.FriendScreen;
import unnamed.LoginScreen;
import unnamed.Panel;
import unnamed.InputField;
import unnamed.ServerList;
import unnamed.Effects;
import unnamed.Viewport;
import unnamed.Camera;
import unnamed.Callback;
import unnamed.ResourceLoader;
import unnamed.ChatManager;
import unnamed.FriendListScreen;
import unnamed.TaskManager;
import unnamed.MenuItem;
import unnamed.Sprite;
import unnamed.GameManager;
import unnamed.TouchPad;
import unnamed.BaseScreen;
import unnamed.Effect;
import unnamed.Input;
import unnamed.Notifier;
import unnamed.Bootstrap;
import unnamed.Item;
import unnamed.ProfileScreen;
import unnamed.DialogManager;
import unnamed.GameConfig;
import unnamed.Toast;
import unnamed.Overlay;
import unnamed.CityMap;
import unnamed.Font;
import unnamed.ListScreen;
import unnamed.BattleScreen;
import unnamed.MapScreen;
import unnamed.GameScreen;
import unnamed.Connection;
import unnamed.SoundManager;
import unnamed.Scroller;
import unnamed.Popup;
import unnamed.WorldView;

/**
 * Apart from four instance counters, all state is static, so other classes read it without a
 * reference; the constructor stores the one instance in instance.
 */
public final class GameCanvas
extends Canvas
implements Runnable, CommandListener {
    public static GameCanvas instance;
    private static boolean running;
    /**
     * The three arrays share fourteen key slots: the handlers use 2 up, 4 left, 5 fire, 6 right, 8
     * down, 10 star, 11 pound, 12 for codes -6/-21 and 13 for -7/-22. A press stays in keysPressed
     * until consumeKey or clearKeyTapped takes it, so it is not lost between frames.
     */
    public static boolean[] keysPressed = new boolean[14];
    public static boolean[] keysReleased = new boolean[14];
    /**
     * Set on press and cleared on release, except on BlackBerry and NX devices, where the
     * direction slots are cleared by the timer in run.
     */
    public static boolean[] keysHeld = new boolean[14];
    public static boolean isPointerDown;
    public static boolean isPointerJustReleased;
    public static boolean isPointerJustPressed;
    public static int pointerX;
    public static int pointerY;
    /**
     * Where the current touch began, while pointerX and pointerY follow later drags.
     */
    public static int pressX;
    public static int pressY;
    /**
     * Counts frames and is reset to 0 after passing 10000, which is when run makes its idle check.
     */
    public static int frameCounter;
    public static int screenWidth = 0;
    public static int screenHeight;
    public static int centerX;
    public static int centerY;
    private static boolean useGameActionKeys;
    public static GameScreen currentScreen;
    public static DialogManager dialogManager;
    public static Overlay overlay;
    public static Panel panel;
    /**
     * The dialog that receives input and is drawn over the screen; null when none is open.
     */
    public static Dialog currentDialog;
    public static Vector queue;
    /**
     * Tenths of a second a direction key stays held after its last press: 5 on BlackBerry, 2 on
     * NX.
     */
    private static int keyReleaseDelay;
    public static Input input;
    public static GameConfig gameConfig;
    public static Scroller scroller;
    public static TouchPad touchPad;
    public static Effects effects;
    /**
     * Updated and drawn each frame, except while the loading cover is up.
     */
    public static Vector sprites = new Vector();
    /**
     * Last press time of each direction in tenths of a second: index 0 up, 1 left, 2 right, 3
     * down. It is allocated only on BlackBerry and NX, and only their code paths touch it.
     */
    private static long[] keyPressTimes;
    /**
     * Waiting toasts; only the first one moves and is drawn.
     */
    private static Vector toasts = new Vector();
    public static boolean isBlackBerry;
    private static boolean isNxDevice;
    public static boolean isNokiaN7;
    public static boolean usePointerTouch;
    public static boolean isTouchScreen = false;
    /**
     * -1 means no transition, 1 means two bars opening from the centre, and 0 means a full cover
     * with a loading spinner while screen updates pause.
     */
    public static int transitionState = -1;
    private static Command menuCommand;
    /**
     * Used only on BlackBerry: run waits on it after repaint, and paint notifies it when drawing
     * is done.
     */
    private static Object repaintLock = new Object();
    public static Font font0;
    public static Font font1;
    public static Font font2;
    public static Font font3;
    public static Font font4;
    public static Font font5;
    public static Font font6;
    public static Viewport viewport;
    /**
     * Extra height added to the clip rectangle set by setupClip.
     */
    public static int clipExtraHeight = 0;
    /**
     * Frames left before run stops vibration with vibrate(0).
     */
    private int vibrateTicks;
    private static boolean threadStarted = false;
    private long lastKeyTime = 0L;
    /**
     * Drawn in world coordinates, shifted by the camera in paint, and updated each frame outside
     * the loading cover.
     */
    public static Vector floatingEffects = new Vector();
    /**
     * How far each transition bar has withdrawn from the centre, in pixels.
     */
    private int transitionOffset;
    /**
     * Frame of the loading spinner, advanced on each paint and wrapped to 0 by run once it reaches
     * 8.
     */
    private int loadingFrame;
    /**
     * Shared button that showConfirm and showBuyDialog append, with a NoCallback as its action.
     */
    public static MenuItem cancelButton = new MenuItem("Kh\u00f4ng", new NoCallback());
    public static Item[] slots = new Item[3];
    public static int[] slotLevels = new int[3];
    public static int[] slotCounts = new int[3];
    public static Item selectedItem;
    /** A popup shown over the screen, or null. */
    public static Popup activePopup;
    /** The layers of the scene behind the screens. */
    public static WorldView assets = WorldView.getInstance();
    /** Where the version or the latency is written. */
    public static Item selectedSlot = new Item();

    public GameCanvas() {
        this.setFullScreenMode(true);
        // The sizes are read after switching to full screen, so they include the area that the
        // switch frees.
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        font0 = new Font(0);
        font1 = new Font(1);
        font2 = new Font(2);
        font3 = new Font(3);
        font4 = new Font(4);
        font5 = new Font(5);
        font6 = new Font(6);
        viewport = new Viewport();
        selectedSlot.x = screenWidth - 2;
        selectedSlot.y = 2;
        selectedSlot.anchor = 1;
        // Row height for screens: the font0 line height plus 6 pixels.
        GameScreen.pageSize = font0.getHeight() + 6;
        // isTouchScreen is read first, so that the first layout loads the touch images on a touch
        // screen. overlay, panel and dialogManager are still null here, which is why updateLayout
        // checks them.
        isTouchScreen = this.hasPointerEvents();
        this.updateLayout();
        centerX = screenWidth / 2;
        centerY = screenHeight / 2;
        instance = this;
        System.gc();
        InputField.setKeyMode(0);
        // When FIRE reports key code -20, KeyPressed and KeyReleased translate keys through game
        // actions instead of raw codes.
        useGameActionKeys = this.getKeyCode(FIRE) == -20;
        if (useGameActionKeys) {
            InputField.setKeyMode(1);
        }
        // The platform string picks device quirks: a prefix of RIM marks BlackBerry, then NX and
        // NokiaN7; each test needs the prefix at index 0.
        String platform = System.getProperty("microedition.platform");
        isBlackBerry = platform.indexOf("RIM") == 0;
        isNxDevice = platform.indexOf("NX") == 0;
        isNokiaN7 = platform.indexOf("NokiaN7") == 0;
        // BlackBerry gets a Menu command, which commandAction turns into a press of slot 12, and a
        // 0.5 s release delay for the direction keys.
        if (isBlackBerry) {
            keyReleaseDelay = 5;
            InputField.setKeyMode(3);
            this.setCommandListener(this);
            menuCommand = new Command("Menu", Command.SCREEN, 1);
            this.addCommand(menuCommand);
        }
        if (isNxDevice) {
            keyReleaseDelay = 2;
        }
        if (isBlackBerry || isNxDevice) {
            keyPressTimes = new long[4];
        }
        // Number keys count as free only when none of 0 to 9 is bound to a game action.
        InputField.setNumberKeysFree(instance.getGameAction(KEY_NUM0) == 0 && instance.getGameAction(KEY_NUM1) == 0 && instance.getGameAction(KEY_NUM2) == 0 && instance.getGameAction(KEY_NUM3) == 0 && instance.getGameAction(KEY_NUM4) == 0 && instance.getGameAction(KEY_NUM5) == 0 && instance.getGameAction(KEY_NUM6) == 0 && instance.getGameAction(KEY_NUM7) == 0 && instance.getGameAction(KEY_NUM8) == 0 && instance.getGameAction(KEY_NUM9) == 0);
        // Bootstrap.init runs before the overlay, dialog manager, input, panel, config and
        // scroller are built.
        Bootstrap.init();
        overlay = new Overlay();
        queue = new Vector();
        dialogManager = new DialogManager();
        input = new Input();
        panel = new Panel();
        gameConfig = new GameConfig();
        scroller = new Scroller();
        // currentScreen is static and may already hold the settings screen; if so, that screen is
        // laid out again for the new sizes.
        if (currentScreen != null && currentScreen == SettingsScreen.instance) {
            SettingsScreen.getInstance().updateLayout();
        }
        viewport.updateHorizontal();
    }

    /**
     * The platform calls this when the canvas size changes; all sizes are recomputed in
     * updateLayout.
     */
    public final void sizeChanged(int n, int n2) {
        this.updateLayout();
    }

    /**
     * Recomputes sizes and centre, rebuilds or drops the touch pad, hides the overlay and asks
     * each screen that exists to lay itself out again.
     */
    public final void updateLayout() {
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        BaseScreen.padding = 20;
        // Screens narrower than 176 pixels get 4 pixels of padding instead of 20.
        if (screenWidth < 176) {
            BaseScreen.padding = 4;
        }
        // A fresh TouchPad is built on each call when the setting is on, so it follows the new
        // size; otherwise pointer touch is turned off as well.
        if (SettingsScreen.useTouchPad && isTouchScreen) {
            touchPad = new TouchPad();
        } else {
            usePointerTouch = false;
            touchPad = null;
        }
        centerX = screenWidth / 2;
        viewport.updateHorizontal();
        centerY = screenHeight / 2;
        viewport.updateVertical();
        // A showing or animating overlay is dismissed rather than laid out again.
        if (overlay != null) {
            overlay.isAnimating = false;
            overlay.isShowing = false;
        }
        // Each relayout is guarded by its instance field, so a screen that was never opened is
        // skipped.
        if (LoginScreen.instance != null) {
            LoginScreen.getInstance().updateLayout();
        }
        Camera.getInstance().applyConfig(GameConfig.cameraMode);
        if (ListScreen.instance != null) {
            ListScreen.updateLayout();
        }
        if (Notifier.instance != null) {
            Notifier.getInstance().updateLayout();
        }
        if (MapScreen.instance != null) {
            MapScreen.instance.updateLayout();
        }
        if (dialogManager != null) {
            dialogManager.updateLayout();
        }
        if (ProfileScreen.instance != null) {
            ProfileScreen.getInstance().updateLayout();
        }
        if (CityMap.instance != null) {
            CityMap.getInstance().updateView();
        }
        if (SoundManager.instance != null) {
            SoundManager.getInstance().updateLayout();
        }
        if (TaskManager.instance != null) {
            TaskManager.getInstance().updateLayout();
        }
        if (panel != null) {
            panel.updateLayout();
        }
        if (BattleScreen.instance != null) {
            BattleScreen.getInstance().updateLayout();
        }
        if (ChatManager.instance != null) {
            ChatManager.getInstance().updateLayout();
        }
        // touch screens need the on-screen button images
        if (isTouchScreen && GameScreen.touchPadImage == null) {
            // The archive is opened, read and released together, and the null check above limits
            // this to the first layout.
            ResourceLoader.open("/main.av");
            GameScreen.touchPadImage = ResourceLoader.loadImage("bpa");
            GameScreen.chatIcon = ResourceLoader.loadImage("icon_chat");
            ResourceLoader.release();
        }
        if (currentScreen == ServerList.instance) {
            ServerList.getInstance().updateLayout();
        }
        // These screens are laid out again only when they are current.
        if (currentScreen != null) {
            if (currentScreen == SettingsScreen.instance) {
                SettingsScreen.getInstance().updateLayout();
            }
            if (currentScreen == FriendListScreen.getInstance()) {
                FriendListScreen.getInstance().updateLayout();
            }
            if (currentScreen == ShopScreen.instance) {
                ShopScreen.getInstance().updateLayout();
            }
            if (currentScreen == FriendScreen.getInstance()) {
                FriendScreen.getInstance().updateLayout();
            }
        }
    }

    /**
     * The toast starts 10 pixels past the right edge, and minX is minus its text width, so run
     * removes it once its right end has left the screen. Example: on a 240-pixel screen, a
     * 100-pixel text starts at x 250 and, moving 2 pixels per frame, is removed after 176 frames.
     */
    public static void showToast(String string) {
        Toast toast = new Toast(string, -font0.getWidth(string));
        toast.x = screenWidth + 10;
        toasts.addElement(toast);
    }

    public static void connect() {
        if (!Connection.getInstance().isConnected()) {
            int n = ServerList.getInstance().selectedServer;
            if (--n < 0) {
                n = 0;
            }
            String string2 = "socket://" + GameMidlet.serverHosts[ServerList.getInstance().serverGroup][n] + ":" + GameMidlet.serverPorts[ServerList.getInstance().serverGroup][n];
            if (SettingsScreen.useWifi) {
                string2 = String.valueOf(string2) + ";interface=wifi";
            }
            Connection.getInstance().connect(string2);
            GameManager.getInstance().onConnect();
        }
    }

    /**
     * The game thread starts only once however often this is called, but Connection.start runs on
     * every call.
     */
    public final void start() {
        if (!threadStarted) {
            new Thread(this).start();
        }
        threadStarted = true;
        Connection.getInstance().start();
    }

    /**
     * Loops while running is true; an exception in a frame is printed and the loop goes on with
     * the next frame.
     */
    public final void run() {
        running = true;
        while (running) {
            try {
                if (this.vibrateTicks > 0) {
                    this.vibrateTicks--;
                    if (this.vibrateTicks == 0) {
                        Display.getDisplay(GameMidlet.midlet).vibrate(0);
                    }
                }
                long startTime = System.currentTimeMillis();
                // The idle check runs once every 10000 frames, which at 12 ms or more per frame is
                // at least 120 s apart. It quits only if no key came in the last 20 s and the
                // login screen is current.
                if (++frameCounter > 10000) {
                    // quit when left idle on the login screen
                    if (System.currentTimeMillis() - this.lastKeyTime > 20000L && currentScreen == LoginScreen.instance) {
                        GameMidlet.midlet.notifyDestroyed();
                    }
                    frameCounter = 0;
                }
                // State 1 widens the gap by 15 pixels per frame: with centerY 160 the offset
                // reaches 165 on the 11th frame, which resets it and ends the transition. State 0
                // leaves the offset at 0, so it does not end here.
                if (transitionState != -1) {
                    if (transitionState == 1) {
                        this.transitionOffset += 15;
                    } else if (this.loadingFrame >= 8) {
                        this.loadingFrame = 0;
                    }
                    if (this.transitionOffset >= centerY) {
                        this.transitionOffset = 0;
                        transitionState = -1;
                    }
                }
                // Nothing is updated while the loading cover (state 0) is up; only the repaint and
                // pacing below run.
                if (transitionState != 0) {
                    if (touchPad != null) {
                        touchPad.update();
                    }
                    if (sprites.size() > 0) {
                        for (int i = 0; i < sprites.size(); ++i) {
                            Sprite sprite = (Sprite) sprites.elementAt(i);
                            sprite.update();
                        }
                    }
                    if (currentScreen != null) {
                        if (BattleScreen.isVisible) {
                            BattleScreen.getInstance().update();
                        }
                        // Only the head toast moves, 2 pixels per frame, and the next one starts
                        // after it is removed.
                        if (toasts.size() > 0) {
                            Toast toast = (Toast) toasts.elementAt(0);
                            toast.x -= 2;
                            if (toast.x < toast.minX) {
                                toasts.removeElementAt(0);
                            }
                        }
                        // tick runs every frame, while update below runs only when no dialog,
                        // overlay or effects are active.
                        currentScreen.tick();
                        if (scroller.isActive) {
                            Scroller scroll = scroller;
                            // Scrolling is frozen while a dialog or the overlay is up.
                            if (!overlay.isShowing && currentDialog == null) {
                                // ease the scroll position towards its target
                                if (Scroller.scrollX != Scroller.targetScrollX) {
                                    // Fixed point with 4 fraction bits: each frame moves about a
                                    // quarter of the distance and carries the lost sixteenths in
                                    // the remainder. Example: from 0 to target 100 with no
                                    // remainder, velocity 400 moves 25 with remainder 0; the next
                                    // frame, 75 left gives 300, which moves 18 and keeps 12. The
                                    // arithmetic shift rounds down and the mask keeps 0 to 15, so
                                    // negative distances work the same way.
                                    scroll.velocityX = (Scroller.targetScrollX - Scroller.scrollX) << 2;
                                    scroll.remainderX += scroll.velocityX;
                                    Scroller.scrollX += scroll.remainderX >> 4;
                                    scroll.remainderX &= 15;
                                }
                                if (Scroller.scrollY != Scroller.targetScrollY) {
                                    scroll.velocityY = (Scroller.targetScrollY - Scroller.scrollY) << 2;
                                    scroll.remainderY += scroll.velocityY;
                                    Scroller.scrollY += scroll.remainderY >> 4;
                                    scroll.remainderY &= 15;
                                }
                                // When an overscrolled position nearly reaches its target, the
                                // target snaps to the nearest edge, 0 or the maximum, so the view
                                // springs back. The thresholds are 25 for the left edge, 15 for
                                // the top edge and 10 for the far edges.
                                if (Math.abs(Scroller.targetScrollX - Scroller.scrollX) < 25 && Scroller.scrollX < 0) {
                                    Scroller.targetScrollX = 0;
                                }
                                if (Math.abs(Scroller.targetScrollX - Scroller.scrollX) < 10 && Scroller.scrollX > scroll.maxScrollX) {
                                    Scroller.targetScrollX = scroll.maxScrollX;
                                }
                                if (Math.abs(Scroller.targetScrollY - Scroller.scrollY) < 15 && Scroller.scrollY < 0) {
                                    Scroller.targetScrollY = 0;
                                }
                                if (Math.abs(Scroller.targetScrollY - Scroller.scrollY) < 10 && Scroller.scrollY > scroll.maxScrollY) {
                                    Scroller.targetScrollY = scroll.maxScrollY;
                                }
                            }
                        }
                        if (effects != null) {
                            effects.update();
                        }
                        // Input goes to one layer: the dialog first, else the overlay, else the
                        // screen; the screen and scroller are not updated while effects is set.
                        if (currentDialog != null) {
                            currentDialog.update();
                        } else if (overlay.isShowing) {
                            overlay.update();
                            overlay.handleInput();
                        } else {
                            if (effects == null) {
                                currentScreen.update();
                            }
                            if (scroller.isActive && effects == null) {
                                scroller.update();
                            }
                        }
                    }
                    // The pointer edge flags are cleared after the layers have seen them, so each
                    // press or release lasts one frame.
                    isPointerJustPressed = false;
                    isPointerJustReleased = false;
                    for (int i = 0; i < floatingEffects.size(); ++i) {
                        Effect effect = (Effect) floatingEffects.elementAt(i);
                        effect.update();
                    }
                    // these devices send no key release for the direction keys, so release them after a delay
                    if (isBlackBerry || isNxDevice) {
                        // Index i maps to slot (i << 1) + 2, so 0 is up (2), 1 left (4), 2 right
                        // (6) and 3 down (8), matching keyPressTimes. With delay 5, a key pressed
                        // at tenth 100 is released once the tenth reaches 106, after more than 0.5
                        // s without a new press.
                        for (int i = 0; i < 4; ++i) {
                            if (keysHeld[(i << 1) + 2] && System.currentTimeMillis() / 100L - keyPressTimes[i] > keyReleaseDelay) {
                                keysHeld[(i << 1) + 2] = false;
                            }
                        }
                    }
                }
                // BlackBerry waits up to 1 s for paint to signal repaintLock; other devices block
                // in serviceRepaints until the pending paint is done.
                this.repaint();
                if (isBlackBerry) {
                    synchronized (repaintLock) {
                        try {
                            repaintLock.wait(1000L);
                        }
                        catch (InterruptedException interruptedException) {
                            interruptedException.printStackTrace();
                        }
                    }
                } else {
                    this.serviceRepaints();
                }
                // Frames are padded to at least 12 ms, and a slower frame still sleeps 1 ms so
                // that other threads get to run.
                long elapsed = System.currentTimeMillis() - startTime;
                try {
                    if (elapsed < 12L) {
                        Thread.sleep(12L - elapsed);
                        continue;
                    }
                    Thread.sleep(1L);
                }
                catch (InterruptedException interruptedException) {
                }
            }
            catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Records a press in the slot arrays and passes it to the active layer; lastKeyTime feeds the
     * idle check in run.
     */
    public final void KeyPressed(int n) {
        this.lastKeyTime = System.currentTimeMillis();
        // In game-action mode, the four directions and fire set their slot and return without
        // reaching any screen. Other keys fall through, with -21 and -22 renamed to -6 and -7.
        if (useGameActionKeys) {
            switch (this.getGameAction(n)) {
                default: {
                    if (n == -21) {
                        n = -6;
                        break;
                    }
                    if (n != -22) break;
                    n = -7;
                    break;
                }
                case LEFT: {
                    keysHeld[4] = true;
                    keysPressed[4] = true;
                    return;
                }
                case FIRE: {
                    keysHeld[5] = true;
                    keysPressed[5] = true;
                    return;
                }
                case UP: {
                    keysHeld[2] = true;
                    keysPressed[2] = true;
                    return;
                }
                case RIGHT: {
                    keysHeld[6] = true;
                    keysPressed[6] = true;
                    return;
                }
                case DOWN: {
                    keysHeld[8] = true;
                    keysPressed[8] = true;
                    return;
                }
            }
        } else if (isBlackBerry) {
            switch (n) {
                default: {
                    break;
                }
                case -8: {
                    keysHeld[5] = true;
                    keysPressed[5] = true;
                    return;
                }
                case 1: {
                    keyPressTimes[0] = System.currentTimeMillis() / 100L;
                    keysHeld[2] = true;
                    keysPressed[2] = true;
                    return;
                }
                case 2: {
                    keyPressTimes[1] = System.currentTimeMillis() / 100L;
                    keysHeld[4] = true;
                    keysPressed[4] = true;
                    return;
                }
                case 5: {
                    keyPressTimes[2] = System.currentTimeMillis() / 100L;
                    keysHeld[6] = true;
                    keysPressed[6] = true;
                    return;
                }
                case 6: {
                    keyPressTimes[3] = System.currentTimeMillis() / 100L;
                    keysHeld[8] = true;
                    keysPressed[8] = true;
                    return;
                }
            }
        }
        int n2 = n;
        // The dialog gets the key first; while the overlay shows, no screen gets it, though its
        // slot below is still set.
        if (currentDialog != null) {
            currentDialog.keyPress(n2);
        } else if (!overlay.isShowing) {
            if (BattleScreen.isVisible) {
                BattleScreen.getInstance().keyPress(n2);
            } else {
                currentScreen.keyPress(n2);
            }
        }
        // NX devices stamp the direction time here, after dispatch, for the release timer in run.
        if (isNxDevice) {
            switch (n2) {
                case -39:
                case -2: {
                    keyPressTimes[3] = System.currentTimeMillis() / 100L;
                    break;
                }
                case -38:
                case -1: {
                    keyPressTimes[0] = System.currentTimeMillis() / 100L;
                    break;
                }
                case -3: {
                    keyPressTimes[1] = System.currentTimeMillis() / 100L;
                    break;
                }
                case -4: {
                    keyPressTimes[2] = System.currentTimeMillis() / 100L;
                }
            }
        }
        // Raw codes -1/-38 up, -2/-39 down, -3 left, -4 right, and -5 and 10 fire share the slots
        // that the game actions use; unlisted codes return without setting any slot.
        switch (n2) {
            default: {
                return;
            }
            case -22:
            case -7: {
                keysHeld[13] = true;
                keysPressed[13] = true;
                return;
            }
            case -21:
            case -6: {
                keysHeld[12] = true;
                keysPressed[12] = true;
                return;
            }
            case -3: {
                keysHeld[4] = true;
                keysPressed[4] = true;
                return;
            }
            case -5:
            case 10: {
                keysHeld[5] = true;
                keysPressed[5] = true;
                return;
            }
            case KEY_POUND: {
                keysHeld[11] = true;
                keysPressed[11] = true;
                return;
            }
            case -4: {
                keysHeld[6] = true;
                keysPressed[6] = true;
                return;
            }
            case -1:
            case -38: {
                keysHeld[2] = true;
                keysPressed[2] = true;
                return;
            }
            case -2:
            case -39: {
                keysHeld[8] = true;
                keysPressed[8] = true;
                return;
            }
            // Only KEY_STAR falls out of the switch into slot 10 below.
            case KEY_STAR: 
        }
        keysHeld[10] = true;
        keysPressed[10] = true;
    }

    /**
     * Reads and clears a press in one step, so each press is taken by one caller: two calls for
     * slot 5 after a single press return true, then false.
     */
    public static boolean consumeKey(int n) {
        if (keysPressed[n]) {
            keysPressed[n] = false;
            return true;
        }
        return false;
    }

    /**
     * Mirrors KeyPressed for releases: it sets keysReleased and clears keysHeld, but passes
     * nothing to dialogs or screens.
     */
    public final void KeyReleased(int n) {
        if (useGameActionKeys) {
            switch (this.getGameAction(n)) {
                default: {
                    if (n == -21) {
                        n = -6;
                        break;
                    }
                    if (n != -22) break;
                    n = -7;
                    break;
                }
                case LEFT: {
                    keysHeld[4] = false;
                    return;
                }
                case FIRE: {
                    keysHeld[5] = false;
                    return;
                }
                case UP: {
                    keysHeld[2] = false;
                    return;
                }
                case RIGHT: {
                    keysHeld[6] = false;
                    return;
                }
                case DOWN: {
                    keysHeld[8] = false;
                    return;
                }
            }
        } else if (isBlackBerry && n == 27) {
            n = -7;
        }
        int n2 = n;
        switch (n2) {
            default: {
                return;
            }
            case KEY_STAR: {
                keysHeld[10] = false;
                keysReleased[10] = true;
                return;
            }
            case -22:
            case -7: {
                keysHeld[13] = false;
                keysReleased[13] = true;
                return;
            }
            case -21:
            case -6: {
                keysHeld[12] = false;
                keysReleased[12] = true;
                return;
            }
            case -1:
            case -38: {
                // On NX and BlackBerry, the held flag of a direction is left to the release timer
                // in run, and only the release is recorded here.
                if (!isNxDevice && !isBlackBerry) {
                    keysHeld[2] = false;
                }
                keysReleased[2] = true;
                return;
            }
            case -5:
            case 10: {
                keysHeld[5] = false;
                keysReleased[5] = true;
                return;
            }
            case -3: {
                if (!isNxDevice && !isBlackBerry) {
                    keysHeld[4] = false;
                }
                keysReleased[4] = true;
                return;
            }
            case -4: {
                if (!isNxDevice && !isBlackBerry) {
                    keysHeld[6] = false;
                }
                keysReleased[6] = true;
                return;
            }
            case -2:
            case -39: {
                if (!isNxDevice && !isBlackBerry) {
                    keysHeld[8] = false;
                }
                keysReleased[8] = true;
                return;
            }
            // Only KEY_POUND reaches the lines below.
            case KEY_POUND: 
        }
        keysHeld[11] = false;
        keysReleased[11] = true;
    }

    /**
     * A drag moves only the current point; the press and release flags are untouched.
     */
    protected final void pointerDragged(int n, int n2) {
        pointerX = n;
        pointerY = n2;
    }

    protected final void pointerPressed(int n, int n2) {
        isPointerJustPressed = true;
        isPointerDown = true;
        pressX = n;
        pressY = n2;
        pointerX = n;
        pointerY = n2;
    }

    protected final void pointerReleased(int n, int n2) {
        isPointerDown = false;
        isPointerJustReleased = true;
        pointerX = n;
        pointerY = n2;
    }

    /**
     * Clears only keysPressed and the pointer release; held and released key flags stay.
     */
    public static void clearKeyTapped() {
        isPointerJustReleased = false;
        for (int i = 0; i < 14; ++i) {
            keysPressed[i] = false;
        }
    }

    /**
     * Clears held keys and the pointer down and release flags, which also stops isPointerTapIn
     * from matching until the next touch.
     */
    public static void clearKeyHeld() {
        isPointerJustReleased = false;
        isPointerDown = false;
        for (int i = 0; i < 14; ++i) {
            keysHeld[i] = false;
        }
    }

    /**
     * Clears the release flags and marks the pointer as up, but leaves isPointerJustReleased
     * alone.
     */
    public static void clearKeyReleased() {
        isPointerDown = false;
        for (int i = 0; i < 14; ++i) {
            keysReleased[i] = false;
        }
    }

    /**
     * n2 and n3 go first and n goes third to Effect, with no image; like the two helpers below, it
     * only queues the effect for run and paint.
     */
    public static void addEffect(int n, int n2, int n3, int n4, int n5) {
        floatingEffects.addElement(new Effect(n2, n3, n, -1, null, -1));
    }

    public static void addImageEffect(int n, int n2, int n3, int n4, Image image, int n5) {
        floatingEffects.addElement(new Effect(n2, n3, n, -1, image, n5));
    }

    public static void addTextEffect(String string, int n, int n2, int n3, int n4, int n5) {
        floatingEffects.addElement(new Effect(n, n2, string, -1, n4, n5));
    }

    /**
     * Draws back to front: screen, sprites and battle; then, with translation and clip reset, the
     * toast, effects and dialog or overlay; then floating effects in world space, the transition
     * cover, and the touch pad on top of all.
     */
    protected final void paint(Graphics graphics) {
        if (transitionState != 0) {
            if (currentScreen != null) {
                currentScreen.paint(graphics);
            }
            if (sprites.size() > 0) {
                for (int i = 0; i < sprites.size(); ++i) {
                    Sprite sprite = (Sprite) sprites.elementAt(i);
                    sprite.paint(graphics);
                }
            }
            if (BattleScreen.isVisible) {
                BattleScreen.getInstance().paint(graphics);
            }
            // The screen layers may leave a translation or clip set, so it is reset before the
            // interface layers are drawn in screen coordinates.
            setupClip(graphics);
            if (toasts.size() > 0) {
                Toast toast = (Toast) toasts.elementAt(0);
                font1.drawString(graphics, toast.text, toast.x, 4, 0);
            }
            if (effects != null) {
                effects.paint(graphics);
            }
            if (currentDialog != null) {
                currentDialog.paint(graphics);
            } else if (overlay.isShowing) {
                overlay.paint(graphics);
            }
            // Shifts by the camera so that floating effects, placed in world coordinates, move
            // with the scene.
            graphics.translate(- Camera.getInstance().x, - Camera.getInstance().y);
            for (int i = 0; i < floatingEffects.size(); ++i) {
                Effect effect = (Effect) floatingEffects.elementAt(i);
                effect.paint(graphics);
            }
        }
        // The two bars leave a gap of twice transitionOffset around centerY, and at offset 0 they
        // cover the whole screen; the spinner is drawn only in state 0.
        if (transitionState != - 1) {
            graphics.translate(- graphics.getTranslateX(), - graphics.getTranslateY());
            graphics.setColor(1);
            graphics.fillRect(0, 0, screenWidth, centerY - this.transitionOffset);
            graphics.fillRect(0, centerY + this.transitionOffset, screenWidth, centerY - this.transitionOffset + 2);
            if (transitionState != 1) {
                DialogManager.loadingIcon.drawFrame(this.loadingFrame++, centerX, centerY, 0, 3, graphics);
            }
        }
        if (touchPad != null) {
            touchPad.paint(graphics);
        }
        // Wakes the run loop that waits on repaintLock on BlackBerry.
        if (isBlackBerry) {
            synchronized (repaintLock) {
                repaintLock.notify();
            }
        }
    }

    /**
     * Resets the translation to the origin and clips to the screen height plus clipExtraHeight.
     */
    public static void setupClip(Graphics graphics) {
        graphics.translate(- graphics.getTranslateX(), - graphics.getTranslateY());
        graphics.setClip(0, 0, screenWidth, screenHeight + clipExtraHeight);
    }

    /**
     * Ends the waiting state set by showLoading and hides the current dialog.
     */
    public static void closeDialog() {
        dialogManager.setWaiting(false);
        currentDialog = null;
    }

    /**
     * Each show method reuses the single dialogManager, so a new message replaces any dialog
     * already showing.
     */
    public static void showMessage(String string) {
        dialogManager.setContent(string, new MenuItem("OK", new OkCallback()), null);
        currentDialog = dialogManager;
    }

    public static void showMessage(String string, Callback callback) {
        dialogManager.setContent(string, new MenuItem("OK", callback), null);
        currentDialog = dialogManager;
    }

    /** Closes the dialog and forgets the keys pressed for it. */
    public static void clearSoftKeys() {
        closeDialog();
        clearKeyTapped();
    }

    /**
     * showConfirm, showActionDialog and showBuyDialog build their button lists and end here.
     */
    public static void showDialog(String string, Vector vector) {
        dialogManager.setContent(string, new MenuItem("", new DefaultCallback()), vector);
        currentDialog = dialogManager;
    }

    /**
     * The given callback goes on a "Có" button, followed by the shared cancelButton.
     */
    public static void showConfirm(String string2, Callback callback) {
        Vector<MenuItem> vector = new Vector<MenuItem>();
        vector.addElement(new MenuItem("C\u00f3", callback));
        vector.addElement(cancelButton);
        GameCanvas.showDialog(string2, vector);
    }

    public static void showActionDialog(String string2, Callback callback) {
        Vector<MenuItem> vector = new Vector<MenuItem>();
        vector.addElement(new MenuItem("OK", callback));
        GameCanvas.showDialog(string2, vector);
    }

    /**
     * No button is given, and the manager stays in the waiting state until closeDialog clears it.
     */
    public static void showLoading(String string) {
        dialogManager.setContent(string, null, null);
        dialogManager.setWaiting(true);
        currentDialog = dialogManager;
    }

    public static void showCancelDialog(String string) {
        dialogManager.setContent(string, new MenuItem("Cancel", new CancelCallback()), null);
        currentDialog = dialogManager;
    }

    public static void showWaiting() {
        GameCanvas.showLoading("Xin ch\u1edd");
    }

    /**
     * Joins only the amounts above zero, and bl picks the suffix of the first. Example: (1500, 20,
     * true) gives "1.500xu - 20lượng", and two zeros give an empty string.
     */
    public static String formatPrice(int n, int n2, boolean bl) {
        String string2 = "";
        if (n > 0) {
            string2 = String.valueOf(string2) + GameCanvas.formatNumber(n) + (bl ? "xu" : "$");
        }
        if (n2 > 0) {
            if (n > 0) {
                string2 = String.valueOf(string2) + " - ";
            }
            string2 = String.valueOf(string2) + GameCanvas.formatNumber(n2) + "l\u01b0\u1ee3ng";
        }
        return string2;
    }

    /**
     * Groups digits in threes with dots, building from the right. Example: 1234567 gives .567,
     * then .234.567, then 1.234.567, and 5007 pads 7 to .007 for 5.007. Values under 1000,
     * negatives included, are printed as they are.
     */
    public static String formatNumber(int n) {
        String string2 = "";
        // |n / 1000| + 1 passes are always enough, since each pass strips three digits; a
        // negative value takes one pass, as the first pass prints it.
        int n2 = Math.abs(n / 1000) + 1;
        for (int i = 0; i < n2; ++i) {
            int n3;
            if (n < 1000) {
                string2 = String.valueOf(n) + string2;
                break;
            }
            n3 = n % 1000;
            if (n3 == 0) {
                string2 = ".000" + string2;
            } else if (n3 < 10) {
                string2 = ".00" + n3 + string2;
            } else if (n3 < 100) {
                string2 = ".0" + n3 + string2;
            } else {
                string2 = "." + n3 + string2;
            }
            n /= 1000;
        }
        return string2;
    }

    /**
     * Only BlackBerry adds menuCommand, and choosing it counts as a press of slot 12.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == menuCommand) {
            keysPressed[12] = true;
        }
    }

    /**
     * True while the pointer is down, or in the frame after its release, when its last point lies
     * inside the box.
     */
    public static boolean isPointerTapIn(int n, int n2, int n3, int n4) {
        return isPointerDown || isPointerJustReleased ? isPointerIn(n, n2, n3, n4) : false;
    }

    /**
     * Edges count as inside: the box 10, 10, 20, 20 accepts x and y from 10 to 30.
     */
    public static boolean isPointerIn(int n, int n2, int n3, int n4) {
        return pointerX >= n && pointerX <= n + n3 && pointerY >= n2 && pointerY <= n2 + n4;
    }

    /**
     * n is the xu price and n2 the lượng price, and a price of 0 gets no button. With both set,
     * each button is labelled with its currency and the message lists both; with one set, its
     * button reads "Có" and the message names that price. A non-null callback3 replaces the shared
     * cancelButton with a new item.
     */
    public static void showBuyDialog(int n, int n2, Callback callback, Callback callback2, Callback callback3) {
        String string2;
        String string3 = "";
        Vector<MenuItem> vector = new Vector<MenuItem>();
        if (n > 0) {
            string2 = n2 > 0 ? "xu" : "C\u00f3";
            vector.addElement(new MenuItem(string2, callback));
            string3 = " " + n + "xu";
        }
        if (n2 > 0) {
            string2 = n > 0 ? "l\u01b0\u1ee3ng" : "C\u00f3";
            vector.addElement(new MenuItem(string2, callback2));
            string3 = " " + n2 + "l\u01b0\u1ee3ng";
        }
        // The size is counted before the cancel button is added, so 1 means exactly one priced
        // option.
        string2 = vector.size() == 1 ? "B\u1ea1n mu\u1ed1n mua v\u1eadt ph\u1ea9m n\u00e0y v\u1edbi gi\u00e1" + string3 + " " + "Kh\u00f4ng" + " ?" : "B\u1ea1n mu\u1ed1n mua b\u1eb1ng g\u00ec? \n" + n + "xu" + " - " + n2 + " " + "l\u01b0\u1ee3ng";
        if (callback3 == null) {
            vector.addElement(cancelButton);
        } else {
            vector.addElement(new MenuItem("Kh\u00f4ng", callback3));
        }
        GameCanvas.showDialog(string2, vector);
    }

    /**
     * Compares stats[n] with the price n2; when it is short, a message is shown and false is
     * returned.
     */
    public static boolean hasEnoughCoins(int n, int n2) {
        if (GameMidlet.self.stats[n] < n2) {
            GameCanvas.showMessage("B\u1ea1n kh\u00f4ng \u0111\u1ee7 ti\u1ec1n");
            return false;
        }
        return true;
    }
}
