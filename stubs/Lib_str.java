/**
 * Small working replacement for the string library Lib_str that M was compiled against.
 */
public class Lib_str {
    /** 1 when s ends with suffix, else 0. */
    public static int endwith(String s, String suffix) {
        return s.endsWith(suffix) ? 1 : 0;
    }
}
