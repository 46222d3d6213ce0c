/*
 * Endless background loop that requests garbage collection every half second; interrupts are
 * ignored.
 */
package app.paint;

public final class GcThread extends Thread
{
  public final void run()
  {
    while (true)
    {
      try
      {
        sleep(500L);
      }
      catch (InterruptedException ignored)
      {
      }
      System.gc();
    }
  }
}
