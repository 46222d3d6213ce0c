import javax.microedition.lcdui.Image;

import app.colorpicker.ImageOps;

/**
 * Small working replacement for the effects library Lib_effects that M was compiled against; it
 * hands on to app.colorpicker.ImageOps where that does the same work.
 */
public class Lib_effects {
    /** Channel 0 alpha, 1 red, 2 green, 3 blue of the pixel at (x, y); 0 outside img. */
    public static int get(Image img, int x, int y, int channel) {
        if (x < 0 || y < 0 || x >= img.getWidth() || y >= img.getHeight()) {
            return 0;
        }
        int[] pixel = new int[1];
        img.getRGB(pixel, 0, 1, x, y, 1, 1);
        return pixel[0] >> (24 - 8 * channel) & 255;
    }

    /** Every pixel of colour (r0, g0, b0) becomes (r, g, b) with alpha a. */
    public static Image changecolor(Image img, int r0, int g0, int b0, int a, int r, int g, int b) {
        return ImageOps.replaceColor(img, r0, g0, b0, a, r, g, b);
    }

    /** Adds delta to one channel (0 alpha, 1 red, 2 green, 3 blue). */
    public static Image change(Image img, int channel, int delta) {
        return ImageOps.adjustChannel(img, channel, delta);
    }

    /** Saturation in percent: 100 leaves the colours, 0 gives grey, above 100 strengthens them. */
    public static Image saturation(Image img, int level) {
        int w = img.getWidth();
        int h = img.getHeight();
        int[] rgb = new int[w * h];
        img.getRGB(rgb, 0, w, 0, 0, w, h);
        for (int i = 0; i < rgb.length; i++) {
            int p = rgb[i];
            int grey = ((p >> 16 & 255) + (p >> 8 & 255) + (p & 255)) / 3;
            int out = p & 0xFF000000;
            for (int shift = 16; shift >= 0; shift -= 8) {
                int c = grey + ((p >> shift & 255) - grey) * level / 100;
                out |= (c < 0 ? 0 : c > 255 ? 255 : c) << shift;
            }
            rgb[i] = out;
        }
        return Image.createRGBImage(rgb, w, h, true);
    }

    /** 0 grey, 1 negative, 2 darken, 3 lighten, 4 sepia, 5 noise, 6 distortion (a wave). */
    public static Image effect(Image img, int mode) {
        if (mode == 5) {
            return ImageOps.applyFilter(img, 6);
        }
        if (mode != 6) {
            return ImageOps.applyFilter(img, mode);
        }
        int w = img.getWidth();
        int h = img.getHeight();
        int[] src = new int[w * h];
        int[] dst = new int[w * h];
        img.getRGB(src, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            int shift = (int) (4 * Math.sin(y / 5.0));
            for (int x = 0; x < w; x++) {
                int sx = Math.min(Math.max(x + shift, 0), w - 1);
                dst[y * w + x] = src[y * w + sx];
            }
        }
        return Image.createRGBImage(dst, w, h, true);
    }
}
