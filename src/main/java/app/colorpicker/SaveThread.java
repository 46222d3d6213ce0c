package app.colorpicker;

final class SaveThread extends Thread {
    private final SaveMenuCanvas canvas;

    SaveThread(SaveMenuCanvas menuCanvas) {
        canvas = menuCanvas;
    }

    public final void run() {
        // Indices match the choice options in SaveMenuCanvas. Any other value saves nothing but
        // still returns to the editor.
        int format = canvas.formatChoice.selectedIndex;

        if (format == 0) {
            unnamed.PngWriter.saveImage(JustPaint.c.image, canvas.imagePath);
        }

        if (format == 1) {
            unnamed.JpegWriter.saveImage(JustPaint.c.image, 100, new StringBuffer().append("/").append(canvas.imagePath).toString());
        }

        if (format == 2) {
            unnamed.JpegWriter.saveImage(JustPaint.c.image, 50, new StringBuffer().append("/").append(canvas.imagePath).toString());
        }

        JustPaint.display.setCurrent(JustPaint.c);
    }
}
