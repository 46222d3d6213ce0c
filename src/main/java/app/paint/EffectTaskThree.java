/*
 * Sets option 3 on the shared size form, then commits the size immediately.
 */
package app.paint;

final class EffectTaskThree
  implements Runnable
{
  public final void run()
  {
    JustPaint.sizeForm.setOption(3);
    JustPaint.sizeForm.commitSize();
  }
  
  EffectTaskThree(MainController controller) {}
}
