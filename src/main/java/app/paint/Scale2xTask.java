/*
 * Doubles the editor image's width and height with the Scale2x rule. Every source pixel becomes a
 * 2x2 block. A block corner takes a neighbour's colour when the two neighbours beside that corner
 * match and the other two differ. The result replaces the editor image and the editor is shown
 * again.
 */
package app.paint;

import javax.microedition.lcdui.Image;

final class Scale2xTask
  implements Runnable
{
  public final void run()
  {
    EditState editor = JustPaint.editor;
    Image image = editor.getImage();
    int width = image.getWidth(); int height = image.getHeight();
    // dst holds (2w)x(2h) pixels; the shifts evaluate as ((w<<1)*h)<<1, which is 4*w*h.
    int[] src = new int[width * height]; int[] dst = new int[(width << 1) * height << 1];
    image.getRGB(src, 0, width, 0, 0, width, height);
    int x;
    // plain pixel doubling first, so border pixels are filled too
    for (x = 0; x < width; x++)
      for (int y = 0; y < height; y++)
      {
        int pixel = src[(y * width + x)];
        // Output row 2y starts at index 2y*2w; for w=3, source pixel (1,1) fills indices 14, 15,
        // 20 and 21.
        dst[((y << 1) * width << 1) + (x << 1)] = pixel;
        dst[((y << 1) * width << 1) + (x << 1) + 1] = pixel;
        dst[(((y << 1) + 1) * width << 1) + (x << 1)] = pixel;
        dst[(((y << 1) + 1) * width << 1) + (x << 1) + 1] = pixel;
      }
    // Scale2x edge smoothing for inner pixels
    for (x = 1; x < width - 1; x++)
      for (int y = 1; y < height - 1; y++)
      {
        int center = src[(y * width + x)];
        int up = src[((y - 1) * width + x)];
        int right = src[(y * width + x + 1)];
        int left = src[(y * width + x - 1)];
        int down = src[((y + 1) * width + x)];
        int bottomRight = center; int bottomLeft = center; int topRight = center; int topLeft = center;
        // Example: if left and up are both red and neither down nor right is, topLeft turns red
        // and rounds that corner.
        if ((left == up) && (left != down) && (up != right))
          topLeft = up;
        if ((up == right) && (up != left) && (right != down))
          topRight = right;
        if ((right == down) && (right != up) && (down != left))
          bottomRight = down;
        if ((down == left) && (down != right) && (left != up))
          bottomLeft = left;
        
        dst[((y << 1) * width << 1) + (x << 1)] = topLeft;
        dst[((y << 1) * width << 1) + (x << 1) + 1] = topRight;
        dst[(((y << 1) + 1) * width << 1) + (x << 1)] = bottomLeft;
        dst[(((y << 1) + 1) * width << 1) + (x << 1) + 1] = bottomRight;
      }
    // The alpha flag keeps source transparency in the doubled image.
    editor.setImage(Image.createRGBImage(dst, width << 1, height << 1, true));
    JustPaint.display.setCurrent(JustPaint.editor);
  }

  Scale2xTask(MainController controller) {}
}
