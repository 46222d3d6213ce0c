import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Small working replacement for the runtime class S (resources, strings, screen regions) of the
 * compiler that M was compiled against.
 */
public class S {
    /** Opens a resource of the suite. */
    public static InputStream r(String name) {
        return S.class.getResourceAsStream(name);
    }

    /** Closes a stream opened by r(name). */
    public static void r(InputStream stream) throws Exception {
        stream.close();
    }

    /** Reads one line (ended by '\n' or the end of the stream; '\r' is dropped). */
    public static String nl(InputStream stream) throws Exception {
        StringBuffer line = new StringBuffer();
        int c;
        while ((c = stream.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    /** The char code at i, 0 outside the string. */
    public static int gc(String s, int i) {
        return i < 0 || i >= s.length() ? 0 : s.charAt(i);
    }

    /** The number in s, 0 when s holds none. */
    public static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy of a region of the screen image M.I. */
    public static Image ii(int x, int y, int w, int h) {
        return ii(M.I, x, y, w, h);
    }

    /** A copy of a region of img; parts outside img stay white. */
    public static Image ii(Image img, int x, int y, int w, int h) {
        Image region = Image.createImage(Math.max(w, 1), Math.max(h, 1));
        region.getGraphics().drawImage(img, -x, -y, 0);
        return region;
    }
}
