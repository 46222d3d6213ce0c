/*
 * Exercises the drawing tools picked with brush(n) on one 80x100 picture. Tests run in name order
 * and share M's cursor, brush and picture, so each keeps its checks clear of earlier marks. d_
 * crops to 32x22, and e_ works on the cropped picture.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Emulator;

/** Program 2's drawing tools, on an 80x100 picture in black. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EditorToolsTest extends EditorTestBase {
    static final int BLACK = 0, WHITE = 0xFFFFFF;

    @BeforeClass
    public static void startEditor() throws Exception {
        start("80", "100");
    }

    @Test
    public void a_freehand() {
        Emulator.key(FIRE); // pencil at the start position (10,10)
        assertEquals(BLACK, pixel(10, 10) & WHITE);
        brush(2);
        moveTo(10, 14);
        Emulator.key(FIRE); // brush down
        for (int i = 0; i < 3; i++) Emulator.key(RIGHT);
        Emulator.key(FIRE); // brush up
        Emulator.key(RIGHT);
        // Pixels 10 to 13 are inked while the brush is down; it lifts at 13, so moving to 14
        // leaves 14 white.
        assertEquals(4, count(BLACK, 9, 14, 15, 14));
        brush(17);
        moveTo(40, 30);
        Emulator.hold(FIRE, 800);
        int inside = count(BLACK, 30, 20, 50, 40);
        assertTrue("spray dots " + inside, inside > 0);
        // The wider area leaves out the earlier marks at y 10 and 14, so an equal count means no
        // spray dot fell outside the 21x21 box round (40,30).
        assertEquals(inside, count(BLACK, 20, 16, 79, 99));
    }

    @Test
    public void b_twoCornerShapes() {
        moveTo(10, 44);
        // Each shape owns the box (10,y0)-(16,y0+4); the moves after it start the next shape 7
        // rows lower, so y0 runs from 44 to 86.
        for (int b = 3; b <= 9; b++) {
            brush(b);
            int y0 = M.y;
            Emulator.key(FIRE);
            // The first FIRE only fixes a corner; nothing is drawn until the second.
            assertEquals(0, count(BLACK, 10, y0, 16, y0 + 4));
            for (int i = 0; i < 6; i++) Emulator.key(RIGHT);
            for (int i = 0; i < 4; i++) Emulator.key(DOWN);
            Emulator.key(FIRE);
            if (b == 3) {
                assertEquals(BLACK, pixel(10, y0) & WHITE);
                assertEquals(BLACK, pixel(16, y0 + 4) & WHITE);
            } else {
                // outlines (4-6) leave the middle white, filled shapes (7-9) cover it
                assertEquals("brush " + b, b >= 7 ? BLACK : WHITE, pixel(13, y0 + 2) & WHITE);
                assertTrue("brush " + b, count(BLACK, 10, y0, 16, y0 + 4) > 4);
            }
            for (int i = 0; i < 6; i++) Emulator.key(LEFT);
            for (int i = 0; i < 3; i++) Emulator.key(DOWN);
        }
    }

    @Test
    public void c_text() {
        brush(10);
        moveTo(50, 5);
        int before = count(BLACK, 50, 5, 79, 25); // a_freehand's spray may reach x = 50
        Emulator.key(FIRE);
        answerForm("OK", "Ab");
        assertEquals(before, count(BLACK, 50, 5, 79, 25));
        Emulator.key(FIRE);
        assertTrue(count(BLACK, 50, 5, 79, 25) > before + 10);
    }

    @Test
    public void d_copyCutPasteCrop() {
        brush(12); // copy the square (8,8)-(16,16) holding the pencil dot at (10,10)
        moveTo(8, 8);
        Emulator.key(FIRE);
        moveTo(16, 16);
        Emulator.key(FIRE);
        assertEquals(BLACK, pixel(10, 10) & WHITE);
        brush(14); // paste it at (30,80), then cut (30,80)-(40,90)
        moveTo(30, 80);
        Emulator.key(FIRE);
        // The copied dot sat 2 right and 2 down from the corner (8,8), so it lands at (32,82).
        assertEquals(BLACK, pixel(32, 82) & WHITE);
        brush(13);
        Emulator.key(FIRE);
        moveTo(40, 90);
        Emulator.key(FIRE);
        assertEquals(0, count(BLACK, 30, 80, 40, 90));
        brush(14); // the cut square comes back further right
        moveTo(60, 80);
        Emulator.key(FIRE);
        // The cut took the pasted dot with it, so this paste shows it at (60,80) plus (2,2).
        assertEquals(BLACK, pixel(62, 82) & WHITE);
        brush(11); // crop (8,8)-(40,30)
        moveTo(8, 8);
        Emulator.key(FIRE);
        moveTo(40, 30);
        Emulator.key(FIRE);
        // Crop gives 40 - 8 = 32 by 30 - 8 = 22, and the dot at (10,10) moves to (2,2).
        assertEquals(32, M.img.getWidth());
        assertEquals(22, M.img.getHeight());
        assertEquals(BLACK, pixel(2, 2) & WHITE);
    }

    @Test
    public void e_rotatedRectTransparencyEyedropperReplace() {
        brush(18);
        moveTo(20, 5);
        Emulator.key(FIRE);
        answerForm("OK", "10", "4", "90");
        Emulator.key(FIRE);
        assertTrue(count(BLACK, 20, 5, 27, 21) >= 30);
        Object before = M.shape;
        Emulator.key(FIRE); // Cancel builds no shape and disarms
        answerForm("O\u0442\u043c\u0435\u043d\u0430");
        assertEquals(0, M.armed);
        assertSame(before, M.shape);

        brush(19); // white under the cursor becomes transparent
        moveTo(30, 20);
        Emulator.key(FIRE);
        // Alpha 0 at the cursor; (2,2) is black, so it stays opaque.
        assertEquals(0, pixel(30, 20) >>> 24);
        assertEquals(255, pixel(2, 2) >>> 24);

        brush(15); // eyedropper on white, then every black pixel becomes white
        Emulator.key(FIRE);
        assertEquals(255, M.r);
        assertEquals(255, M.b);
        brush(16);
        moveTo(2, 2);
        Emulator.key(FIRE);
        // The eyedropper read white at (30,20) though that pixel is transparent; replace on black
        // at (2,2) then leaves no black anywhere in the 32x22 picture.
        assertEquals(0, count(BLACK, 0, 0, 31, 21));
    }
}
