import javax.microedition.lcdui.Image;

/**
 * Small working replacement for the transparency library Lib_alpha that M was compiled against.
 */
public class Lib_alpha {
    private static int transparent;

    /** The colour that setopaque makes fully transparent. */
    public static void settransparentcolor(int r, int g, int b) {
        transparent = r << 16 | g << 8 | b;
    }

    /**
     * A copy of img where pixels of the transparent colour get alpha 0 and the others have their
     * alpha scaled by opacity/255.
     */
    public static Image setopaque(Image img, int opacity) {
        int w = img.getWidth();
        int h = img.getHeight();
        int[] rgb = new int[w * h];
        img.getRGB(rgb, 0, w, 0, 0, w, h);
        for (int i = 0; i < rgb.length; i++) {
            int a = (rgb[i] & 0xFFFFFF) == transparent ? 0 : (rgb[i] >>> 24) * opacity / 255;
            rgb[i] = a << 24 | rgb[i] & 0xFFFFFF;
        }
        return Image.createRGBImage(rgb, w, h, true);
    }
}
