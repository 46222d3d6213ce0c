/*
 * Switches the display to the image list screen when run.
 */
package app.paint;

final class ShowIdRunnable implements Runnable {

    ShowIdRunnable(final MainController mc) {}

    public final void run() {
        JustPaint.display.setCurrent(JustPaint.imageList);
    }
}
