import javax.microedition.lcdui.Image;

/**
 * Small working replacement for the PNG-saving library Lib_png3 that M was compiled against; the
 * PNG itself is written by unnamed.PngWriter.
 */
public class Lib_png3 {
    /** Saves img as PNG with its alpha at path ("c/other/a.png"); 1 on success, else 0. */
    public static int save_png(Image img, String path) {
        return unnamed.PngWriter.saveImage(img, path) ? 1 : 0;
    }
}
