/*
 * Appends the editor's current image, combined with the clipboard image by
 * ImageFilters.applyAlphaMask, to the shared image list. It then marks the editor changed and
 * switches back to the editor.
 */
package app.paint;

final class AddToListTask
  implements Runnable
{
  public final void run()
  {
    ImageList list = JustPaint.imageList;
    // drop trailing empty slots before appending
    for (int i = list.images.size() - 1; (i >= 0) && (list.images.elementAt(i) == null); i--)
      list.images.removeElementAt(i);
    JustPaint.imageList.images.addElement(ImageFilters.applyAlphaMask(JustPaint.editor.getImage(), Constants.clipboard));
    // Selects the entry just appended, the last index after trailing nulls were dropped.
    JustPaint.imageList.selected = (JustPaint.imageList.images.size() - 1);
    JustPaint.imageList.refresh();
    JustPaint.editor.dirty = true;
    JustPaint.display.setCurrent(JustPaint.editor);
  }

  AddToListTask(MainController controller) {}
}
