import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import harness.Emulator;

/** Starts FW (program 2) headless and drives its editor M with keys, as a user would. */
abstract class EditorTestBase {
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    static File root;

    /** Starts FW with a fresh file root (its sub-folder "c:" is the root c:/), answers the size form. */
    static void start(String width, String height) throws Exception {
        root = Files.createTempDirectory("fw").toFile();
        new File(root, "c:/other").mkdirs();
        Emulator.start("FW", root);
        answerForm("OK", width, height);
    }

    /** Waits for M's next form, fills its text fields in order and runs the command. */
    static void answerForm(String command, String... texts) {
        Emulator.waitFor(() -> Emulator.current() instanceof Form && Emulator.current() == FW.F
                && ((Form) Emulator.current()).size() > 0, 5000);
        for (int i = 0; i < texts.length; i++) {
            ((TextField) FW.F.get(i)).setString(texts[i]);
        }
        Emulator.command(command);
        editor();
    }

    /** Waits until the editor canvas is back on screen. */
    static void editor() {
        Emulator.waitFor(() -> Emulator.current() == M.T, 5000);
        Emulator.sleep(150);
    }

    static void brush(int n) {
        while (M.brush != n) {
            Emulator.key('1');
        }
    }

    /** Moves the cursor: long ways by holding the arrow (the editor's auto-repeat), then by single steps. */
    static void moveTo(int x, int y) {
        if (Math.abs(M.x - x) > 12) Emulator.hold(M.x < x ? RIGHT : LEFT, 250 + 20 * (Math.abs(M.x - x) - 8));
        if (Math.abs(M.y - y) > 12) Emulator.hold(M.y < y ? DOWN : UP, 250 + 20 * (Math.abs(M.y - y) - 8));
        while (M.x < x) Emulator.key(RIGHT);
        while (M.x > x) Emulator.key(LEFT);
        while (M.y < y) Emulator.key(DOWN);
        while (M.y > y) Emulator.key(UP);
    }

    /** The picture's pixel as 0xAARRGGBB. */
    static int pixel(int x, int y) {
        int[] p = new int[1];
        M.img.getRGB(p, 0, 1, x, y, 1, 1);
        return p[0];
    }

    static int count(int rgb, int x0, int y0, int x1, int y1) {
        int n = 0;
        for (int y = y0; y <= y1; y++)
            for (int x = x0; x <= x1; x++)
                if ((pixel(x, y) & 0xFFFFFF) == rgb) n++;
        return n;
    }
}
