/*
 * Tests the screenshot keys under MicroEmulator: the key settings form, and a capture to a PNG
 * file. start points user.home at a folder under target and empties the emulator's c root before
 * the game starts, so files left from earlier runs cannot satisfy a check. The first test fills
 * the form, saves it, changes the static settings and reads them back with loadSettings. The
 * second test presses the capture key and compares the written picture with a snapshot of the
 * canvas.
 */
package teldetec.microedition.lcdui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import main.GameCanvas;
import main.Phone;

import org.junit.BeforeClass;
import org.junit.Test;

/** The screenshot keys: the settings form saves what loadSettings reads back; a capture writes the canvas as a PNG. */
public class ScreenshotKeysTest {
    /** MicroEmulator's JSR-75 root "c" (file:///c/) lives under user.home/.microemulator/filesystem. */
    private static File root;

    @BeforeClass
    public static void start() {
        // This is set before the emulator starts because the JSR-75 root c is resolved under
        // user.home.
        System.setProperty("user.home", new File("target/screenshot-home").getAbsolutePath());
        root = new File(System.getProperty("user.home"), ".microemulator/filesystem/c");
        root.mkdirs();
        for (File f : root.listFiles()) {
            f.delete();
        }
        Phone.start();
    }

    @Test
    public void theFormSavesAndLoadSettingsReadsBack() {
        Phone.press(Canvas.setkey);
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return MIDhack.d.getCurrent() instanceof KeySettingsForm;
            }
        }));
        KeySettingsForm form = (KeySettingsForm) MIDhack.d.getCurrent();
        // a cleared key field is not saved: the form says so and stays
        ((TextField) form.get(1)).setString("");
        form.commandAction(new Command("L\u01b0u", Command.OK, 1), form);
        assertTrue(MIDhack.d.getCurrent() instanceof Alert);
        // The fields in form order are path, capture key, settings key, wait and compression,
        // matching the asserts below.
        String[] typed = {"file:///c/saved_", "127", "0", "250", "0"};
        for (int i = 0; i < typed.length; ++i) {
            ((TextField) form.get(i)).setString(typed[i]);
        }
        form.commandAction(new Command("L\u01b0u", Command.OK, 1), form);
        assertTrue(Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                return MIDhack.d.getCurrent() == GameCanvas.instance;
            }
        }));
        // The statics are first set to other values, so the asserts only pass if loadSettings set
        // them again.
        Canvas.jiekey = Canvas.setkey = -99;
        Canvas.wait = 0;
        ScreenshotConfig.path = "";
        ScreenshotConfig.compression = 9;
        KeySettingsForm.loadSettings();
        assertEquals(127, Canvas.jiekey);
        assertEquals(0, Canvas.setkey);
        assertEquals(250, Canvas.wait);
        assertEquals(0, ScreenshotConfig.compression);
        assertEquals("file:///c/saved_", ScreenshotConfig.path);
    }

    @Test
    public void theCaptureKeyWritesTheCanvasAsAnImage() throws Exception {
        Canvas.wait = 0;
        Phone.pause(1500);
        ScreenshotConfig.compression = 1;
        ScreenshotConfig.path = "file:///c/shot_";
        Phone.press(Canvas.jiekey);
        final File[] png = new File[1];
        assertTrue("no picture file", Phone.waitFor(new Phone.Condition() {
            public boolean holds() {
                File[] files = root.listFiles();
                for (int i = 0; i < files.length; ++i) {
                    if (files[i].getName().startsWith(ScreenshotConfig.path.substring(10))) {
                        png[0] = files[i];
                    }
                }
                // The file must also be non-empty, since it can be seen while it is still being
                // written.
                return png[0] != null && png[0].length() > 0;
            }
        }));
        // The pause lets the write finish before ImageIO reads the file.
        Phone.pause(300);
        BufferedImage image = ImageIO.read(png[0]);
        javax.microedition.lcdui.Image shown = ((Canvas) GameCanvas.instance).snapshot();
        assertEquals(shown.getWidth(), image.getWidth());
        assertEquals(shown.getHeight(), image.getHeight());
        int w = shown.getWidth(), same = 0;
        int[] rgb = new int[w * shown.getHeight()];
        shown.getRGB(rgb, 0, w, 0, 0, w, shown.getHeight());
        for (int i = 0; i < rgb.length; ++i) {
            // Colours are compared without the alpha byte, which the PNG and the snapshot may
            // store differently.
            if ((image.getRGB(i % w, i / w) & 0xFFFFFF) == (rgb[i] & 0xFFFFFF)) {
                ++same;
            }
        }
        // the login screen's clouds move between the capture and this picture: nearly all pixels agree
        assertTrue(same + " of " + rgb.length, same > rgb.length * 9 / 10);
    }
}
