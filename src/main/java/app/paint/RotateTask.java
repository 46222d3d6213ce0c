package app.paint;

final class RotateTask
  implements Runnable
{
  public final void run()
  {
    // Replaces the editor's image with a copy masked by the clipboard's alpha, then flags it
    // unsaved.
    JustPaint.editor.setImage(ImageFilters.applyAlphaMask(JustPaint.editor.getImage(), Constants.clipboard));
    JustPaint.editor.dirty = true;
    // Shows the editor again so the new image is visible.
    JustPaint.display.setCurrent(JustPaint.editor);
  }

  RotateTask(MainController controller) {}
}
