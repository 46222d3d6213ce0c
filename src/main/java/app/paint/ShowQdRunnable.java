/*
 * Switches the display to the screen held in JustPaint.qd when run.
 */
package app.paint;

final class ShowQdRunnable implements Runnable {

    ShowQdRunnable(final MainController mc) {}

    public final void run() {
        JustPaint.display.setCurrent(JustPaint.qd);
    }
}
