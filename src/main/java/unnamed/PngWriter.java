package unnamed;

import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Image;

/**
 * Writes an image as a PNG with its alpha (8-bit RGBA) through a JSR-75 FileConnection. The
 * pixels go into stored (uncompressed) deflate blocks; CRC-32 and Adler-32 are computed here, as
 * CLDC has no java.util.zip.
 */
public class PngWriter {
    private static int[] crcTable;

    /** Saves image at "file:///" + path ("c:/other/a.png"), creating or replacing the file. */
    public static boolean saveImage(Image image, String path) {
        try {
            byte[] png = encode(image);
            FileConnection fc = (FileConnection) Connector.open("file:///" + path, Connector.READ_WRITE);
            try {
                if (fc.exists()) {
                    fc.truncate(0);
                } else {
                    fc.create();
                }
                OutputStream out = fc.openOutputStream();
                out.write(png);
                out.close();
            } finally {
                fc.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static byte[] encode(Image image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] row = new int[w];
        int raw = h * (1 + 4 * w);
        int blocks = Math.max(1, (raw + 65534) / 65535);
        int zlen = 2 + raw + 5 * blocks + 4;
        byte[] png = new byte[8 + 25 + 12 + zlen + 12];
        int p = 0;
        byte[] sig = {(byte) 137, 80, 78, 71, 13, 10, 26, 10};
        System.arraycopy(sig, 0, png, 0, 8);
        p = chunkStart(png, 8, 13, "IHDR");
        p = put32(png, p, w);
        p = put32(png, p, h);
        png[p++] = 8; // bit depth
        png[p++] = 6; // RGBA
        p += 3; // deflate, adaptive filters, no interlace
        p = chunkEnd(png, 8, p);
        int idat = p;
        p = chunkStart(png, idat, zlen, "IDAT");
        png[p++] = 0x78;
        png[p++] = 0x01;
        int a = 1, b = 0, left = 0;
        for (int y = 0; y < h; y++) {
            image.getRGB(row, 0, w, 0, y, w, 1);
            for (int x = -1; x < w * 4; x++) {
                if (left == 0) {
                    left = Math.min(65535, raw);
                    raw -= left;
                    png[p++] = (byte) (raw == 0 ? 1 : 0);
                    png[p++] = (byte) left;
                    png[p++] = (byte) (left >> 8);
                    png[p++] = (byte) ~left;
                    png[p++] = (byte) (~left >> 8);
                }
                // x == -1 is the row's filter byte (0, none); then R, G, B, A of each pixel
                int v = x < 0 ? 0 : row[x >> 2] >> (x % 4 == 3 ? 24 : 16 - 8 * (x % 4)) & 255;
                png[p++] = (byte) v;
                left--;
                a = (a + v) % 65521;
                b = (b + a) % 65521;
            }
        }
        p = put32(png, p, b << 16 | a);
        p = chunkEnd(png, idat, p);
        p = chunkStart(png, p, 0, "IEND");
        chunkEnd(png, p - 8, p);
        return png;
    }

    private static int chunkStart(byte[] png, int p, int length, String type) {
        p = put32(png, p, length);
        for (int i = 0; i < 4; i++) {
            png[p++] = (byte) type.charAt(i);
        }
        return p;
    }

    /** Writes the CRC of the chunk starting at start (its type and data) at p. */
    private static int chunkEnd(byte[] png, int start, int p) {
        if (crcTable == null) {
            crcTable = new int[256];
            for (int n = 0; n < 256; n++) {
                int c = n;
                for (int k = 0; k < 8; k++) {
                    c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
                }
                crcTable[n] = c;
            }
        }
        int crc = -1;
        for (int i = start + 4; i < p; i++) {
            crc = crcTable[(crc ^ png[i]) & 255] ^ (crc >>> 8);
        }
        return put32(png, p, ~crc);
    }

    private static int put32(byte[] png, int p, int v) {
        png[p] = (byte) (v >>> 24);
        png[p + 1] = (byte) (v >>> 16);
        png[p + 2] = (byte) (v >>> 8);
        png[p + 3] = (byte) v;
        return p + 4;
    }
}
