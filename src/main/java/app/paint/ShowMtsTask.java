/*
 * Switches the display to the screen held in JustPaint.toolsMenu.
 */
package app.paint;

final class ShowMtsTask
  implements Runnable
{
  public final void run()
  {
    JustPaint.display.setCurrent(JustPaint.toolsMenu);
  }

  ShowMtsTask(MainController controller) {}
}
