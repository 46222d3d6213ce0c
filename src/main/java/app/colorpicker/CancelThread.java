package app.colorpicker;

/**
 * The save form's cancel item: back to the editor, nothing saved.
 */
final class CancelThread extends Thread {
    CancelThread(SaveMenuCanvas menuCanvas) {
    }

    public final void run() {
        JustPaint.display.setCurrent(JustPaint.editor);
    }
}
