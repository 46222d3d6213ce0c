/*
 * Shows the editor image in the viewer, shrunk with its aspect ratio kept, first to the viewer's
 * width and then to its height; images that already fit are shown unchanged.
 */
package app.paint;

import unnamed.ImageScaler;

final class FitToScreenTask
  implements Runnable
{
  public final void run()
  {
    ImageCanvas preview = JustPaint.viewer;
    preview.picture = JustPaint.editor.getImage();
    if (preview.picture.getWidth() > preview.getWidth())
      preview.picture = ImageScaler.scale(preview.picture, preview.getWidth(), preview.picture.getHeight() * preview.getWidth() / preview.picture.getWidth());
    if (preview.picture.getHeight() > preview.getHeight())
      preview.picture = ImageScaler.scale(preview.picture, preview.picture.getWidth() * preview.getHeight() / preview.picture.getHeight(), preview.getHeight());
    JustPaint.display.setCurrent(JustPaint.viewer);
  }

  FitToScreenTask(MainController controller) {}
}
