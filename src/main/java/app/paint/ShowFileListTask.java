/*
 * Switches the display to the screen held in JustPaint.filters.
 */
package app.paint;

final class ShowFileListTask
  implements Runnable
{
  public final void run()
  {
    JustPaint.display.setCurrent(JustPaint.filters);
  }

  ShowFileListTask(MainController controller) {}
}
