/*
 * Encodes an Image to JPEG in memory, then writes the bytes to a file through the file connection
 * API. Returns 1 on success and -1 when opening, writing or closing fails.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

public final class JpegWriter {
    private static FileConnection connection = null;
    private static OutputStream outputStream = null;

    public static int saveImage(Image image, int quality, String fileName) {
        int result = -1;
        byte[] imgBytes = null;

        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The encoder writes its output into bytes while it is being constructed, so the array
            // is read right after; any encoding exception is swallowed here.
            new JpegEncoder(image, quality, bytes);
            imgBytes = bytes.toByteArray();
        } catch (Exception e) {
        }

        try {
            connection = (FileConnection) Connector.open("file://" + fileName);
            // An existing file is deleted and recreated, so the new bytes replace its contents.
            if (connection.exists())
                connection.delete();
            connection.create();
            outputStream = connection.openOutputStream();
            outputStream.write(imgBytes);
            result = 1;
        } catch (Exception ex) {
            result = -1;
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
                if (connection != null)
                    connection.close();
            } catch (Exception ex) {
                result = -1;
            }
        }
        return result;
    }

}
