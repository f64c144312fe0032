/*
 * Keeps the screenshot key codes, wait value, compression level and save path in one record of the
 * "agrj_jie" record store, and offers a form for editing them. loadSettings fills the static
 * fields of Canvas and ScreenshotConfig, either from that record or from JAD properties. The form
 * shows those same static values, writes them back on OK, and then returns the display to the
 * canvas. The record layout is four big-endian ints at offsets 0, 4 and 8, one compression byte at
 * 12, and the UTF-8 path from 13 to the end.
 */
package teldetec.microedition.lcdui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

final class KeySettingsForm extends Form implements CommandListener{	
	private TextField pathField;
	private TextField jieKeyField;
	private TextField setKeyField;
	private TextField compressionField;
	private TextField waitField;
	private Canvas canvas;
	/**
	 * Static, so the full-screen choice carries over to the next form built in the same run.
	 */
	private static boolean fullScreen = true;
	/**
	 * Builds the fields from the current static values and makes this form the current displayable
	 * at once, so creating it also shows it.
	 */
	KeySettingsForm(Canvas canvas){
		super("\u0110\u1eb7t ph\u00edm");
	
		append(this.pathField = new TextField("\u0110\u01b0\u1eddng d\u1eabn l\u01b0u v\u00e0 ti\u1ec1n t\u1ed1: ", ScreenshotConfig.path,4096, TextField.ANY));
	
		append(this.jieKeyField = new TextField("Ph\u00edm ch\u1ee5p: ", String.valueOf(Canvas.jiekey),20, TextField.NUMERIC));
		append(this.setKeyField = new TextField("\u0110\u1eb7t ph\u00edm: ", String.valueOf(Canvas.setkey),20, TextField.NUMERIC));
		append(this.waitField = new TextField("Kho\u1ea3ng th\u1eddi gian: ", String.valueOf(Canvas.wait),10, TextField.NUMERIC));
		// The field accepts only one numeric character, which keeps the level within what fits in
		// the single byte at offset 12.
		append(this.compressionField = new TextField("M\u1ee9c n\u00e9n: ", String.valueOf(ScreenshotConfig.compression),1, TextField.NUMERIC));	
		addCommand(new Command("L\u01b0u", Command.OK, 1));
		addCommand(new Command("Hu\u1ef7", Command.CANCEL, 1));
		addCommand(new Command("Chuy\u1ec3n full m\u00e0n h\u00ecnh", Command.HELP, 1));
		setCommandListener(this);
		this.canvas = canvas;
		MIDhack.d.setCurrent(this);
	}

	public static void loadSettings(){	
		RecordStore rs = null;
		try{
			// Passing false makes the open throw when the store does not exist yet; the catch
			// below turns that into the JAD fallback.
			rs = RecordStore.openRecordStore ("agrj_jie", false);
			byte[] b = rs.getRecord(1);

			Canvas.jiekey = readInt(b, 0);
			Canvas.setkey = readInt(b, 4);
			Canvas.wait = readInt(b, 8);
			// The byte is signed, so a stored value above 127 would read back as a negative
			// number.
			ScreenshotConfig.compression = b[12];
			// The path takes every byte after the 13-byte header, so its length is set by the
			// record length alone.
			ScreenshotConfig.path = new String(b, 13, b.length - 13, "utf-8");
			rs.closeRecordStore();
		}catch(Throwable e){
			// no stored record: fall back to the JAD properties
			try{
				ScreenshotConfig.compression = 1;
				Canvas.jiekey = Integer.parseInt(MIDhack.m.getAppProperty("jiejie"));
				Canvas.setkey = Integer.parseInt(MIDhack.m.getAppProperty("jieset"));
				Canvas.wait = Integer.parseInt(MIDhack.m.getAppProperty("jietime"));
				final String midlet = MIDhack.m.getAppProperty("MIDlet-1");
				// The path is jiedir, then the MIDlet-1 text up to its first comma, then
				// "Screenshot_"; for MIDlet-1 "Game, /i.png, Main" the middle part is "Game". The
				// parses run in order, so if one fails, only the values set before it keep their
				// new values.
				ScreenshotConfig.path = MIDhack.m.getAppProperty("jiedir")+midlet.substring(0, midlet.indexOf(',')) + "Screenshot_";
			}catch(Throwable ee){}
			// a store without its record is closed too
			try{ if(rs != null) rs.closeRecordStore(); }catch(Throwable ee){}
		}

		System.out.println(Canvas.jiekey+"  "+Canvas.setkey+"  "+ScreenshotConfig.path);
	}

