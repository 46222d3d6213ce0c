/*
 * Switches the display to the screen held in JustPaint.matrix.
 */
package app.paint;

final class ShowMeTask
  implements Runnable
{
  public final void run()
  {
    JustPaint.display.setCurrent(JustPaint.matrix);
  }

  ShowMeTask(MainController controller) {}
}
