package app.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Emulator;

/**
 * The size form, a pixel, the pen colour, a shape stamp and text, one after the other on one
 * picture, as a user presses the keys. The editor's cursor starts at the screen's centre (88, 110).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EditorTest {
    static int cx = 88, cy = 110;

    @BeforeClass
    public static void start() throws Exception {
        File root = Files.createTempDirectory("jp").toFile();
        new File(root, "c").mkdirs();
        Emulator.start("app.colorpicker.JustPaint", root);
        show(JustPaint.sizeForm);
    }

    static void keys(int... codes) {
        for (int k : codes) {
            Emulator.key(k);
        }
    }

    static void show(Displayable d) {
        assertTrue(Emulator.waitFor(() -> Emulator.current() == d, 5000));
    }

    static int pixel(int x, int y) {
        int[] p = new int[1];
        JustPaint.editor.image.getRGB(p, 0, 1, x, y, 1, 1);
        return p[0] & 0xFFFFFF;
    }

    static int pen() {
        return JustPaint.r << 16 | JustPaint.g << 8 | JustPaint.b;
    }

    /** Coloured pixels in a 40x20 box at the cursor, where text is drawn. */
    static int inkAtCursor() {
        int n = 0;
        for (int x = cx; x < cx + 40; x++) {
            for (int y = cy; y < cy + 20; y++) {
                int p = pixel(x, y);
                if (p != 0xFFFFFF) {
                    n++;
                    // pen colour smoothed into white: no channel below the pen's
                    for (int shift = 0; shift < 24; shift += 8) {
                        assertTrue((p >> shift & 255) >= (pen() >> shift & 255));
                    }
                }
            }
        }
        return n;
    }

    @Test
    public void a_startWithTheSizeForm() {
        // width: edit, clear 176 by three *, type 150, stop editing; the same for height 200; OK
        keys(-5, '*', '*', '*', '1', '5', '0', -5, -2, -5, '*', '*', '*', '2', '0', '0', -5, -2, -5);
        show(JustPaint.editor);
        assertEquals(150, JustPaint.editor.image.getWidth());
        assertEquals(200, JustPaint.editor.image.getHeight());
        for (int x = 0; x < 150; x++) {
            for (int y = 0; y < 200; y++) {
                assertEquals(0xFFFFFF, pixel(x, y));
            }
        }
    }

    @Test
    public void b_drawAPixel() {
        keys(-4, -4, -2);
        cx += 2;
        cy += 1;
        Emulator.key(-5);
        assertTrue(Emulator.waitFor(() -> pixel(cx, cy) == 0, 5000));
        assertEquals(0xFFFFFF, pixel(cx - 2, cy - 1));
    }

    @Test
    public void c_colourFromRgbPageAndPalette() {
        keys('#');
        show(JustPaint.colorPicker);
        keys('4', '4', '5', '6', '#');
        show(JustPaint.editor);
        keys(-4, -5);
        cx++;
        assertTrue(Emulator.waitFor(() -> pixel(cx, cy) == 0x020101, 5000));

        keys('#', '3');
        show(JustPaint.palettePage);
        // the cross starts at the palette's centre (88, 30 + 95) and moves one step right
        keys(-4);
        assertTrue(Emulator.waitFor(() -> pen() != 0x020101, 5000));
        assertEquals(Emulator.screen().getRGB(89, 125) & 0xFFFFFF, pen());
        keys('#');
        show(JustPaint.editor);
        keys(-4, -5);
        cx++;
        assertTrue(Emulator.waitFor(() -> pixel(cx, cy) == pen(), 5000));
    }

    @Test
    public void d_shapeStamp() {
        keys('1');
        show(JustPaint.shapeEditor);
        keys('6', '5');            // length 51, width 50, angle 0; accept
        show(JustPaint.editor);
        keys(-5);
        // 51 wide and 50 high, centred on the cursor: x from cx-26 to cx+24, y from cy-25
        assertTrue(Emulator.waitFor(() -> pixel(cx - 26, cy) == pen(), 5000));
        assertEquals(pen(), pixel(cx + 24, cy));
        assertEquals(0xFFFFFF, pixel(cx - 27, cy));
        assertEquals(0xFFFFFF, pixel(cx + 25, cy));
        assertEquals(pen(), pixel(cx, cy - 25));
        assertEquals(0xFFFFFF, pixel(cx, cy - 26));
    }

    static void down(int n) {
        for (int i = 0; i < n; i++) {
            Emulator.key(-2);
        }
        cy += n;
    }

    @Test
    public void e_textByMultiTapAndByTextBox() {
        down(30);
        assertEquals(0, inkAtCursor());
        keys('*');
        show(JustPaint.textForm);
        keys('5', '5', '5', -5);   // the third letter of key 5
        show(JustPaint.editor);
        keys(-5);
        assertTrue(Emulator.waitFor(() -> inkAtCursor() > 0, 5000));

        down(25);
        assertEquals(0, inkAtCursor());
        keys('0');
        assertTrue(Emulator.waitFor(() -> Emulator.current() instanceof Form, 5000));
        ((TextField) ((Form) Emulator.current()).get(0)).setString("ЖЖ");
        Emulator.command("OK");
        show(JustPaint.editor);
        keys(-5);
        assertTrue(Emulator.waitFor(() -> inkAtCursor() > 0, 5000));
    }
}
