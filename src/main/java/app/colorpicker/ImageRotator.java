/*
 * Rotates an image about its center using integer arithmetic. Sine and cosine come from a table
 * scaled by 1000, interpolated between 5-degree steps. Each output pixel is fetched from the
 * source position that the inverse rotation maps it to. The output keeps the source size, and
 * positions falling outside the source stay 0.
 */
package app.colorpicker;

import javax.microedition.lcdui.Image;

final class ImageRotator {
    // sin(0..90) in steps of 5 degrees, scaled by 1000
    private static int[] sineTable = new int[]{0, 87, 174, 259, 342, 423, 500, 574, 643, 707, 766, 819, 866, 906, 940, 966, 985, 996, 1000};

    /**
     * Valid only for angles 0..90. For 12, index 2 gives 174 + (259 - 174) * 2 / 5 = 208. At 90
     * the exact-step branch returns index 18, so index + 1 never passes the table end.
     */
    private static int interpolateSine(int angle) {
        int index = angle / 5;
        if (angle % 5 == 0) {
            return sineTable[index];
        } else {
            return sineTable[index] + (sineTable[index + 1] - sineTable[index]) * (angle % 5) / 5;
        }
    }

    public static Image rotateImage(Image source, int angle) {
        int width = source.getWidth();
        int height = source.getHeight();
        // sign makes sin(-a) = -sin(a), while cos below uses the absolute angle, since cos(-a) =
        // cos(a). For -100, sin is -985 and cos is -174.
        int angleNorm = angle % 360;
        int sign = 1;

        if (angleNorm < 0) {
            angleNorm = -angleNorm;
            sign = -1;
        }

        int sin = angleNorm <= 90 ? sign * interpolateSine(angleNorm) :
                angleNorm <= 180 ? sign * interpolateSine(180 - angleNorm) :
                        angleNorm <= 270 ? -sign * interpolateSine(angleNorm - 180) :
                                -sign * interpolateSine(360 - angleNorm);

        angleNorm = angle % 360;
        if (angleNorm < 0) {
            angleNorm = -angleNorm;
        }

        int cos = angleNorm <= 90 ? interpolateSine(90 - angleNorm) :
                angleNorm <= 180 ? -interpolateSine(angleNorm - 90) :
                        angleNorm <= 270 ? -interpolateSine(270 - angleNorm) :
                                interpolateSine(angleNorm - 270);

        int centerX = width / 2;
        int centerY = height / 2;
        int[] src = new int[width * height];
        int[] dst = new int[width * height];
        source.getRGB(src, 0, width, 0, 0, width, height);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                dst[y * width + x] = 0;
                // Mapping from output back to source leaves no gaps between filled pixels. At 90
                // degrees (sin 1000, cos 0) the source is (centerX + dy, centerY - dx).
                int sourceX = (cos * (x - centerX) + sin * (y - centerY)) / 1000 + centerX;
                int sourceY = -(sin * (x - centerX) - cos * (y - centerY)) / 1000 + centerY;

                if (sourceY > -1 && sourceX > -1 && sourceY < height && sourceX < width) {
                    dst[y * width + x] = src[sourceY * width + sourceX];
                }
            }
        }

        return Image.createRGBImage(dst, width, height, true);
    }
}
