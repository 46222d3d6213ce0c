/*
 * Clears the editor's resetting flag and then shows the editor again.
 */
package app.paint;

final class ResetRunnable implements Runnable {

    ResetRunnable(final MainController mc) {}

    public final void run() {
        JustPaint.editor.resetting = false;
        JustPaint.display.setCurrent(JustPaint.editor);
    }
}
