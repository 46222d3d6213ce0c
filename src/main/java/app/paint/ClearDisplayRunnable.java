/*
 * Passes null to setCurrent, which MIDP treats as a background request.
 */
package app.paint;

final class ClearDisplayRunnable implements Runnable {

    ClearDisplayRunnable(final MainController mc) {}

    public final void run() {
        JustPaint.display.setCurrent(null);
    }
}
