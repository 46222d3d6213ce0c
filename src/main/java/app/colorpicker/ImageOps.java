/*
 * Edits images pixel by pixel. Each public method copies the source image into an ARGB int array
 * with getRGB and unpacks every pixel into alpha, red, green and blue. It changes those values,
 * packs them back and, except for getChannelValue, builds a new image with createRGBImage. The
 * shown code never writes to the source image. The methods share no state, so they can be called
 * in any order.
 */
package app.colorpicker;

import java.util.Random;

import javax.microedition.lcdui.Image;

public final class ImageOps {
    // Modes: 0 gray, 1 invert, 2 darken, 3 brighten, 4 sepia, 5 blur, 6 noise, 7 black and white
    public static Image applyFilter(Image source, int mode) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] rgb = new int[width * height];
        // The array is row-major: pixel (x, y) sits at index y * width + x, with alpha in the top
        // 8 bits, then red, green and blue.
        source.getRGB(rgb, 0, width, 0, 0, width, height);

        if (mode == 5) {
            // 3x3 box blur, border pixels are left unchanged
            // The means read rgb, the unchanged source, and go to blurred.
            int[] blurred = new int[width * height];
            // blurred starts as a full copy, so pixels the loop skips keep their source values.
            // With width 4 and height 3 the length is 12, and i runs from 5 to 6, which are
            // exactly the two interior pixels (1, 1) and (2, 1).
            source.getRGB(blurred, 0, width, 0, 0, width, height);
            int offset = width + 1;
            for (int i = offset; i < rgb.length - 1 - width; i++) {
                // >>> 24 keeps alpha in 0..255; a signed shift would give -1 for opaque pixels.
                // Alpha is taken from the center pixel and not averaged.
                int alpha = rgb[i] >>> 24;
                int topLeft = rgb[i - 1 - width] >> 16 & 0xFF;
                int topLeftG = rgb[i - 1 - width] >> 8 & 0xFF;
                int topLeftB = rgb[i - 1 - width] & 0xFF;
                int top = rgb[i - width] >> 16 & 0xFF;
                int topG = rgb[i - width] >> 8 & 0xFF;
                int topB = rgb[i - width] & 0xFF;
                int topRight = rgb[i + 1 - width] >> 16 & 0xFF;
                int topRightG = rgb[i + 1 - width] >> 8 & 0xFF;
                int topRightB = rgb[i + 1 - width] & 0xFF;
                int left = rgb[i - 1] >> 16 & 0xFF;
                int leftG = rgb[i - 1] >> 8 & 0xFF;
                int leftB = rgb[i - 1] & 0xFF;
                int center = rgb[i] >> 16 & 0xFF;
                int centerG = rgb[i] >> 8 & 0xFF;
                int centerB = rgb[i] & 0xFF;
                int right = rgb[i + 1] >> 16 & 0xFF;
                int rightG = rgb[i + 1] >> 8 & 0xFF;
                int rightB = rgb[i + 1] & 0xFF;
                int bottomLeft = rgb[i - 1 + width] >> 16 & 0xFF;
                int bottomLeftG = rgb[i - 1 + width] >> 8 & 0xFF;
                int bottomLeftB = rgb[i - 1 + width] & 0xFF;
                int bottom = rgb[i + width] >> 16 & 0xFF;
                int bottomG = rgb[i + width] >> 8 & 0xFF;
                int bottomB = rgb[i + width] & 0xFF;
                int bottomRight = rgb[i + 1 + width] >> 16 & 0xFF;
                int bottomRightG = rgb[i + 1 + width] >> 8 & 0xFF;
                int bottomRightB = rgb[i + 1 + width] & 0xFF;
                // Each channel is the truncated mean of nine values: reds summing to 1000 give
                // 111.
                blurred[i] = alpha << 24
                        | (topLeft + top + topRight + left + center + right + bottomLeft + bottom + bottomRight) / 9 << 16
                        | (topLeftG + topG + topRightG + leftG + centerG + rightG + bottomLeftG + bottomG + bottomRightG) / 9 << 8
                        | (topLeftB + topB + topRightB + leftB + centerB + rightB + bottomLeftB + bottomB + bottomRightB) / 9;
            }
            return Image.createRGBImage(blurred, source.getWidth(), source.getHeight(), true);
        }

        // Mode 5 has already returned. Only one block below can match a given mode, and any mode
        // outside 0..7 repacks every pixel as it was.
        for (int i = 0; i < rgb.length; i++) {
            int alpha = rgb[i] >>> 24;
            int red = rgb[i] >> 16 & 0xFF;
            int green = rgb[i] >> 8 & 0xFF;
            int blue = rgb[i] & 0xFF;

            if (mode == 0) {
                // This is a plain average, not weighted: (200, 100, 50) gives 116.
                int gray = (red + green + blue) / 3;
                red = gray;
                green = gray;
                blue = gray;
            }

            if (mode == 1) {
                red = 255 - red;
                green = 255 - green;
                blue = 255 - blue;
            }

            if (mode == 2) {
                // The value is clamped because a negative channel would set the high bits when
                // repacked: 10 becomes 0, not -10.
                red = red - 20 < 0 ? 0 : red - 20;
                green = green - 20 < 0 ? 0 : green - 20;
                blue = blue - 20 < 0 ? 0 : blue - 20;
            }

            if (mode == 3) {
                red = red + 20 > 255 ? 255 : red + 20;
                green = green + 20 > 255 ? 255 : green + 20;
                blue = blue + 20 > 255 ? 255 : blue + 20;
            }

            if (mode == 4) {
                // An average of 116 gives (196, 156, 116). An average of 200 gives red 280,
                // clamped to 255, then green 240 and blue 200.
                int tint = (red + green + blue) / 3;
                red = tint + 80;
                green = tint + 40;
                if (red > 255) {
                    red = 255;
                }
                if (green > 255) {
                    green = 255;
                }
                blue = tint;
            }

            if (mode == 6) {
                // Randomly copy the current pixel onto the previous one
                Random random = new Random();
                // >>> 1 clears the sign bit, so the remainder is 0..9, and values 0..3 trigger the
                // copy for about four pixels in ten.
                int value = (random.nextInt() >>> 1) % 10;
                // i > 0 keeps the write off index -1. rgb[i - 1] has already been repacked, so
                // overwriting it does not feed back into the loop, and reloading it returns the
                // same values, leaving pixel i as it was.
                if (value < 4 && i > 0) {
                    rgb[i - 1] = alpha << 24 | red << 16 | green << 8 | blue;
                    alpha = rgb[i - 1] >>> 24;
                    red = rgb[i - 1] >> 16 & 0xFF;
                    green = rgb[i - 1] >> 8 & 0xFF;
                    blue = rgb[i - 1] & 0xFF;
                }
            }

            if (mode == 7) {
                int gray = (red + green + blue) / 3;
                // The threshold is 128: an average of 128 turns black, and 129 turns white.
                if (gray > 128) {
                    green = 255;
                    blue = 255;
                    red = 255;
                } else {
                    green = 0;
                    blue = 0;
                    red = 0;
                }
            }

            rgb[i] = alpha << 24 | red << 16 | green << 8 | blue;
        }

        return Image.createRGBImage(rgb, source.getWidth(), source.getHeight(), true);
    }

    // Channels: 0 alpha, 1 red, 2 green, 3 blue
    public static Image adjustChannel(Image source, int channel, int delta) {
        // Adds delta to one channel of every pixel and clamps the result to 0..255. Red 250 with
        // delta 20 gives 255, and with delta -300 gives 0. A channel outside 0..3 leaves the copy
        // unchanged.
        int width = source.getWidth();
        int height = source.getHeight();
        int[] rgb = new int[width * height];
        source.getRGB(rgb, 0, width, 0, 0, width, height);

        for (int i = 0; i < rgb.length; i++) {
            int alpha = rgb[i] >>> 24;
            int red = rgb[i] >> 16 & 0xFF;
            int green = rgb[i] >> 8 & 0xFF;
            int blue = rgb[i] & 0xFF;

            if (channel == 0) {
                alpha += delta;
                if (alpha > 255) {
                    alpha = 255;
                }
                if (alpha < 0) {
                    alpha = 0;
                }
            }

            if (channel == 1) {
                red += delta;
                if (red > 255) {
                    red = 255;
                }
                if (red < 0) {
                    red = 0;
                }
            }

            if (channel == 2) {
                green += delta;
                if (green > 255) {
                    green = 255;
                }
                if (green < 0) {
                    green = 0;
                }
            }

            if (channel == 3) {
                blue += delta;
                if (blue > 255) {
                    blue = 255;
                }
                if (blue < 0) {
                    blue = 0;
                }
            }

            rgb[i] = alpha << 24 | red << 16 | green << 8 | blue;
        }

        return Image.createRGBImage(rgb, source.getWidth(), source.getHeight(), true);
    }

    /**
     * Copies the whole image to read a single pixel at y * width + x, so x and y must lie inside
     * the image. A channel outside 0..3 returns 0, the same as a real zero.
     */
    public static int getChannelValue(Image source, int x, int y, int channel) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] rgb = new int[width * height];
        source.getRGB(rgb, 0, width, 0, 0, width, height);
        int index = y * source.getWidth() + x;
        int alpha = rgb[index] >>> 24;
        int red = rgb[index] >> 16 & 0xFF;
        int green = rgb[index] >> 8 & 0xFF;
        int blue = rgb[index] & 0xFF;

        if (channel == 0) {
            return alpha;
        }
        if (channel == 1) {
            return red;
        }
        if (channel == 2) {
            return green;
        }
        if (channel == 3) {
            return blue;
        }
        return 0;
    }

    /**
     * Moves each channel from the gray average toward its own value by amount / 255: 0 gives gray
     * and 255 gives the original. With gray 116 and amount 128, red 200 gives 116 + 84 * 128 / 255
     * = 158. Blue 50 truncates toward zero to 116 - 33 = 83. Results are packed unclamped, so
     * amount should stay in 0..255.
     */
    public static Image desaturate(Image source, int amount) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] rgb = new int[width * height];
        source.getRGB(rgb, 0, width, 0, 0, width, height);

        for (int i = 0; i < rgb.length; i++) {
            int alpha = rgb[i] >>> 24;
            int red = rgb[i] >> 16 & 0xFF;
            int green = rgb[i] >> 8 & 0xFF;
            int blue = rgb[i] & 0xFF;
            int gray = (red + green + blue) / 3;
            rgb[i] = alpha << 24
                    | (gray + (red - gray) * amount / 255) << 16
                    | (gray + (green - gray) * amount / 255) << 8
                    | (gray + (blue - gray) * amount / 255);
        }

        return Image.createRGBImage(rgb, source.getWidth(), source.getHeight(), true);
    }

    /**
     * Swaps exact RGB matches for a new ARGB color. Fully transparent pixels are never replaced,
     * whatever their color. The new values are shifted in without masking, so each must lie in
     * 0..255.
     */
    public static Image replaceColor(Image source, int fromRed, int fromGreen, int fromBlue, int alpha, int red, int green, int blue) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] rgb = new int[width * height];
        source.getRGB(rgb, 0, width, 0, 0, width, height);

        for (int i = 0; i < rgb.length; i++) {
            int alphaValue = rgb[i] >>> 24;
            int redValue = rgb[i] >> 16 & 0xFF;
            int greenValue = rgb[i] >> 8 & 0xFF;
            int blueValue = rgb[i] & 0xFF;

            if (redValue == fromRed && greenValue == fromGreen && blueValue == fromBlue && alphaValue != 0) {
                alphaValue = alpha;
                redValue = red;
                greenValue = green;
                blueValue = blue;
            }

            rgb[i] = alphaValue << 24 | redValue << 16 | greenValue << 8 | blueValue;
        }

        return Image.createRGBImage(rgb, source.getWidth(), source.getHeight(), true);
    }
}
