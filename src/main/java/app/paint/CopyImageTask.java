package app.paint;

import javax.microedition.lcdui.Image;

final class CopyImageTask
  implements Runnable
{
  public final void run()
  {
    Constants.clipboard = Image.createImage(JustPaint.c.getImage());
    JustPaint.display.setCurrent(JustPaint.c);
  }

  CopyImageTask(MainController controller) {}
}
