/*
 * Sets option 2 on the shared size form, then commits the size immediately.
 */
package app.paint;

final class EffectTaskTwo
  implements Runnable
{
  public final void run()
  {
    JustPaint.sizeForm.setOption(2);
    JustPaint.sizeForm.commitSize();
  }

  EffectTaskTwo(MainController controller) {}
}
