import javax.microedition.lcdui.Image;

/**
 * Small working replacement for the rotation library Lib_turn that M was compiled against.
 */
public class Lib_turn {
    /**
     * img turned clockwise by degrees about its centre, on a transparent image just large enough
     * to hold it.
     */
    public static Image rotate(Image img, int degrees) {
        int w = img.getWidth();
        int h = img.getHeight();
        double c = Math.cos(Math.toRadians(degrees));
        double s = Math.sin(Math.toRadians(degrees));
        int nw = Math.max(1, (int) (Math.abs(w * c) + Math.abs(h * s) + 0.5));
        int nh = Math.max(1, (int) (Math.abs(w * s) + Math.abs(h * c) + 0.5));
        int[] src = new int[w * h];
        int[] dst = new int[nw * nh];
        img.getRGB(src, 0, w, 0, 0, w, h);
        for (int y = 0; y < nh; y++) {
            double dy = y + 0.5 - nh / 2.0;
            for (int x = 0; x < nw; x++) {
                double dx = x + 0.5 - nw / 2.0;
                int u = (int) Math.floor(dx * c + dy * s + w / 2.0);
                int v = (int) Math.floor(dy * c - dx * s + h / 2.0);
                if (u >= 0 && v >= 0 && u < w && v < h) {
                    dst[y * nw + x] = src[v * w + u];
                }
            }
        }
        return Image.createRGBImage(dst, nw, nh, true);
    }
}
