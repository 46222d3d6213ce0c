import javax.microedition.lcdui.Image;

/**
 * Small working replacement for the bitmap-font library Lib_font32 that M was compiled against:
 * slots of font images loaded from the suite's resources.
 */
public class Lib_font32 {
    private static Image[] fonts;
    private static int current;

    /** Makes count empty font slots. */
    public static void init(int count) {
        fonts = new Image[count];
    }

    /** Chooses the slot that loadfont fills. */
    public static void font(int slot) {
        current = slot;
    }

    /** Loads the font image /name.png into the chosen slot. */
    public static void loadfont(String name) throws Exception {
        fonts[current] = Image.createImage("/" + name + ".png");
    }
}
