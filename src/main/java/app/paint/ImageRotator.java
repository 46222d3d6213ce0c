/*
 * Rotates an image about its centre by whole degrees using integer arithmetic, with sine and
 * cosine scaled by 1000. The output keeps the input's width and height. Each output pixel is
 * fetched from its rotated source position, and pixels whose source lies outside the image stay 0,
 * which is fully transparent.
 */
package app.paint;

import javax.microedition.lcdui.Image;

final class ImageRotator
{
  // sine of 0..90 degrees in 5-degree steps, scaled by 1000
  private static int[] table_5deg = { 0, 87, 174, 259, 342, 423, 500, 574, 643, 707, 766, 819, 866, 906, 940, 966, 985, 996, 1000 };

  // linear interpolation between table entries
  private static int sin(int degrees)
  {
    // Valid for 0 to 90 degrees; sin(33) uses index 6 and gives (574-500)*3/5+500 = 544.
    int index = degrees / 5;
    return (degrees % 5 != 0) ? (table_5deg[index + 1] - table_5deg[index]) * (degrees % 5) / 5 + table_5deg[index] : table_5deg[index];
  }

  public static Image rotate(Image src, int angle)
  {
    int width = src.getWidth();
    int height = src.getHeight();
    int sign = 1;

    // A negative angle is made positive, and the sign applies only to the sine, since cosine is
    // even.
    if ((angle %= 360) < 0)
    {
      angle = -angle;
      sign = -1;
    }

    int sinValue;
    // Each quadrant is reduced to a 0 to 90 argument for the table and given the sign sine has in
    // that quadrant.
    if ((angle <= 90) && (angle >= 0)) sinValue = sign * sin(angle); else
      if ((angle <= 180) && (angle > 90)) sinValue = sign * sin(180 - angle); else
        if ((angle <= 270) && (angle > 180)) sinValue = -sign * sin(angle - 180); else
          sinValue = -sign * sin(360 - angle);
    int cosValue;
    if ((angle <= 90) && (angle >= 0)) cosValue = sin(90 - angle); else
      if ((angle <= 180) && (angle > 90)) cosValue = -sin(angle - 90); else
        if ((angle <= 270) && (angle > 180)) cosValue = -sin(270 - angle); else
          cosValue = sin(angle - 270);
    int centerX = width / 2;
    int centerY = height / 2;
    int[] inData = new int[width * height]; int[] outData = new int[width * height];
    src.getRGB(inData, 0, width, 0, 0, width, height);
    for (int i = 0; i < height; i++)
      for (int j = 0; j < width; j++) {
        outData[(i * width + j)] = 0;
        // Dividing by 1000 removes the table scale; truncation can map neighbouring output pixels
        // to the same source pixel.
        int srcX = (cosValue * (j - centerX) + sinValue * (i - centerY)) / 1000 + centerX;
        int srcY = -(sinValue * (j - centerX) - cosValue * (i - centerY)) / 1000 + centerY;
        if ((srcY >= 0) && (srcX >= 0) && (srcY < height) && (srcX < width))
          outData[(i * width + j)] = inData[(srcY * width + srcX)];
      }
    return Image.createRGBImage(outData, width, height, true);
  }
}
