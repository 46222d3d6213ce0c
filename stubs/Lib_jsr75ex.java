import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Small working replacement for the JSR-75 folder-listing library Lib_jsr75ex that M was compiled
 * against.
 */
public class Lib_jsr75ex {
    private static Enumeration entries;

    /** Starts listing the folder dir (e.g. "c/other/") and returns its first entry, "" if none. */
    public static String findfirst(String dir) {
        entries = null;
        try {
            FileConnection fc = (FileConnection) Connector.open("file:///" + dir, Connector.READ);
            entries = fc.list();
            fc.close();
        } catch (Exception e) {
        }
        return findnext();
    }

    /** The next entry of the folder (folders end in '/'), "" after the last. */
    public static String findnext() {
        return entries != null && entries.hasMoreElements() ? (String) entries.nextElement() : "";
    }
}
