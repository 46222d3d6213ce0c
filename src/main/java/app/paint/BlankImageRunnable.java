/*
 * Replaces the editor's image with a new blank image of the same width and height, then shows the
 * editor.
 */
package app.paint;

import javax.microedition.lcdui.Image;

final class BlankImageRunnable implements Runnable {

    BlankImageRunnable(final MainController mc) {}

    public final void run() {
        JustPaint.editor.setImage(Image.createImage(JustPaint.editor.getImage().getWidth(), JustPaint.editor.getImage().getHeight()));
        JustPaint.display.setCurrent(JustPaint.editor);
    }
}
