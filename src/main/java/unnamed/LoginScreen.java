/*
 * Runs the login screen: an account field and a password field, plus a confirm field that appears
 * only in confirm mode, which is used to create an account. selectedRow 0, 1 and 2 picks the
 * focused row; row 2 is the remember-password checkbox, or the confirm field in confirm mode.
 * update assigns the soft keys each frame from that row and from confirmMode. handleInput and
 * handleKey move focus and pass keystrokes to the focused field. The "avlogin" record holds a
 * version tag, state, hotline, the remember flag and, when that flag is set, the account and
 * password; loadLogin and saveLogin share this layout.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.GameCanvas;
import main.GameMidlet;

public final class LoginScreen extends GameScreen
{
  /**
   * Single shared screen, created on the first getInstance call and kept afterwards.
   */
  public static LoginScreen instance;
  
  public InputField accountField;
  
  public InputField passwordField;
  
  public InputField confirmField;
  
  int selectedRow;
  
  private int logoY;
  
  private int targetLogoY;
  
  private AnimatedSprite checkSprite;
  
  private MenuItem saveToggleItem;
  
  private MenuItem loginItem;
  
  private MenuItem changePasswordItem;
  
  private MenuItem resetItem;
  
  /**
   * Starts true, but loadLogin overwrites it from the record whenever one exists.
   */
  private boolean savePassword = true;
  
  private MenuItem menuItem;
  
  private boolean confirmMode = false;
  
  /**
   * Default hotline text, replaced by the one stored in "avlogin" once that record has been read.
   */
  public String hotline = "19000000";
  
  public String emptyText = "";
  
  public int boxX;
  
  public int boxY;
  
  public int boxWidth;
  
  public int boxHeight;
  
  public int checkX;
  
  public int checkY;
  
  public int panelWidth;
  
  public int panelX;
  
  /**
   * Time of the last key press, show or confirmed submit; update measures the idle time from it.
   */
  public long lastActivityTime = 0L;
  
  public static LoginScreen getInstance()
  {
    if (instance == null) {
      instance = new LoginScreen();
    }
    return instance;
  }
  
  public final void show()
  {
    this.lastActivityTime = System.currentTimeMillis();
    // Each ResourceLoader.open below is paired with a release before the next open, so assets are
    // read from one archive at a time.
    GameInitializer.init();
    
    ResourceLoader.open("/effect.av");
    this.checkSprite = AnimatedSprite.create("check", 12 * BaseScreen.scale, 12 * BaseScreen.scale);
    ResourceLoader.release();
    ResourceLoader.open("/main.av");
    if (GameMidlet.variant == 6) {
      try
      {
        frameImage = Image.createImage("/logoy1.png");
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    } else {
      try
      {
        // The logo is read from a folder chosen by the scale, with scale 1 using levelNames[0].
        frameImage = Image.createImage(Strings.levelNames[(BaseScreen.scale - 1)] + "/l.png");
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
    ResourceLoader.release();
    ResourceLoader.open("/ongame.av");
    bannerImage = ResourceLoader.loadImage("msg0");
    ResourceLoader.release();
    
    // The logo is placed above the screen so that update can ease it down to targetLogoY.
    this.logoY = -50;
    this.loadLogin();
    GameCanvas.assets.playEffect(26);
    ((HudScreen) GameMidlet.gameScreen).barHeight = GameMidlet.gameScreen.bottomBarHeight = ((GameConfig.rowScale*24 / 2) + 30);
    Camera.getInstance().focus = 200;
    Camera.getInstance().zoom = 200;
    super.show();
  }

  /** Reads the saved login ("avlogin") into the fields; true where it keeps the password. */
  final boolean loadLogin()
  {
    // The version string is read first; if it is not "1.8.6", or if reading fails before it is
    // read, the record is cleared.
    DataInputStream in;
    if ((in = Input.openInput("avlogin")) != null)
    {
      String versionStr = "";
      try
      {
        versionStr = in.readUTF();
        this.state = in.readByte();
        this.hotline = in.readUTF();
        this.savePassword = in.readBoolean();
        // The account and password are present only when the stored flag is true, so they are read
        // only in that case.
        if (this.savePassword)
        {
          this.accountField.setText(in.readUTF());
          this.passwordField.setText(in.readUTF());
        }
        in.close();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      if (!"1.8.6".equals(versionStr)) {
        Input.clearRecord();
      }
    }
    return this.savePassword;
  }
  /**
   * Creates the three fields and lays them out before their input modes are set; the left soft key
   * is always the menu.
   */
  public LoginScreen()
  {
    this.menuItem = new MenuItem("Menu", new GameCallback()
    {
      public final void execute()
      {
        LoginScreen.this.buildMenu();
      }
    });
    this.resetItem = new MenuItem(Strings.menuTexts[0], new GameCallback()
    {
      public final void execute()
      {
        // Leaves confirm mode; this item is the right soft key only while that mode is on.
        LoginScreen.clearConfirmMode(LoginScreen.this, false);
      }
    });
    this.accountField = new InputField();
    this.passwordField = new InputField();
    this.confirmField = new InputField();updateLayout();
    this.accountField.setFocused(true);
    this.accountField.setInputMode(3);
    this.passwordField.setInputMode(2);
    this.confirmField.setInputMode(2);
    this.selectedRow = 0;
    // On screens 200 pixels wide or less, the shorter of the two login labels is used.
    this.loginItem = new MenuItem(GameCanvas.screenWidth > 200 ? Strings.loginTexts[0] : Strings.loginTexts[1], new GameCallback()
    {
      public final void execute()
      {
        LoginScreen.this.submit();
      }
    });
    this.saveToggleItem = new MenuItem("Nh\u1edb", new GameCallback()
    {
      public final void execute()
      {
        LoginScreen.this.toggleSavePassword();
      }
    });
    this.leftCommand = this.menuItem;
  }
  public final void updateLayout()
  {
	 // This first target is replaced near the end of the method by boxY / 2.
	 targetLogoY=GameCanvas.screenHeight > 200 ? GameCanvas.centerY -80 :GameCanvas.centerY -65;
    this.logoY = -50;
    this.panelWidth = (GameCanvas.screenWidth - 30);
    if (this.panelWidth < 70) {
      this.panelWidth = 70;
    }
    if (this.panelWidth > 99) {
      this.panelWidth = 99;
    }
		// The shift binds looser than the minus, so this is half of the spare width plus 29; at
		// width 240 the panel width clamps to 99, giving 70 + 29 = 99.
		this.panelX = (GameCanvas.screenWidth - this.panelWidth>>1)+29;

    // On screens up to 128 pixels wide the clamping above is overridden; at width 128 this gives
    // 24 + 20 = 44.
    if (GameCanvas.screenWidth <=128) {
        this.panelWidth = 80;
        this.panelX = (GameCanvas.screenWidth - this.panelWidth >> 1)+ 20;
      }
    // Each scale step above 1 moves the panel 40 pixels to the left.
    this.panelX -= 40*(BaseScreen.scale-1);
    GameCanvas.viewport.setScreen(this);
    
    // boxY is read after setScreen(this), and the logo aims for half of it.
    targetLogoY =boxY/2;
    Camera.getInstance().refresh();
  }
  
  /**
   * Rebuilt each time the menu opens, so the first item reflects the current confirmMode.
   */
  protected final void buildMenu()
  {
    Vector items = new Vector();
    this.changePasswordItem = new MenuItem(GameCanvas.screenWidth > 200 ? Strings.menuTexts[0] : Strings.menuTexts[1], new GameCallback()
    {
      public final void execute()
      {
        LoginScreen.this.enterConfirmMode();
      }
    });
    // Outside confirm mode the first item switches confirm mode on; inside it, the first item
    // submits.
    if (!this.confirmMode) {
      items.addElement(this.changePasswordItem);
    } else {
      items.addElement(new MenuItem(Strings.loginTexts[0], new GameCallback()
      {
        public final void execute()
        {
          LoginScreen.this.submit();
        }
      }));
    }
    MenuItem exitItem = new MenuItem("Tho\u00e1t", new GameCallback()
    {
      public final void execute()
      {
        LoginScreen.this.midletExit();
      }
    });
    items.addElement(new MenuItem("Qu\u00ean m\u1eadt kh\u1ea9u", new GameCallback()
    {
      public final void execute()
      {
        LoginScreen.this.forgotPassword();
      }
    }));
    items.addElement(new MenuItem("C\u00e0i \u0111\u1eb7t", new GameCallback()
    {
      public final void execute()
      {
        LoginScreen.this.openSettings();
      }
    }));
    items.addElement(new MenuItem("C\u00e2u h\u1ecfi th\u01b0\u1eddng g\u1eb7p", new GameCallback()
    {
      public final void execute()
      {
        LoginScreen.this.openFaq();
      }
    }));
    items.addElement(new MenuItem("C\u1eadp nh\u1eadt game", new GameCallback()
    {
      public final void execute()
      {
        LoginScreen.this.checkUpdate();
      }
    }));
    items.addElement(new MenuItem("H\u1ed7 tr\u1ee3", new GameCallback()
    {
      public final void execute()
      {
        LoginScreen.this.openSupport();
      }
    }));
    items.addElement(new MenuItem(" X\u00f3a b\u1ed9 nh\u1edb t\u1ea1m", new GameCallback()
    {
      public final void execute()
      {
        LoginScreen.this.clearCache();
      }
    }));
    // The exit item is created earlier but added last, so it always ends the list.
    items.addElement(exitItem);
    GameCanvas.overlay.setMenu(items, 0);
  }
  
  protected final void toggleSavePassword()
  {
    // Only the in-memory flag and the soft-key label change here; the choice reaches "avlogin"
    // when saveLogin runs.
    if (!this.savePassword)
    {
      this.savePassword = true;
      this.saveToggleItem.label = "B\u1ecf";
    }
    else
    {
      this.savePassword = false;
      this.saveToggleItem.label = "Nh\u1edb";
    }
  }
  
  protected final void enterConfirmMode()
  {
    this.confirmMode = true;
  }
  
  protected final void submit()
  {
    // The checks run in order and stop at the first failure: empty account, empty password, then,
    // in confirm mode only, an empty confirm field and a mismatch, each with its own error text
    // from 0 to 3.
    if (this.accountField.getText().equals(""))
    {
      GameCanvas.showMessage(Strings.errors[0]);
      return;
    }
    if (this.passwordField.getText().equals(""))
    {
      GameCanvas.showMessage(Strings.errors[1]);
      return;
    }
    if (!this.confirmMode)
    {
      GameManager.getInstance().login(this.accountField.getText(), this.passwordField.getText());
      return;
    }
    if (this.confirmField.getText().equals(""))
    {
      GameCanvas.showMessage(Strings.errors[2]);
      return;
    }
    if (!this.passwordField.getText().equals(this.confirmField.getText()))
    {
      GameCanvas.showMessage(Strings.errors[3]);
      return;
    }
    // Registration starts only from the first dialog choice; the second just clears the soft keys,
    // and the third shows the terms.
    GameCanvas.closeDialog();
    this.lastActivityTime = System.currentTimeMillis();
    Vector items = new Vector();
    items.addElement(new MenuItem("\u0110\u1ed3ng \u00fd", new GameCallback()
    {
      public final void execute()
      {
        GameManager.getInstance().register(LoginScreen.this.accountField.getText(), LoginScreen.this.passwordField.getText());
      }
    }));
    items.addElement(new MenuItem("Kh\u00f4ng \u0111\u1ed3ng \u00fd", new GameCallback()
    {
      public final void execute()
      {
        GameCanvas.clearSoftKeys();
      }
    }));
    items.addElement(new MenuItem("Xem \u0111i\u1ec1u kho\u1ea3n", new GameCallback()
    {
      public final void execute()
      {
        LoginScreen.this.showTerms();
      }
    }));
    GameCanvas.showDialog("B\u1ea1n ph\u1ea3i ch\u1ea5p nh\u1eadn \u0111i\u1ec1u kho\u1ea3n.", items);
  }
  
  public final void update()
  {
    // quit after five minutes without activity
    if ((System.currentTimeMillis() - this.lastActivityTime) / 1000L > 300L) {
      GameMidlet.midlet.notifyDestroyed();
    }
    // The field updates and their delete commands apply only while this screen is on top.
    if (this == GameCanvas.currentScreen)
    {
      this.accountField.update();
      this.passwordField.update();
      if (this.confirmMode) {
        this.confirmField.update();
      }
      if (this.accountField.isFocused()) {
        this.centerCommand = this.accountField.deleteCommand;
      } else if (this.passwordField.isFocused()) {
        this.centerCommand = this.passwordField.deleteCommand;
      } else if (this.confirmField.isFocused()) {
        this.centerCommand = this.confirmField.deleteCommand;
      }
    }
    if (this.targetLogoY != this.logoY) {
      // Closes half of the remaining gap each frame; going from -50 to 40 takes the steps -5, 17,
      // 28 and onward.
      this.logoY += (this.targetLogoY - this.logoY >> 1);
    }
    if (this.confirmMode)
    {
      this.rightCommand = this.resetItem;
    }
    else
    {
      // Because this runs after the focus block, the save toggle takes the centre key on row 2;
      // rightCommand keeps whatever value it had before.
      if (this.selectedRow == 2) {
        this.centerCommand = this.saveToggleItem;
      } else {
        this.rightCommand = this.loginItem;
      }
    }
    GameCanvas.assets.update();
  }
  
  public final void handleKey(int key)
  {
    this.lastActivityTime = System.currentTimeMillis();
    // Only the first focused field in this order gets the key, and the base class then handles it
    // as well.
    if (this.accountField.isFocused()) {
      this.accountField.handleKey(key);
    } else if (this.passwordField.isFocused()) {
      this.passwordField.handleKey(key);
    } else if (this.confirmField.isFocused()) {
      this.confirmField.handleKey(key);
    }
    super.handleKey(key);
  }
  
  public final void paint(Graphics g)
  {
    paintOverlay(g);
    super.paint(g);
  }
  
  public final void paintOverlay(Graphics g)
  {
    GameCanvas.assets.paintBackground(g);
    GameCanvas.assets.paintForeground(g);
    GameCanvas.setupClip(g);
    // The panel and the fields are drawn only when no popup is open and this screen is current;
    // the logo is drawn in every case.
    if ((GameCanvas.activePopup == null) && (this == GameCanvas.currentScreen))
    {
      Notifier.drawPanel(g, this.boxX, this.boxY, this.boxWidth, this.boxHeight);
      g.setClip(this.boxX + 4, this.boxY + 4, this.boxWidth - 8, this.boxHeight - 8);
      if (!this.hotline.equals("")) {
        GameCanvas.font1.drawString(g, new StringBuffer("Hotline: ").append(this.hotline).toString(), this.boxX + this.boxWidth - 8, this.boxY + this.boxHeight - GameCanvas.font1.getHeight() - 4, 1);
      }
      this.accountField.paint(g);
      g.setClip(this.boxX + 4, this.boxY + 4, this.boxWidth - 8, this.boxHeight - 8);
      // The width of the longer label sets one column, so all the labels end 5 × scale pixels
      // before their field.
      int labelSpacing = GameCanvas.font1.stringWidth("M\u1eadt kh\u1ea9u:");
      GameCanvas.font1.drawString(g, "T\u00e0i kho\u1ea3n:", this.accountField.fieldX - labelSpacing - 5*BaseScreen.scale, this.accountField.fieldY + this.accountField.fieldHeight / 2 - GameCanvas.font1.getHeight() / 2, 0);
      GameCanvas.font1.drawString(g, "M\u1eadt kh\u1ea9u:", this.passwordField.fieldX - labelSpacing - 5*BaseScreen.scale, this.passwordField.fieldY + this.accountField.fieldHeight / 2 - GameCanvas.font1.getHeight() / 2, 0);
      if (!this.confirmMode)
      {
        // Frame 1 marks the selected row and frame 0 the unselected one; frame 2 is drawn over
        // either to show the checkmark.
        this.checkSprite.draw(this.selectedRow == 2 ? 1 : 0, this.checkX, this.checkY + GameCanvas.font1.getHeight() / 2, 0, g);
        if (this.savePassword) {
          this.checkSprite.draw(2, this.checkX, this.checkY + GameCanvas.font1.getHeight() / 2, 0, g);
        }
        GameCanvas.font1.drawString(g, "Nh\u1edb m\u1eadt kh\u1ea9u", this.checkX + 15*BaseScreen.scale, this.checkY + this.checkSprite.height / 2, 0);
      }
      else
      {
        // The two-line confirm label is split by half a font height above and below the centre of
        // the field, using the account field's height as the row height.
        GameCanvas.font1.drawString(g, "Nh\u1eadp l\u1ea1i", this.confirmField.fieldX - labelSpacing - 5*BaseScreen.scale, this.confirmField.fieldY + this.accountField.fieldHeight / 2 - GameCanvas.font1.getHeight() / 2 - GameCanvas.font1.getHeight() / 2, 0);
        GameCanvas.font1.drawString(g, "M\u1eadt kh\u1ea9u:", this.confirmField.fieldX - labelSpacing - 5*BaseScreen.scale, this.confirmField.fieldY + this.accountField.fieldHeight / 2 - GameCanvas.font1.getHeight() / 2 + GameCanvas.font1.getHeight() / 2, 0);
        this.confirmField.paint(g);
      }
      this.passwordField.paint(g);
    }
    GameCanvas.setupClip(g);
    // setupClip runs again so that the logo is not limited to the panel; anchor 3 centres the
    // image on (centerX, logoY).
    g.drawImage(GameScreen.frameImage, GameCanvas.centerX, this.logoY, 3);
  }
  
  public final void handleInput()
  {
    if ((GameCanvas.isPointerJustReleased) && (GameCanvas.isPointerTapIn(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight))) {
      // A tap inside the 70-pixel-wide checkbox area only selects row 2 at first; a second tap
      // while it is selected toggles the flag. A tap anywhere else selects row 1. Focus is not
      // moved on this path.
      if (GameCanvas.isPointerTapIn(this.checkX, this.checkY, 70, pageSize))
      {
        if (this.selectedRow == 2) {
          toggleSavePassword();
        }
        this.selectedRow = 2;
      }
      else
      {
        this.selectedRow = 1;
      }
    }
    // Up moves to the row above, wrapping from 0 to 2, and down wraps from 2 to 0; pressing both
    // in one frame leaves the row as it was.
    if (GameCanvas.keysPressed[2]) {
      if (this.selectedRow > 0) {
        this.selectedRow -= 1;
      } else {
        this.selectedRow = 2;
      }
    }
    if (GameCanvas.keysPressed[8]) {
      if (this.selectedRow < 2) {
        this.selectedRow += 1;
      } else {
        this.selectedRow = 0;
      }
    }
    if ((GameCanvas.keysPressed[2]) || (GameCanvas.keysPressed[8]))
    {
      GameCanvas.clearKeyTapped();
      if (this.selectedRow == 0)
      {
        this.accountField.setFocused(true);
        this.passwordField.setFocused(false);
        this.confirmField.setFocused(false);
      }
      else if (this.selectedRow == 1)
      {
        this.accountField.setFocused(false);
        this.passwordField.setFocused(true);
        this.confirmField.setFocused(false);
      }
      else
      {
        this.accountField.setFocused(false);
        this.passwordField.setFocused(false);
        // On row 2 no text field is focused outside confirm mode, so the delete key is removed
        // here and update puts the save toggle in its place.
        this.centerCommand = null;
        if (this.confirmMode) {
          this.confirmField.setFocused(true);
        }
      }
    }
    super.handleInput();
  }
  
  public final void saveLogin()
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    try
    {
      // The write order must match loadLogin field for field; changing the tag "1.8.6" makes every
      // existing record be cleared on the next load.
      out.writeUTF("1.8.6");
      out.writeByte(this.state);
      out.writeUTF(this.hotline);
      out.writeBoolean(this.savePassword);
      if (this.savePassword)
      {
        // The text is read through getInstance(), the shared instance, not through this.
        out.writeUTF(getInstance().accountField.getText());
        out.writeUTF(getInstance().passwordField.getText());
      }
      // The record is saved from the bytes already written, before the stream is closed.
      Bootstrap.saveRecord("avlogin", bytes.toByteArray());
      out.close();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  protected final void forgotPassword()
  {
    GameCanvas.showMessage("\u0110\u1ec3 l\u1ea5y l\u1ea1i m\u1eadt kh\u1ea9u, h\u00e3y g\u1ecdi hotline " + this.hotline + ".");
  }
  
  protected final void openSettings()
  {
    SettingsScreen.getInstance().open(this);
  }
  
  protected final void openFaq()
  {
    GameCanvas.showMessage("H\u1ecfi: L\u00e0m sao \u0111\u1ec3 c\u00f3 t\u00e0i kho\u1ea3n?\n\u0110\u00e1p: Ch\u1ecdn Menu, " + Strings.menuTexts[0] + ", r\u1ed3i nh\u1eadp t\u00e0i kho\u1ea3n v\u00e0 m\u1eadt kh\u1ea9u hai l\u1ea7n.\nH\u1ecfi: Qu\u00ean m\u1eadt kh\u1ea9u?\n\u0110\u00e1p: G\u1ecdi hotline " + this.hotline + ".");
  }
  
  protected final void checkUpdate()
  {
    GameCanvas.showMessage("Phi\u00ean b\u1ea3n \u0111ang d\u00f9ng: " + GameMidlet.midlet.getAppProperty("MIDlet-Version"));
  }
  
  protected final void openSupport()
  {
    GameCanvas.showMessage("H\u1ed7 tr\u1ee3: hotline " + this.hotline);
  }
  
  // Forgets the saved login and empties the fields.
  protected final void clearCache()
  {
    // savePassword and hotline remain in memory, so the next saveLogin writes them back.
    Input.clearRecord();
    this.accountField.setText("");
    this.passwordField.setText("");
    GameCanvas.showMessage("\u0110\u00e3 x\u00f3a b\u1ed9 nh\u1edb t\u1ea1m.");
  }
  
  protected final void midletExit()
  {
    GameMidlet.midlet.notifyDestroyed();
  }
  
  protected final void showTerms()
  {
    GameCanvas.showMessage("\u0110i\u1ec1u kho\u1ea3n: m\u1ed7i ng\u01b0\u1eddi m\u1ed9t t\u00e0i kho\u1ea3n, kh\u00f4ng chia s\u1ebb m\u1eadt kh\u1ea9u, c\u01b0 x\u1eed l\u1ecbch s\u1ef1 v\u1edbi ng\u01b0\u1eddi ch\u01a1i kh\u00e1c.");
  }
  
  /**
   * Turns confirm mode off whatever the second argument is.
   */
  static void clearConfirmMode(LoginScreen screen, boolean enabled)
  {
    screen.confirmMode = false;
  }
}
