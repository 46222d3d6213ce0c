/*
 * Checks two edge keys on a 100x100 picture. OK pressed at once in the multi-tap text form sets
 * the editor's text to one space, and a held angle key in the shape editor wraps from 0 to 359 and
 * back. The angle is read by reflection from HelpForm's angle field on JustPaint.shapeEditor.
 */
package app.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;

import harness.Emulator;

/**
 * Edge keys of the text and shape editors: OK before any character gives a blank, and a held
 * angle key stays within 0..359.
 */
public class FormSlipsTest extends MenuKeys {
    @BeforeClass
    public static void startProgram() throws Exception {
        start(100, 100);
    }

    @Test
    public void multiTapOkBeforeAnyCharacterReturnsABlank() {
        keys('*');
        show(JustPaint.textForm);
        keys(-5);
        show(JustPaint.editor);
        assertEquals(" ", JustPaint.editor.text);
        assertTrue(JustPaint.editor.textSet);
    }

    /**
     * Reflective failures become IllegalStateException, so the waitFor lambdas can call this
     * without checked exceptions.
     */
    static int angle() {
        try {
            Field angle = HelpForm.class.getDeclaredField("angle");
            angle.setAccessible(true);
            return angle.getInt(JustPaint.shapeEditor);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void heldAngleKeyWrapsWithinTheCircle() {
        keys('1');
        show(JustPaint.shapeEditor);
        keys('3');                                     // angle 1
        // Press, repeat and release go separately through the display access, so the repeats
        // arrive while '1' is still down.
        DisplayAccess d = MIDletBridge.getMIDletAccess().getDisplayAccess();
        d.keyPressed('1');                             // 0
        d.keyRepeated('1');                            // held past 0
        assertTrue(Emulator.waitFor(() -> angle() == 359, 5000));
        d.keyRepeated('3');                            // and back past 359
        d.keyReleased('1');
        assertTrue(Emulator.waitFor(() -> angle() == 0, 5000));
    }
}
