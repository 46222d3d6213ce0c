import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Small working replacement for the off-screen picture library Lib_beta that M was compiled
 * against. M draws every edit into the picture between two replace() calls, which swap M.G
 * between the screen and the picture.
 */
public class Lib_beta {
    private static Image picture;
    private static Graphics pictureGraphics;
    private static Graphics screenGraphics;

    /** A new white picture of that size (at least 1x1). */
    public static void createimage(int w, int h) {
        picture = Image.createImage(Math.max(w, 1), Math.max(h, 1));
        pictureGraphics = picture.getGraphics();
    }

    /** Points M.G at the picture, or back at the screen when it points at the picture. */
    public static void replace() {
        if (screenGraphics == null) {
            screenGraphics = M.G;
            M.G = pictureGraphics;
        } else {
            M.G = screenGraphics;
            screenGraphics = null;
        }
    }

    public static Image getimage() {
        return picture;
    }
}
