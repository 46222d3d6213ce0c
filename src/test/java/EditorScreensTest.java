import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import org.microemu.MIDletBridge;

import harness.Emulator;

/** Program 2's screens: start, colour dialog, new picture with zoom and scrolling, effects, exit. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EditorScreensTest extends EditorTestBase {
    static int colour;
    static boolean typed;

    /** A key on the size form reaches its first field (a form set current twice loses its focus). */
    @BeforeClass
    public static void startEditor() throws Exception {
        root = java.nio.file.Files.createTempDirectory("fw").toFile();
        Emulator.start("FW", root);
        Emulator.waitFor(() -> Emulator.current() == FW.F && FW.F.size() > 0, 5000);
        String before = FS.ja(0);
        Emulator.button("5");
        typed = Emulator.waitFor(() -> !FS.ja(0).equals(before), 3000);
        answerForm("OK", "0", "40");
    }

    static int rgb() {
        return M.r << 16 | M.g << 8 | M.b;
    }

    /** A pixel of the last whole frame of M.I that M's loop painted (M.I itself may be half drawn). */
    static int screen(int x, int y) {
        return Emulator.shown().getRGB(x, y) & 0xFFFFFF;
    }

    @Test
    public void a_sizeUnderOneBecomesOne() {
        assertTrue(typed);
        assertEquals(1, M.img.getWidth());
        assertEquals(40, M.img.getHeight());
        assertEquals(0xFFFFFFFF, pixel(0, 39));
    }

    @Test
    public void b_colourDialog() {
        Emulator.key('#');
        Emulator.key('4'); // RGB page: red up by one
        assertEquals(1 << 16, rgb());
        Emulator.key('3'); // palette page: the colour under the cross at (88,140)
        Emulator.sleep(200);
        assertEquals(screen(88, 140), rgb());
        assertTrue(M.r != M.g || M.g != M.b);
        Emulator.key('3'); // grey page
        assertTrue(M.g == M.r && M.b == M.r);
        Emulator.key('1'); // back to the palette
        Emulator.sleep(200);
        assertEquals(screen(88, 140), rgb());
        Emulator.hold('6', 4000); // the cross stops on the palette's last column
        Emulator.sleep(200);
        assertEquals(screen(175, 140), rgb());
        colour = rgb();
        Emulator.key('#');
        Emulator.sleep(200);
        assertEquals(0xC0C0FF, screen(2, 220 - 78)); // the editor's status panel
        assertEquals(colour, rgb());
    }

    @Test
    public void c_newPictureZoomAndScrolling() {
        Emulator.hold(-8, 1300); // held clear key: new picture
        answerForm("OK", "300", "300");
        assertEquals(300, M.img.getWidth());
        assertEquals(0xFFFFFFFF, pixel(299, 299));
        assertEquals(10, M.x);
        Emulator.key(FIRE);
        assertEquals(colour, pixel(10, 10) & 0xFFFFFF);
        Emulator.key('3'); // zoom 4x: the 20x20 square round the cursor fills the 80x80 box at (96,140)
        Emulator.sleep(200);
        assertEquals(colour, screen(136, 180));
        assertEquals(colour, screen(139, 183));
        assertEquals(0xFFFFFF, screen(140, 184));
        moveTo(200, 150); // the view follows the cursor on a picture larger than the screen
        assertEquals(176 - 200 - 20 - 22, M.sx);
        assertEquals(220 - 150 - 80 - 22, M.sy);
        assertEquals(0, screen(200 + M.sx - 2, 150 + M.sy)); // the cursor's cross where it is drawn
    }

    @Test
    public void d_effects() {
        brush(16); // paint the whole picture in the colour, so effects show
        Emulator.key(FIRE);
        assertEquals(colour, pixel(150, 150) & 0xFFFFFF);
        Emulator.key('9');
        for (int i = 0; i < 7; i++) Emulator.key(RIGHT); // saturation, at its middle: colours kept
        Emulator.key(DOWN);
        Emulator.sleep(200);
        int p = screen(88, 110); // the preview's middle is the picture's (150,150)
        for (int shift = 0; shift <= 16; shift += 8)
            assertEquals(colour >> shift & 255, p >> shift & 255, 8);
        for (int i = 0; i < 5; i++) Emulator.key(LEFT); // negative
        Emulator.sleep(200);
        assertEquals(0xFFFFFF - colour, screen(88, 110));
        Emulator.key(FIRE);
        assertEquals(0xFFFFFF - colour, pixel(150, 150) & 0xFFFFFF);
        Emulator.key('9');
        Emulator.key(LEFT);
        Emulator.key(LEFT); // rotation
        Emulator.hold(DOWN, 300);
        Emulator.key(FIRE);
        assertTrue(M.img.getWidth() > 300);
    }

    @Test
    public void e_exit() {
        Emulator.key('0');
        assertTrue(Emulator.waitFor(() -> MIDletBridge.getMIDletContext(FW.fw) == null, 3000));
    }
}
