/**
 * Small working replacement for the memory library Lib_memclean that M was compiled against.
 */
public class Lib_memclean {
    public static void clean() {
        System.gc();
    }
}
