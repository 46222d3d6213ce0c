package app.colorpicker;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Displayable;

import harness.Emulator;

/** Shared steps of the menu tests: start JustPaint on a folder, press keys, pick menu items. */
class MenuKeys {
    static File root;
    /** The menu remembers its selection between visits. */
    static int menuAt = 0;
    static boolean formOnOk = false;

    /** Starts the MIDlet on a folder with a c/ root and accepts the size form with width x height. */
    static void start(int width, int height) throws Exception {
        root = Files.createTempDirectory("jp").toFile();
        new File(root, "c").mkdirs();
        Emulator.start("app.colorpicker.JustPaint", root);
        show(JustPaint.sizeForm);
        size(width, height);
    }

    /** Fills the size form and presses OK; the form keeps OK selected for next time. */
    static void size(int width, int height) {
        if (formOnOk) {
            keys(-2);
        }
        keys(-5, '*', '*', '*', '*');
        digits(width);
        keys(-5, -2, -5, '*', '*', '*', '*');
        digits(height);
        keys(-5, -2, -5);
        show(JustPaint.editor);
        assertTrue(Emulator.waitFor(() -> JustPaint.editor.image.getWidth() == width
                && JustPaint.editor.image.getHeight() == height, 5000));
        formOnOk = true;
    }

    static void digits(int n) {
        String s = String.valueOf(n);
        for (int i = 0; i < s.length(); i++) {
            Emulator.key(s.charAt(i));
        }
    }

    static void keys(int... codes) {
        for (int k : codes) {
            Emulator.key(k);
        }
    }

    static void show(Displayable d) {
        assertTrue(Emulator.waitFor(() -> Emulator.current() == d, 5000));
    }

    /** From the editor: -6 opens the menu, 2/8 move to the item, 5 chooses it. */
    static void menu(int item) {
        select(item);
        keys('5');
    }

    static void select(int item) {
        keys(-6);
        show(JustPaint.menu);
        while (menuAt < item) {
            keys('8');
            menuAt++;
        }
        while (menuAt > item) {
            keys('2');
            menuAt--;
        }
    }

    static int pixel(int x, int y) {
        int[] p = new int[1];
        JustPaint.editor.image.getRGB(p, 0, 1, x, y, 1, 1);
        return p[0] & 0xFFFFFF;
    }
}
