package app.paint;

final class EffectTaskTwo
  implements Runnable
{
  public final void run()
  {
    JustPaint.ci.setOption(2);
    JustPaint.ci.commitSize();
  }

  EffectTaskTwo(MainController controller) {}
}
