/*
 * Three image effects for MIDP Image objects. Each reads the source's ARGB pixels into a row-major
 * int array with getRGB, changes channels pixel by pixel, and returns a new image from
 * createRGBImage with alpha processing on, leaving the source image as it was. spotlight brightens
 * a disc near the upper right. shuffleColumns tints each column and makes a ragged band at its
 * bottom, plus scattered pixels, transparent. convolveKernel runs a 3x3 kernel over pixel
 * brightness and recolours each pixel to match the result. shuffleColumns also sets the editor's
 * modified flag as a side effect.
 */
package app.colorpicker;

import java.util.Date;
import java.util.Random;

import javax.microedition.lcdui.Image;

public final class ImageEffects {
    public static Image spotlight(Image image) {
        Date date = new Date();
        Random r = new Random(date.getTime());

        // Pixel (i, j) sits at index j * width + i, and every loop below uses that indexing.
        int pixels [] = new int [image.getWidth() * image.getHeight()];

        image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(),
                     image.getHeight());

        // The spot's centre is three quarters across and a quarter down, so a 240x320 image gives
        // (180, 80), with a radius of half the width, 120.
        int x = image.getWidth() / 4 * 3;
        int y = image.getHeight() / 4;

        for (int i = 0; i < image.getWidth(); i++) {
             for (int j = 0; j < image.getHeight(); j++) {
                  int a = pixels [j * image.getWidth() + i] >>> 24;
                  int red = (pixels [j * image.getWidth() + i] >> 16) & 0xFF;
                  int green = (pixels [j * image.getWidth() + i] >> 8) & 0xFF;
                  int blue = pixels [j * image.getWidth() + i] & 0xFF;

                  // The Euclidean distance is truncated to an int; pixels farther than the radius
                  // keep their colours and are only repacked below.
                  int distance = (int) Math.sqrt((x - i) * (x - i) + (y - j) * (y - j));
                  int radius = image.getWidth() / 2;

                  if (distance <= radius) {
                      // The boost falls from 128 at the centre to 0 at the radius. With radius = 120
                      // and distance = 60, each channel gains 64.
                      red = red + 128 * (radius - distance) / radius;
                      green = green + 128 * (radius - distance) / radius;
                      blue = blue + 128 * (radius - distance) / radius;

                      // Clamping to 255 keeps each channel in one byte so the repack cannot spill
                      // into the neighbouring channel; red 200 at distance 60 becomes 264 and is
                      // cut to 255.
                      if (red > 255) {
                          red = 255;
                      }
                      if (red < 0) {
                          red = 0;
                      }
                      if (green > 255) {
                          green = 255;
                      }
                      if (green < 0) {
                          green = 0;
                      }
                      if (blue > 255) {
                          blue = 255;
                      }
                      if (blue < 0) {
                          blue = 0;
                      }
                  }

                  // Alpha is carried over unchanged; because every field fits its byte, adding the
                  // shifted values gives the same word as OR-ing them.
                  pixels [j * image.getWidth() + i] = (a << 24) + (red << 16) + (green << 8) + blue;
             }
        }

