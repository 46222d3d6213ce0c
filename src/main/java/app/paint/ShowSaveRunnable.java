/*
 * Shows the save object's screen field as the current display.
 */
package app.paint;

final class ShowSaveRunnable implements Runnable {

    ShowSaveRunnable(final MainController mc) {}

    public final void run() {
        JustPaint.display.setCurrent(JustPaint.save.screen);
    }
}
