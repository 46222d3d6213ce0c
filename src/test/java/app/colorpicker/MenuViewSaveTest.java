package app.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Emulator;

/** Menu items View and Save (path row, JPEG HQ, JPEG LQ, PNG) on a 352x220 picture with one dot. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuViewSaveTest extends MenuKeys {
    @BeforeClass
    public static void startProgram() throws Exception {
        start(352, 220);
        keys(-5);                                      // a black dot at the cursor (88, 110)
        assertTrue(Emulator.waitFor(() -> pixel(88, 110) == 0, 5000));
    }

    /** The view as it paints now (the harness's screen() keeps its first grab). */
    static int screen(int x, int y) {
        Image im = Image.createImage(176, 220);
        JustPaint.viewer.paint(im.getGraphics());
        int[] p = new int[1];
        im.getRGB(p, 0, 1, x, y, 1, 1);
        return p[0] & 0xFFFFFF;
    }

    @Test
    public void a_viewFitsThenPans() {
        menu(0);
        show(JustPaint.viewer);
        assertEquals(176, JustPaint.viewer.image.getWidth());
        assertEquals(110, JustPaint.viewer.image.getHeight());
        assertEquals(0xC0C0C0, screen(88, 50));        // above the fitted picture (rows 55-164)
        assertEquals(0xFFFFFF, screen(88, 60));
        keys('5');                                     // pan: the picture itself from its left edge
        assertTrue(Emulator.waitFor(() -> screen(88, 110) == 0, 5000));
        Emulator.hold('6', 500);
        assertEquals(0xFFFFFF, screen(88, 110));
        keys(-7);
        show(JustPaint.editor);
    }

    /** Row 1 of the save form opens the text box for the path. */
    static void path(String p) {
        keys(-5);
        assertTrue(Emulator.waitFor(() -> Emulator.current() instanceof Form, 5000));
        ((TextField) ((Form) Emulator.current()).get(0)).setString(p);
        Emulator.command("OK");
        show(JustPaint.save);
        assertEquals(p, JustPaint.save.imagePath);
    }

    /** From the path row: up to the format, step it right, down to OK, save. */
    static File save(String name) {
        keys('2', -4, '8', '8', -5);
        show(JustPaint.editor);
        File f = new File(root, name);
        assertTrue(Emulator.waitFor(f::exists, 5000));
        return f;
    }

    static BufferedImage read(File f) throws Exception {
        BufferedImage im = ImageIO.read(f);
        assertEquals(352, im.getWidth());
        assertEquals(220, im.getHeight());
        return im;
    }

    @Test
    public void b_saveJpegHighAndLowQualityToTheTypedPath() throws Exception {
        menu(1);
        show(JustPaint.save);
        keys('8');
        path("c/hq.jpg");
        File hq = save("c/hq.jpg");                    // PNG -> JPEG HQ
        Emulator.sleep(500);
        assertTrue((read(hq).getRGB(88, 110) & 255) < 100);

        menu(1);
        show(JustPaint.save);
        keys('2');                                     // from OK back to the path row
        path("c/lq.jpg");
        File lq = save("c/lq.jpg");                    // JPEG HQ -> JPEG LQ
        Emulator.sleep(500);
        read(lq);
        assertTrue(lq.length() < hq.length());
    }

    @Test
    public void c_savePng() throws Exception {
        menu(1);
        show(JustPaint.save);
        keys('2');
        path("c/p.png");
        File png = save("c/p.png");                    // JPEG LQ -> PNG
        Emulator.sleep(500);
        BufferedImage im = read(png);
        assertEquals(0, im.getRGB(88, 110) & 0xFFFFFF);
        assertEquals(0xFFFFFF, im.getRGB(89, 110) & 0xFFFFFF);
    }

    @Test
    public void d_saveToAMissingFolderIsTold() {
        menu(1);
        show(JustPaint.save);
        keys('2');
        path("c/missing/p.png");
        keys('8', -5);                                 // OK
        assertTrue(Emulator.waitFor(() -> Emulator.current() instanceof Alert, 5000));
        assertTrue(((Alert) Emulator.current()).getString().endsWith(" c/missing/p.png"));
        Emulator.button("SOFT2");                      // the alert's OK
        show(JustPaint.editor);
    }
}
