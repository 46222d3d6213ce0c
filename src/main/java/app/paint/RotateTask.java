package app.paint;

final class RotateTask
  implements Runnable
{
  public final void run()
  {
    JustPaint.c.setImage(ImageFilters.applyAlphaMask(JustPaint.c.getImage(), Constants.clipboard));
    JustPaint.c.dirty = true;
    JustPaint.display.setCurrent(JustPaint.c);
  }

  RotateTask(MainController controller) {}
}
