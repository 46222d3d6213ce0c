/*
 * Sets option 1 on the shared size form, then commits the size immediately.
 */
package app.paint;

final class EffectTaskOne
  implements Runnable
{
  public final void run()
  {
    JustPaint.sizeForm.setOption(1);
    JustPaint.sizeForm.commitSize();
  }

  EffectTaskOne(MainController controller) {}
}
