/*
 * Starts BlankMidlet in the emulator so Image and the file system are available, then encodes a
 * 64x64 picture of random colours at quality 100. The test walks the JPEG segments to the scan
 * data and checks that each 0xFF there is followed by a stuffed 0x00 byte. It also checks that the
 * data ends with FF D9 and that ImageIO can decode it. Seed 1 makes the picture the same on every
 * run.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class JpegWriterTest {
    static File root;

    @BeforeClass
    public static void start() throws Exception {
        root = Files.createTempDirectory("jpeg").toFile();
        new File(root, "c").mkdir();
        harness.Emulator.start("unnamed.BlankMidlet", root);
    }

    static byte[] encode(Image image, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new JpegEncoder(image, quality, out);
        return out.toByteArray();
    }

    @Test
    public void stuffsEveryFfByteInTheScan() throws Exception {
        Image image = Image.createImage(64, 64);
        Graphics g = image.getGraphics();
        Random random = new Random(1);
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++) {
                g.setColor(random.nextInt(0x1000000));
                g.fillRect(x, y, 1, 1);
            }
        byte[] data = encode(image, 100);
        // Starting at 2 skips FF D8. Each segment's big-endian length counts itself but not its
        // marker, so a length of 17 moves i on by 19.
        int i = 2;
        while ((data[i + 1] & 255) != 0xDA)
            i += 2 + ((data[i + 2] & 255) << 8 | data[i + 3] & 255);
        // Skips the scan header, leaving i at the first entropy-coded byte.
        i += 2 + ((data[i + 2] & 255) << 8 | data[i + 3] & 255);
        int stuffed = 0;
        // The last two bytes are the end marker. ++i steps over the stuffed zero so it is not
        // checked again.
        for (; i < data.length - 2; i++)
            if (data[i] == (byte) 0xFF) {
                assertEquals("byte after 0xFF at " + i, 0, data[++i]);
                stuffed++;
            }
        // Makes sure random colours produced at least one 0xFF, so the check above ran at least
        // once.
        assertTrue(stuffed > 0);
        assertEquals((byte) 0xFF, data[data.length - 2]);
        assertEquals((byte) 0xD9, data[data.length - 1]);
        assertNotNull(ImageIO.read(new ByteArrayInputStream(data)));
    }
}
