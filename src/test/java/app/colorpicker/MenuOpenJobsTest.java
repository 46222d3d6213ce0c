package app.colorpicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import org.microemu.MIDletAccess;
import org.microemu.MIDletBridge;

import harness.Emulator;

/** Menu items Open (and Unlock after it), Minimise and Exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuOpenJobsTest extends MenuKeys {
    @BeforeClass
    public static void startProgram() throws Exception {
        start(50, 50);
        File pics = new File(root, "c/pics");
        pics.mkdirs();
        new File(root, "c/empty").mkdirs();
        picture(40, 30, 0xFF0000, "png", new File(pics, "red.png"));
        picture(30, 20, 0x0000FF, "jpg", new File(pics, "blue.jpg"));
    }

    static void picture(int w, int h, int rgb, String format, File f) throws Exception {
        BufferedImage im = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                im.setRGB(x, y, rgb);
            }
        }
        ImageIO.write(im, format, f);
    }

    /** The browser's listing, once its reader thread has finished. */
    static String[] listing() throws Exception {
        Field loading = FileBrowser.class.getDeclaredField("loading");
        Field entries = FileBrowser.class.getDeclaredField("entries");
        loading.setAccessible(true);
        entries.setAccessible(true);
        assertTrue(Emulator.waitFor(() -> {
            try {
                return !loading.getBoolean(JustPaint.fileBrowser);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }, 5000));
        String[] list = ((String[]) entries.get(JustPaint.fileBrowser)).clone();
        Arrays.sort(list);
        return list;
    }

    /** Moves the browser's selection down to the entry and presses FIRE. */
    static void choose(String entry) throws Exception {
        Field entries = FileBrowser.class.getDeclaredField("entries");
        entries.setAccessible(true);
        int i = Arrays.asList((String[]) entries.get(JustPaint.fileBrowser)).indexOf(entry);
        assertTrue(entry, i >= 0);
        for (int k = 0; k < i; k++) {
            keys(-2);
        }
        keys(-5);
    }

    @Test
    public void a_openWalksRootsAndFoldersAndCancels() throws Exception {
        menu(10);
        show(JustPaint.fileBrowser);
        assertArrayEquals(new String[] {"/c/"}, listing());
        keys(-5);
        assertArrayEquals(new String[] {"/empty/", "/pics/"}, listing());
        choose("/empty/");
        assertEquals(0, listing().length);
        keys(-5);                                      // nothing to choose in an empty folder
        keys(-6);                                      // up
        assertArrayEquals(new String[] {"/empty/", "/pics/"}, listing());
        keys(-7);
        show(JustPaint.editor);
        assertEquals(50, JustPaint.editor.image.getWidth());
    }

    @Test
    public void b_openPngFloatsUntilUnlock() throws Exception {
        menu(10);
        show(JustPaint.fileBrowser);
        choose("/pics/");
        assertArrayEquals(new String[] {"/blue.jpg", "/red.png"}, listing());
        choose("/red.png");
        show(JustPaint.editor);
        assertEquals(40, JustPaint.editor.image.getWidth());
        assertEquals(0xFF0000, pixel(10, 10));
        assertEquals("c/pics/red.png.png", JustPaint.save.imagePath);
        Field loader = FileBrowser.class.getDeclaredField("loader");
        Field is = DirectoryReader.class.getDeclaredField("is");
        loader.setAccessible(true);
        is.setAccessible(true);
        try {
            ((InputStream) is.get(loader.get(JustPaint.fileBrowser))).read();
            fail("the reader left its file stream open");
        } catch (IOException closed) {
        }
        assertTrue(JustPaint.editor.modified);
        assertEquals(20, JustPaint.editor.offsetX);
        keys(-4);
        assertTrue(Emulator.waitFor(() -> JustPaint.editor.offsetX == 21, 5000));

        menu(12);
        show(JustPaint.editor);
        assertFalse(JustPaint.editor.modified);
        keys(-4);
        assertEquals(21, JustPaint.editor.offsetX);
    }

    @Test
    public void c_openJpeg() throws Exception {
        menu(10);
        show(JustPaint.fileBrowser);
        listing();
        keys('2');                                     // blue.jpg, above red.png
        keys(-5);
        show(JustPaint.editor);
        assertEquals(30, JustPaint.editor.image.getWidth());
        int p = pixel(10, 10);
        assertTrue(Integer.toHexString(p), (p & 255) > 200 && (p >> 16) < 60);
    }

    @Test
    public void d_minimiseLeavesTheProgramRunning() {
        menu(13);
        // MicroEmulator ignores setCurrent(null): the menu stays, and -7 returns to the editor
        Emulator.sleep(300);
        show(JustPaint.menu);
        keys(-7);
        show(JustPaint.editor);
    }

    @Test
    public void d_pauseAndResumeKeepTheEditor() throws Exception {
        MIDletAccess access = MIDletBridge.getMIDletAccess();
        access.pauseApp();
        access.startApp();
        show(JustPaint.editor);
    }

    @Test
    public void e_exitEndsTheMidlet() {
        select(14);
        // no release: the MIDlet is gone before it
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed('5');
        assertTrue(Emulator.waitFor(() -> MIDletBridge.getMIDletContext(JustPaint.menu.midlet) == null, 5000));
    }
}
