package app.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Emulator;

/** Menu items Effects, Filters (with a new filter) and Matrix on a white 60x40 picture. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuEffectsTest extends MenuKeys {
    @BeforeClass
    public static void startProgram() throws Exception {
        start(60, 40);
    }

    @Test
    public void a_effectsPreviewAllEighteenAndFireAppliesNegative() {
        menu(7);
        show(JustPaint.effects);
        for (int i = 0; i < 18; i++) {
            keys(-4);
            assertEquals(i, JustPaint.effects.effectIndex);
        }
        keys(-4);
        assertEquals(-1, JustPaint.effects.effectIndex);   // wraps to "no effect"
        JustPaint.editor.modified = false;                  // the "eaten paper" preview set it
        keys(-4, -4, -5);                              // 1: Негатив
        show(JustPaint.editor);
        assertTrue(Emulator.waitFor(() -> pixel(30, 20) == 0, 5000));
    }

    @Test
    public void b_filtersApplyOldPhoto() {
        menu(8);
        show(JustPaint.filters);
        keys('5');
        show(JustPaint.editor);
        int p = pixel(30, 20);
        // black-white, sepia, darken, blur of the black picture: a brown tone, red above blue
        assertTrue(Integer.toHexString(p), (p >> 16) > (p & 255));
    }

    @Test
    public void c_newFilterIsListedAndApplies() {
        int before = pixel(30, 20);
        menu(8);
        show(JustPaint.filters);
        keys('0');
        show(JustPaint.filterBuilder);
        keys('6', '5', '0');                           // Negative, add, save
        show(JustPaint.filters);
        assertEquals(2, JustPaint.filters.items.size());
        assertEquals("Filter 1", ((EffectItem) JustPaint.filters.items.elementAt(1)).name);
        keys('8', '5');
        show(JustPaint.editor);
        assertEquals(~before & 0xFFFFFF, pixel(30, 20));
    }

    @Test
    public void d_matrixAppliesTheKernel() {
        menu(3);
        show(JustPaint.editor);
        menu(9);
        show(JustPaint.matrix);
        // centre cell 1, divisor 1, offset 0: grey 255 / 3 = 85, times 3 = 255 (white)
        keys(-2, -4, '1', -2, -2, '1', -2, -2, -2, -5);
        show(JustPaint.editor);
        assertEquals(0xFFFFFF, pixel(30, 20));
        int[] corner = new int[1];
        JustPaint.editor.image.getRGB(corner, 0, 1, 0, 0, 1, 1);
        assertEquals(0, corner[0]);                    // the border is never written
    }

    @Test
    public void e_blurReadsTheSourceAndEmbossGivesARelief() {
        // the white picture of d_, its border black and transparent
        menu(7);
        show(JustPaint.effects);
        keys(-4, -4, -4, -4, -4, -4, -5);              // 5: Размытие
        show(JustPaint.editor);
        assertEquals(0xAAAAAA, pixel(2, 1));           // three black, six white: 6 * 255 / 9 = 170
        menu(7);
        show(JustPaint.effects);
        keys(-3, -3, -5);                              // back past -1 to 16: Emboss
        show(JustPaint.editor);
        assertEquals(0x7F7F7F, pixel(30, 20));         // flat: 0 - 128, mean 128, inverted
    }

    @Test
    public void f_matrixWithDivisorZeroReturnsToTheEditor() {
        menu(9);
        show(JustPaint.matrix);
        keys(-1, -1, -1, -8, -2, -2, -2, -5);          // divisor 1 of d_ back to 0, OK
        show(JustPaint.editor);
    }
}
