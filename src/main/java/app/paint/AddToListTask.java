package app.paint;

final class AddToListTask
  implements Runnable
{
  public final void run()
  {
    ImageList list;
    // drop trailing empty slots before appending
    for (int i = (list = JustPaint.id).images.size() - 1; (i >= 0) && (list.images.elementAt(i) == null); i--)
      list.images.removeElementAt(i);
    JustPaint.id.images.addElement(ImageFilters.applyAlphaMask(JustPaint.c.getImage(), Constants.clipboard));
    JustPaint.id.selected = (JustPaint.id.images.size() - 1);
    JustPaint.id.refresh();
    JustPaint.c.dirty = true;
    JustPaint.display.setCurrent(JustPaint.c);
  }

  AddToListTask(MainController controller) {}
}
