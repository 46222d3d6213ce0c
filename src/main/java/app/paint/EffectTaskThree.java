package app.paint;

final class EffectTaskThree
  implements Runnable
{
  public final void run()
  {
    JustPaint.ci.setOption(3);
    JustPaint.ci.commitSize();
  }
  
  EffectTaskThree(MainController controller) {}
}
