/*
 * Writes the editor's image to the save canvas's path in the format chosen there, then returns the
 * display to the editor.
 */
package app.colorpicker;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

final class SaveThread extends Thread {
    private final SaveMenuCanvas canvas;

    SaveThread(SaveMenuCanvas menuCanvas) {
        canvas = menuCanvas;
    }

    public final void run() {
        int format = canvas.formatChoice.selectedIndex;
        // saved starts true, so a format index outside 0..2 writes nothing and still counts as
        // success.
        boolean saved = true;

        if (format == 0) {
            saved = unnamed.PngWriter.saveImage(JustPaint.editor.image, canvas.imagePath);
        }

        if (format == 1) {
            // The JPEG writer reports success as 1 and receives the path with a leading slash,
            // unlike the PNG call.
            saved = unnamed.JpegWriter.saveImage(JustPaint.editor.image, 100, "/" + canvas.imagePath) == 1;
        }

        if (format == 2) {
            saved = unnamed.JpegWriter.saveImage(JustPaint.editor.image, 50, "/" + canvas.imagePath) == 1;
        }

        // A failed save is told in an alert before the editor.
        JustPaint.menu.midlet.switchDisplayable(saved ? null : new Alert(null, "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0441\u043e\u0445\u0440\u0430\u043d\u0438\u0442\u044c " + canvas.imagePath, null, AlertType.ERROR), JustPaint.editor);
    }
}