	/**
	 * Writes the four bytes most significant first; for example, 300 becomes 0, 0, 1, 44.
	 */
	private static void writeInt(final int value, final byte[] b, int offset){
		b[offset++] = (byte)(value >> 24);
		b[offset++] = (byte)(value >> 16);
		b[offset++] = (byte)(value >> 8);
		b[offset++] = (byte)(value);
	}

	/**
	 * Each byte is masked with 255 before shifting so that negative bytes do not sign-extend; the
	 * bytes 0, 0, 1, 44 read back as 300.
	 */
	private static int readInt(final byte[] b, int offset){
		return (b[offset++]&255)<<24 |
		(b[offset++]&255)<<16 |
		(b[offset++]&255)<<8 |
		(b[offset++]&255);
	}

	public final void commandAction(final Command c, final Displayable d){
		switch(c.getCommandType()){
		case Command.HELP: 
			// After toggling, the break falls through to the shared exit at the end, so this
			// command also closes the form.
			fullScreen = !fullScreen;
			canvas.setFullScreenMode(fullScreen);
			break;
		case Command.OK: 
			RecordStore rs = null;
			try{
				// The key codes and the path are assigned before the store is touched, so a
				// failure later on still leaves them in effect for this run.
				Canvas.jiekey = Integer.parseInt(this.jieKeyField.getString());
				Canvas.setkey = Integer.parseInt(this.setKeyField.getString());
				ScreenshotConfig.path = this.pathField.getString();

				rs = RecordStore.openRecordStore ("agrj_jie", true);
				final byte bs[] = pathField.getString().getBytes("utf-8");
				// The array is sized for the 13-byte header plus the encoded path; the path is
				// copied in first, and the header slots are filled after it.
				final byte b[] = new byte[bs.length+13];
				System.arraycopy(bs, 0, b, 13, bs.length);
			
				writeInt(Canvas.jiekey, b, 0);
				writeInt(Canvas.setkey, b, 4);
				writeInt((int)(Canvas.wait = Integer.parseInt(waitField.getString())), b, 8);
				b[12] = (byte)(ScreenshotConfig.compression = Integer.parseInt(compressionField.getString()));
				// A store that already has records is overwritten at id 1; a fresh store has none,
				// so addRecord creates the record that loadSettings later reads as id 1.
				if(rs.getNumRecords() > 0)rs.setRecord(1, b, 0, b.length);
				else rs.addRecord(b, 0, b.length);
			}catch(Throwable t){
				// a field that is not a number, or a store that cannot be written: nothing is
				// saved, the form says so and stays
				MIDhack.d.setCurrent(new Alert("\u0110\u1eb7t ph\u00edm", "Kh\u00f4ng l\u01b0u \u0111\u01b0\u1ee3c.", null, AlertType.ERROR), this);
				// Returning here skips the field clearing below, so the form stays usable while
				// the alert is shown over it.
				return;
			}finally{
				// Runs on both the success path and the early return, so the store is never left
				// open.
				try{ if(rs != null) rs.closeRecordStore(); }catch(Throwable t){}
			}
			break;
		}
		// Cancel matches no case and reaches this point directly, leaving the display to the
		// canvas without saving anything.
		setKeyField = jieKeyField = pathField = null;
		compressionField = null;
		MIDhack.d.setCurrent(canvas);
	}
}
