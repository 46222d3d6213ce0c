package app.paint;

import javax.microedition.lcdui.Image;

final class BlankImageRunnable implements Runnable {

    BlankImageRunnable(final MainController mc) {}

    public final void run() {
        JustPaint.c.setImage(Image.createImage(JustPaint.c.getImage().getWidth(), JustPaint.c.getImage().getHeight()));
        JustPaint.display.setCurrent(JustPaint.c);
    }
}