        return Image.createRGBImage(pixels, image.getWidth(), image.getHeight(), true);
    }


    public static Image shuffleColumns(Image image) {
        // Sets the shared editor flag that MenuCanvas item 12 resets to false.
        JustPaint.editor.modified = true;
        Date date = new Date();
        Random r = new Random(date.getTime());

        int pixels [] = new int [image.getWidth() * image.getHeight()];

        image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(),
                     image.getHeight());


        // Both modulo operations divide by height / 8, so an image shorter than 8 pixels makes
        // that divisor 0 and throws ArithmeticException.
        int randomNumber0 = Math.abs(r.nextInt() % (image.getHeight() / 8));
        int cutRow = image.getHeight();


        for (int i = 0; i < image.getWidth(); i++) {
            // A fresh cut is drawn per column: Math.abs of the remainder gives 0 to height/8 - 1,
            // so with height 320 the cutoff row lies between 281 and 320 and varies from column to
            // column.
            int cut = Math.abs(r.nextInt() % (image.getHeight() / 8));
            cutRow = image.getHeight() - cut;

             for (int j = 0; j < image.getHeight(); j++) {

                  int a = pixels [j * image.getWidth() + i] >>> 24;
                  int red = (pixels [j * image.getWidth() + i] >> 16) & 0xFF;
                  int green = (pixels [j * image.getWidth() + i] >> 8) & 0xFF;
                  int blue = pixels [j * image.getWidth() + i] & 0xFF;

                  // Rows down to the cutoff are pulled halfway toward (128, 128, 64): red 0
                  // becomes 64, red 255 becomes 191, and blue 255 becomes 159.
                  if (j <= cutRow) {
                      red = (red + 128) / 2;
                      green = (green + 128) / 2;
                      blue = (blue + 64) / 2;
                  }

                  // Rows below the cutoff keep their colour bytes but get alpha 0, which turns the
                  // bottom of the image into a jagged transparent edge.
                  if (j > cutRow) {
                      a = 0;
                  }

                  // The remainder runs from -99 to 99 and is 0 for about one value in a hundred,
                  // so roughly one pixel in a hundred anywhere in the column also becomes
                  // transparent.
                  int randomTransparentLines = r.nextInt() % 100;
                  if (randomTransparentLines == 0) {
                      a = 0;
                  }

                  pixels [j * image.getWidth() + i] = (a << 24) + (red << 16) + (green << 8) + blue;
             }
        }

    return Image.createRGBImage(pixels, image.getWidth(), image.getHeight(), true);
    }



    /**
     * Unweighted mean of the red, green and blue bytes, ignoring alpha; 0xFF3060C0 gives (48 + 96
     * + 192) / 3 = 112.
     */
    private static int average (int rgb) {
            int r = (rgb >> 16) & 0xFF;
            int g = (rgb >> 8) & 0xFF;
            int b = rgb & 0xFF;
            return (r + g + b) / 3;
    }

    /**
     * The kernel needs at least 3 rows of at least 3 entries, and coef 0 throws
     * ArithmeticException in the division below. Only interior pixels are written, so the
     * outermost rows and columns of the result stay 0, fully transparent.
     */
    public static Image convolveKernel(Image image, int [][] kernel, int coef, int offset,
                                       boolean brighter) {
        int pixels [] = new int [image.getWidth() * image.getHeight()];
        int newpixels [] = new int [image.getWidth() * image.getHeight()];
        image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());

        for (int i = 1; i < image.getWidth() - 1; i++) {
             for (int j = 1; j < image.getHeight() - 1; j++) {

                  int pixel = pixels [j * image.getWidth() + i];

                  // The first kernel index picks the neighbour's column (0 left, 1 same, 2 right)
                  // and the second its row (0 above, 1 same, 2 below), so kernel[0][1] weights the
                  // pixel directly to the left.
                  int t1 = average(pixels [(j - 1) * image.getWidth() + (i - 1)]);
                  int t2 = average(pixels [j * image.getWidth() + (i - 1)]);
                  int t3 = average(pixels [(j + 1) * image.getWidth() + (i - 1)]);

                  int m1 = average(pixels [(j - 1) * image.getWidth() + i]);
                  int m2 = average(pixels [j * image.getWidth() + i]);
                  int m3 = average(pixels [(j + 1) * image.getWidth() + i]);

                  int l1 = average(pixels [(j - 1) * image.getWidth() + (i + 1)]);
                  int l2 = average(pixels [j * image.getWidth() + (i + 1)]);
                  int l3 = average(pixels [(j + 1) * image.getWidth() + (i + 1)]);

                  // average is applied again to each neighbour's mean; a value from 0 to 255 has
                  // only its low byte set, so this yields the mean divided by 3, e.g. 200 becomes
                  // 66.
                  int number = average (t1) * kernel [0][0] +
                               average(t2) * kernel [0][1] +
                               average(t3) * kernel [0][2] +
                               average(m1) * kernel [1][0] +
                               average(m2) * kernel [1][1] +
                               average(m3) * kernel [1][2] +
                               average(l1) * kernel [2][0] +
                               average(l2) * kernel [2][1] +
                               average(l3) * kernel [2][2];
                  // The division comes before the multiply by 3, so the remainder is dropped
                  // first: a sum of 300 with coef 9 gives 33 * 3 = 99 rather than 100.
                  if (brighter) {
                      number = number / coef * 3;
                  }
                  if (!brighter) {
                      number = number / coef;
                  }
                  // After offset is subtracted the value is clamped to -255..255; its sign decides
                  // the inversion below and its magnitude is the target brightness.
                  number = number - offset;
                  if (number < -255) {
                      number = -255;
                  }
                  if (number > 255) {
                      number = 255;
                  }

                  // The output starts from the centre pixel's own colour and alpha, not from the
                  // kernel result.
                  int alpha = pixel >>> 24;
                  int red = (pixel >> 16) & 0xFF;
                  int green = (pixel >> 8) & 0xFF;
                  int blue = pixel & 0xFF;
                  int brightness = (red + green + blue) / 3;

                  // All three channels shift together, one step at a time, until their mean equals
                  // |number|. Channel differences survive until a channel hits 0 or 255. The mean
                  // moves at most 1 per step, and |number| is at most 255, so both loops stop exactly
                  // on |number|.
                  while (brightness > Math.abs(number)) {
                         red = red - 1;
                         green = green - 1;
                         blue = blue - 1;
                         if (red > 255) {
                             red = 255;
                         }
                         if (red < 0) {
                             red = 0;
                         }
                         if (green > 255) {
                             green = 255;
                         }
                         if (green < 0) {
                             green = 0;
                         }
                         if (blue > 255) {
                             blue = 255;
                         }
                         if (blue < 0) {
                             blue = 0;
                         }
                         brightness = (red + green + blue) / 3;
                  }

                  while (brightness < Math.abs(number)) {
                         red = red + 1;
                         green = green + 1;
                         blue = blue + 1;
                         if (red > 255) {
                             red = 255;
                         }
                         if (red < 0) {
                             red = 0;
                         }
                         if (green > 255) {
                             green = 255;
                         }
                         if (green < 0) {
                             green = 0;
                         }
                         if (blue > 255) {
                             blue = 255;
                         }
                         if (blue < 0) {
                             blue = 0;
                         }
                         brightness = (red + green + blue) / 3;
                  }

                  // A negative result inverts the matched colour, so number -200 gives a mean near
                  // 255 - 200 = 55.
                  if (number < 0) {
                      red = 255 - red;
                      green = 255 - green;
                      blue = 255 - blue;
                  }

                  pixel = (alpha << 24) + (red << 16) + (green << 8) + blue;
                  // Results go to a separate array so later pixels still read their unmodified
                  // neighbours from pixels.
                  newpixels[j * image.getWidth() + i] = pixel;
             }
        }

        return Image.createRGBImage(newpixels, image.getWidth(),
                                    image.getHeight(), true);
    }



}
