/*
 * Drives the editor through saving and opening files in name order. a_ fails a save into a missing
 * folder, b_ saves c:/other/a.png with both options, and c_ checks each chunk CRC of that same
 * file. d_ walks the file browser into c:/empty and back out, then opens c:/pic.png. Setup builds
 * the folders and the picture these steps need.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import harness.Emulator;

/** Program 2's files: save (*) a PNG with its options, open (7) through the file browser. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EditorFilesTest extends EditorTestBase {
    @BeforeClass
    public static void startEditor() throws Exception {
        // 120 * (1 + 4 * 200) = 96120 bytes of row data, more than the 65535 one stored block
        // holds, so they split 65535 + 30585.
        start("200", "120"); // 120 rows of 801 bytes: more than one stored deflate block
        new File(root, "c:/empty").mkdirs();
        // An opaque 30x20 picture with one coloured pixel, so d_ can tell it apart from the
        // 200x120 one after opening it.
        BufferedImage pic = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
        pic.setRGB(3, 4, 0x123456);
        ImageIO.write(pic, "png", new File(root, "c:/pic.png"));
    }

    @Test
    public void b_saveWithBothOptions() throws Exception {
        Emulator.key(FIRE); // a black dot at (10,10)
        Emulator.key('*');
        Emulator.waitFor(() -> FW.F.size() == 2, 3000);
        ChoiceGroup options = (ChoiceGroup) FW.F.get(1);
        options.setSelectedIndex(0, true); // white becomes transparent
        options.setSelectedIndex(1, true); // half transparency
        answerForm("OK"); // the path stays c:/other/a.png
        BufferedImage png = ImageIO.read(new File(root, "c:/other/a.png"));
        assertEquals(200, png.getWidth());
        assertEquals(120, png.getHeight());
        // Black with alpha 0x7F from the half-transparency option; at (50,50) the untouched white
        // is fully transparent, alpha 0.
        assertEquals(0x7F000000, png.getRGB(10, 10));
        assertEquals(0, png.getRGB(50, 50) >>> 24);
    }

    @Test
    public void a_saveToAMissingFolderIsTold() {
        Emulator.key('*');
        Emulator.waitFor(() -> FW.F.size() == 2, 3000);
        ((TextField) FW.F.get(0)).setString("c:/missing/a.png");
        Emulator.command("OK");
        // A failed save adds a third item, the message, to the same form.
        assertTrue(Emulator.waitFor(() -> FW.F.size() == 3, 3000));
        assertEquals("Не удалось сохранить c:/missing/a.png", ((StringItem) FW.F.get(2)).getText());
        answerForm("OK");
    }

    @Test
    public void c_savedChunksCarryTheirCrc() throws Exception {
        // Skips the 8-byte signature. Each chunk is read as its length, then its type plus data,
        // whose CRC-32 must equal the int that follows. The cast matches readInt's signed value,
        // and the loop ends after IEND.
        try (DataInputStream in = new DataInputStream(new FileInputStream(new File(root, "c:/other/a.png")))) {
            in.skipBytes(8);
            String type;
            do {
                byte[] chunk = new byte[4 + in.readInt()];
                in.readFully(chunk);
                type = new String(chunk, 0, 4, "ISO-8859-1");
                CRC32 crc = new CRC32();
                crc.update(chunk);
                assertEquals(type, (int) crc.getValue(), in.readInt());
            } while (!type.equals("IEND"));
        }
    }

    @Test
    public void d_openThroughTheFileBrowser() {
        Emulator.key('7');
        Emulator.waitFor(() -> M.itemscount == 1, 3000);
        assertEquals("c:/", M.entries[0]); // the roots
        Emulator.key(FIRE);
        Emulator.waitFor(() -> M.folder.equals("c:/"), 3000);
        int empty = Arrays.asList(M.entries).indexOf("empty/");
        // The loop stops once M.position reaches the entry's index plus one, or after nine presses
        // at most.
        for (int i = 0; i < 9 && M.position < empty + 1; i++) Emulator.key(DOWN);
        Emulator.key(FIRE);
        Emulator.waitFor(() -> M.folder.equals("c:/empty/"), 3000);
        assertEquals(0, M.itemscount);
        Emulator.key(FIRE); // nothing to choose in an empty folder
        Emulator.key(-6); // up one level
        Emulator.sleep(300);
        assertEquals("c:/", M.folder);
        Emulator.key(-7); // cancel: the picture stays
        Emulator.sleep(200);
        assertEquals(200, M.img.getWidth());

        Emulator.key('7');
        // As at the first opening, FIRE on the first root enters c:/.
        Emulator.key(FIRE);
        Emulator.waitFor(() -> M.folder.equals("c:/"), 3000);
        int pic = Arrays.asList(M.entries).indexOf("pic.png");
        for (int i = 0; i < 9 && M.position < pic + 1; i++) Emulator.key(DOWN);
        Emulator.key(FIRE);
        assertTrue(Emulator.waitFor(() -> M.img.getWidth() == 30, 3000));
        assertEquals(20, M.img.getHeight());
        assertEquals(0x123456, pixel(3, 4) & 0xFFFFFF);
    }
}
