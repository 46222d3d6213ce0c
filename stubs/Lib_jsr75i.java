import java.util.Enumeration;

import javax.microedition.io.file.FileSystemRegistry;

/**
 * Small working replacement for the JSR-75 library Lib_jsr75i that M was compiled against.
 */
public class Lib_jsr75i {
    /** The file-system roots, each followed by '|'. */
    public static String get_roots() {
        StringBuffer roots = new StringBuffer();
        for (Enumeration e = FileSystemRegistry.listRoots(); e.hasMoreElements();) {
            roots.append(e.nextElement()).append('|');
        }
        return roots.toString();
    }
}
