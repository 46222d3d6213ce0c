import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

/**
 * Small working replacement for the image-loading library Lib_imloadjsr75 that M was compiled
 * against.
 */
public class Lib_imloadjsr75 {
    /** Reads the image file at path ("/c/pic.png") through a FileConnection. */
    public static Image loadimage(String path) throws Exception {
        FileConnection fc = (FileConnection) Connector.open("file://" + path, Connector.READ);
        try {
            InputStream in = fc.openInputStream();
            try {
                return Image.createImage(in);
            } finally {
                in.close();
            }
        } finally {
            fc.close();
        }
    }
}
