package unnamed;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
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

    static Image picture(int w, int h) {
        Image image = Image.createImage(w, h);
        Graphics g = image.getGraphics();
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                g.setColor(x * 255 / w, y * 255 / h, 160);
                g.fillRect(x, y, 1, 1);
            }
        g.setColor(0xF0E020);
        g.fillRect(w / 4, h / 4, w / 2, h / 2);
        return image;
    }

    // mean difference per channel between the picture and the decoded file
    static double difference(Image image, BufferedImage decoded) {
        int w = image.getWidth(), h = image.getHeight();
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, 0, 0, w, h);
        long sum = 0;
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int a = rgb[y * w + x], b = decoded.getRGB(x, y);
                for (int s = 0; s < 24; s += 8)
                    sum += Math.abs((a >> s & 255) - (b >> s & 255));
            }
        return sum / (3.0 * w * h);
    }

    static byte[] encode(Image image, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new JpegEncoder(image, quality, out);
        return out.toByteArray();
    }

    @Test
    public void savesJpegThroughFileConnection() throws Exception {
        int[][] sizes = { { 37, 23 }, { 176, 220 } };
        for (int i = 0; i < sizes.length; i++) {
            Image image = picture(sizes[i][0], sizes[i][1]);
            long[] length = new long[2];
            int[] quality = { 100, 50 };
            for (int q = 0; q < 2; q++) {
                String name = "pic" + i + "_" + quality[q] + ".jpg";
                assertEquals(1, JpegWriter.saveImage(image, quality[q], "/c/" + name));
                File file = new File(root, "c/" + name);
                BufferedImage decoded = ImageIO.read(file);
                assertNotNull(name, decoded);
                assertEquals(name, sizes[i][0], decoded.getWidth());
                assertEquals(name, sizes[i][1], decoded.getHeight());
                double diff = difference(image, decoded);
                assertTrue(name + ": " + diff, diff < (q == 0 ? 3 : 15));
                length[q] = file.length();
            }
            assertTrue(length[1] < length[0]);
        }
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
        int i = 2;
        while ((data[i + 1] & 255) != 0xDA)
            i += 2 + ((data[i + 2] & 255) << 8 | data[i + 3] & 255);
        i += 2 + ((data[i + 2] & 255) << 8 | data[i + 3] & 255);
        int stuffed = 0;
        for (; i < data.length - 2; i++)
            if (data[i] == (byte) 0xFF) {
                assertEquals("byte after 0xFF at " + i, 0, data[++i]);
                stuffed++;
            }
        assertTrue(stuffed > 0);
        assertEquals((byte) 0xFF, data[data.length - 2]);
        assertEquals((byte) 0xD9, data[data.length - 1]);
        assertNotNull(ImageIO.read(new ByteArrayInputStream(data)));
    }

    @Test
    public void keepsWidthAndHeight() throws Exception {
        Image image = Image.createImage(100, 60);
        Graphics g = image.getGraphics();
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 100, 60);
        g.setColor(0);
        g.fillRect(0, 30, 100, 30);
        BufferedImage decoded = ImageIO.read(new ByteArrayInputStream(encode(image, 100)));
        assertEquals(100, decoded.getWidth());
        assertEquals(60, decoded.getHeight());
        assertTrue((decoded.getRGB(90, 10) & 255) > 200);
        assertTrue((decoded.getRGB(90, 50) & 255) < 50);
    }
}
