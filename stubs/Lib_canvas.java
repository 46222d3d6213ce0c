import javax.microedition.lcdui.Image;

/**
 * Small working replacement for the image library Lib_canvas that M was compiled against; it
 * hands on to app.colorpicker.ImageScaler.
 */
public class Lib_canvas {
    public static Image resize_image(Image img, int w, int h) {
        return app.colorpicker.ImageScaler.scaleImage(img, w, h);
    }
}
