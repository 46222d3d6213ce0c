package app.paint;

final class ResetRunnable implements Runnable {

    ResetRunnable(final MainController mc) {}

    public final void run() {
        JustPaint.c.resetting = false;
        JustPaint.display.setCurrent(JustPaint.c);
    }
}
