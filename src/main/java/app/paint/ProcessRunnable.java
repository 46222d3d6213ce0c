/*
 * Runs the size form's process step when invoked.
 */
package app.paint;

final class ProcessRunnable implements Runnable {

    ProcessRunnable(final MainController mc) {}

    public final void run() {
        JustPaint.sizeForm.process();
    }
}
