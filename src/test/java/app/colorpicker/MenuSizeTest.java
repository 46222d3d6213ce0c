/*
 * Tests run in name order on one shared picture, and each starts from the state the one before
 * left: 176x220 from startProgram, 120x150 after Create, 140x112 after Canvas size, 70x56 after
 * Resize, 30x20 after Centre crop, then 176x220 again. The inherited menuAt and formOnOk carry the
 * menu position and the form's OK selection from test to test, so the tests cannot be run alone or
 * reordered.
 */
package app.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Emulator;

/** Menu items Create, Clear, Canvas size, Resize, Centre crop and Information, on one picture. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuSizeTest extends MenuKeys {
    @BeforeClass
    public static void startProgram() throws Exception {
        start(176, 220);
    }

    /** FIRE at the cursor (screen centre 88, 110) sets a black pixel. */
    static void dot() {
        keys(-5);
        assertTrue(Emulator.waitFor(() -> pixel(88, 110) == 0, 5000));
    }

    /**
     * Reads every pixel one at a time and returns false at the first non-white one, so a full pass
     * over 176x220 makes 38720 reads.
     */
    static boolean blank() {
        for (int x = 0; x < JustPaint.editor.image.getWidth(); x++) {
            for (int y = 0; y < JustPaint.editor.image.getHeight(); y++) {
                if (pixel(x, y) != 0xFFFFFF) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void a_createMakesANewWhitePicture() {
        dot();
        menu(2);
        show(JustPaint.sizeForm);
        size(120, 150);
        assertTrue(blank());
    }

    @Test
    public void b_clearKeepsTheSize() {
        dot();
        menu(3);
        show(JustPaint.editor);
        // Clear may repaint the picture after the editor is shown again, so blank is polled rather
        // than checked once.
        assertTrue(Emulator.waitFor(MenuSizeTest::blank, 5000));
        assertEquals(120, JustPaint.editor.image.getWidth());
        assertEquals(150, JustPaint.editor.image.getHeight());
    }

    @Test
    public void c_canvasSizeKeepsTheTopLeftAndPadsWhite() {
        dot();
        menu(4);
        show(JustPaint.sizeForm);
        size(140, 112);
        // Canvas size keeps the top-left, so the dot stays at (88, 110); (139, 111) lies past the
        // old 120 width and must be the white padding.
        assertEquals(0, pixel(88, 110));
        assertEquals(0xFFFFFF, pixel(139, 111));
    }

    @Test
    public void d_resizeScalesThePicture() {
        menu(5);
        show(JustPaint.sizeForm);
        size(70, 56);
        // Halving 140x112 to 70x56 moves the dot from (88, 110) to (44, 55).
        assertEquals(0, pixel(44, 55));
        assertEquals(0xFFFFFF, pixel(45, 55));
    }

    @Test
    public void e_centreCropCutsAroundTheMiddle() {
        menu(6);
        show(JustPaint.sizeForm);
        size(30, 20);
        // (70 - 30) / 2 = 20 and (56 - 20) / 2 = 18: the dot at (44, 55) is outside
        assertTrue(blank());
        menu(2);   // the crop flag was used up: Create makes a new 176x220 picture again
        show(JustPaint.sizeForm);
        size(176, 220);
        assertTrue(blank());
    }

    @Test
    public void f_informationShowsTheSize() {
        // The menu keeps its position from the previous test, so select moves from 6 down to 11.
        menu(11);
        show(JustPaint.info);
        assertEquals("176x220", JustPaint.info.lines[3]);
        keys('5');
        show(JustPaint.menu);
        keys(-7);
        show(JustPaint.editor);
    }
}
