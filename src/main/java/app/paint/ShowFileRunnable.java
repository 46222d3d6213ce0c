/*
 * Switches the display to the file browser screen when run.
 */
package app.paint;

final class ShowFileRunnable implements Runnable {

    ShowFileRunnable(final MainController mc) {}

    public final void run() {
        JustPaint.display.setCurrent(JustPaint.fileBrowser);
    }
}
