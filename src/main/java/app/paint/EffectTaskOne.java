package app.paint;

final class EffectTaskOne
  implements Runnable
{
  public final void run()
  {
    JustPaint.ci.setOption(1);
    JustPaint.ci.commitSize();
  }

  EffectTaskOne(MainController controller) {}
}
