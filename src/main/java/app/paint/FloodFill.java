/*
 * Flood-fills a region of an image held in shared static state. setImage records the image and its
 * size, samplePixel copies all pixels into an int array and stores the ARGB components of the seed
 * pixel, and floodFill then recolors each four-connected pixel that matches that seed color. Calls
 * must follow that order, because floodFill reads the array and seed components that samplePixel
 * sets. The pixels become a new image only in a call made with convert true; the recursive calls
 * pass false.
 */
package app.paint;

import javax.microedition.lcdui.Image;

public final class FloodFill {

    private static int width;
    private static int height;
    private static Image image;
    /**
     * Row-major ARGB copy of the image: pixel (x, y) is at y * width + x, so with width 100 the
     * pixel (3, 2) is index 203.
     */
    private static int[] pixels;
    /**
     * Components of the seed pixel; a neighbor is filled only when all four match.
     */
    private static int alpha;
    private static int red;
    private static int green;
    private static int blue;

    public static void setImage(final Image img) {
        FloodFill.image = img;

        FloodFill.width = FloodFill.image.getWidth();
        FloodFill.height = FloodFill.image.getHeight();
    }

    public static void samplePixel(final int x, final int y) {
        // Allocates a fresh array on each call and copies the whole image into it, with scanlength
        // equal to width.
        FloodFill.pixels = new int[FloodFill.width * FloodFill.height];
        FloodFill.image.getRGB(FloodFill.pixels, 0, FloodFill.width, 0, 0, FloodFill.width, FloodFill.height);

        // The unsigned shift keeps alpha in 0..255: 0x80FF0000 gives 128, while the signed shifts
        // below are masked with 0xFF, giving red 255 here.
        FloodFill.alpha = FloodFill.pixels[(y * FloodFill.width) + x] >>> 24;

        FloodFill.red = (FloodFill.pixels[(y * FloodFill.width) + x] >> 16) & 0xFF;
        FloodFill.green = (FloodFill.pixels[(y * FloodFill.width) + x] >> 8) & 0xFF;
        FloodFill.blue = FloodFill.pixels[(y * FloodFill.width) + x] & 0xFF;
    }

    // Recursive four-way fill; rows above the first and below the last end up in the swallowed exceptions.
    public static Image floodFill(int x, int y, final int dstRed, final int dstGreen, final int dstBlue, final boolean convert) {
        // When the target RGB equals the seed RGB, a filled pixel would still match the seed and
        // the recursion would revisit it without end, so the image is returned unchanged.
        if ((dstRed == FloodFill.red) && (dstGreen == FloodFill.green) && (dstBlue == FloodFill.blue)) {
            return FloodFill.image;
        }
        try {
            // The pixel keeps the seed alpha but takes the new RGB, which differs from the seed,
            // so it no longer matches and is not visited again.
            FloodFill.pixels[(y * FloodFill.width) + x] = (FloodFill.alpha << 24) | (dstRed << 16) | (dstGreen << 8) | dstBlue;
        } catch (final Throwable ignored) {}

        try {
            // The neighbor above is recursed into only when its full ARGB equals the seed.
            final int alpha = FloodFill.pixels[((y - 1) * FloodFill.width) + x] >>> 24;

            final int red = (FloodFill.pixels[((y - 1) * FloodFill.width) + x] >> 16) & 0xFF;
            final int green = (FloodFill.pixels[((y - 1) * FloodFill.width) + x] >> 8) & 0xFF;
            final int blue = FloodFill.pixels[((y - 1) * FloodFill.width) + x] & 0xFF;

            if ((alpha == FloodFill.alpha) && (red == FloodFill.red) && (green == FloodFill.green) && (blue == FloodFill.blue)) {
                FloodFill.floodFill(x, y - 1, dstRed, dstGreen, dstBlue, false);
            }
        } catch (final Throwable ignored) {}

        try {
            final int alpha = FloodFill.pixels[((y + 1) * FloodFill.width) + x] >>> 24;

            final int red = (FloodFill.pixels[((y + 1) * FloodFill.width) + x] >> 16) & 0xFF;
            final int green = (FloodFill.pixels[((y + 1) * FloodFill.width) + x] >> 8) & 0xFF;
            final int blue = FloodFill.pixels[((y + 1) * FloodFill.width) + x] & 0xFF;

            if ((alpha == FloodFill.alpha) && (red == FloodFill.red) && (green == FloodFill.green) && (blue == FloodFill.blue)) {
                FloodFill.floodFill(x, y + 1, dstRed, dstGreen, dstBlue, false);
            }
        } catch (final Throwable ignored) {}

        try {
            final int alpha = FloodFill.pixels[(y * FloodFill.width) + (x + 1)] >>> 24;

            final int red = (FloodFill.pixels[(y * FloodFill.width) + (x + 1)] >> 16) & 0xFF;
            final int green = (FloodFill.pixels[(y * FloodFill.width) + (x + 1)] >> 8) & 0xFF;
            final int blue = FloodFill.pixels[(y * FloodFill.width) + (x + 1)] & 0xFF;

            // The x + 1 < width test keeps the fill from stepping onto the first pixel of the next
            // row, which sits next to this one in the array.
            if ((x + 1 < FloodFill.width) && (alpha == FloodFill.alpha) && (red == FloodFill.red) && (green == FloodFill.green) && (blue == FloodFill.blue)) {
                FloodFill.floodFill(x + 1, y, dstRed, dstGreen, dstBlue, false);
            }
        } catch (final Throwable ignored) {}

        try {
            final int alpha = FloodFill.pixels[(y * FloodFill.width) + (x - 1)] >>> 24;

            final int red = (FloodFill.pixels[(y * FloodFill.width) + (x - 1)] >> 16) & 0xFF;
            final int green = (FloodFill.pixels[(y * FloodFill.width) + (x - 1)] >> 8) & 0xFF;
            final int blue = FloodFill.pixels[(y * FloodFill.width) + (x - 1)] & 0xFF;

            // Likewise, x > 0 keeps the left neighbor from being the last pixel of the previous
            // row.
            if ((x > 0) && (alpha == FloodFill.alpha) && (red == FloodFill.red) && (green == FloodFill.green) && (blue == FloodFill.blue)) {
                FloodFill.floodFill(x - 1, y, dstRed, dstGreen, dstBlue, false);
            }
        } catch (final Throwable ignored) {}

        try {
            // Only a call with convert true rebuilds the image, with alpha processing on;
            // otherwise the returned image is the one from setImage or an earlier conversion.
            if (convert) {
                FloodFill.image = Image.createRGBImage(FloodFill.pixels, FloodFill.width, FloodFill.height, true);
            }
        } catch (final Throwable ignored) {}

        return FloodFill.image;
    }
}
