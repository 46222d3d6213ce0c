/*
 * Stores an immutable copy of the editor's current image as the shared clipboard, then shows the
 * editor again.
 */
package app.paint;

import javax.microedition.lcdui.Image;

final class CopyImageTask
  implements Runnable
{
  public final void run()
  {
    Constants.clipboard = Image.createImage(JustPaint.editor.getImage());
    JustPaint.display.setCurrent(JustPaint.editor);
  }

  CopyImageTask(MainController controller) {}
}
