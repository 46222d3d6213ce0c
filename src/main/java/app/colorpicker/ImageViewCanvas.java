/*
 * Full-screen viewer with two display modes. One draws the image field centered; the other shows
 * the editor's image at a scroll offset. keyPressed sets direction flags and keyReleased clears
 * them. paint reads the flags, moves the offset one pixel per held direction and then requests
 * another repaint, so scrolling continues for as long as a key is held.
 */
package app.colorpicker;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageViewCanvas extends Canvas {
    Image image;
    /**
     * mode holds the current mode. imageMode (1) and panMode (2) are the values paint compares it
     * with.
     */
    private int mode = 1;
    private int imageMode = 1;
    private int panMode = 2;
    private boolean leftPressed = false;
    private boolean rightPressed = false;
    private boolean upPressed = false;
    private boolean downPressed = false;
    private int offsetX = 0;
    private int offsetY = 0;

    public ImageViewCanvas() {
        setFullScreenMode(true);
        offsetX = 0;
        offsetY = 0;
    }

    public final void paint(Graphics g) {
        g.setColor(192, 192, 192);
        g.fillRect(0, 0, getWidth(), getHeight());

        if (mode == imageMode) {
            // TOP | LEFT places the image by its top-left corner. image must be
            // set before this mode is painted.
            g.drawImage(image, getWidth() / 2 - image.getWidth() / 2, getHeight() / 2 - image.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
        }

        if (mode == panMode) {
            // Up raises offsetY, which moves the picture down to show its upper part; the other
            // keys mirror this.
            if (upPressed) {
                offsetY++;
            }
            if (downPressed) {
                offsetY--;
            }
            if (leftPressed) {
                offsetX++;
            }
            if (rightPressed) {
                offsetX--;
            }

            // Keep the picture inside the screen, center it when it is smaller
            if (offsetX > 0) {
                offsetX = 0;
            }
            // offsetX stays within screenWidth - imageWidth .. 0, so a 240-wide screen over a
            // 400-wide image allows -160..0. For a narrower image the centering below overrides
            // this; a 100-wide image on that screen gets 70.
            if (offsetX < getWidth() - JustPaint.editor.image.getWidth()) {
                offsetX = getWidth() - JustPaint.editor.image.getWidth();
            }
            if (offsetY > 0) {
                offsetY = 0;
            }
            if (offsetY < getHeight() - JustPaint.editor.image.getHeight()) {
                offsetY = getHeight() - JustPaint.editor.image.getHeight();
            }

            if (getWidth() > JustPaint.editor.image.getWidth()) {
                offsetX = getWidth() / 2 - JustPaint.editor.image.getWidth() / 2;
            }
            if (getHeight() > JustPaint.editor.image.getHeight()) {
                offsetY = getHeight() / 2 - JustPaint.editor.image.getHeight() / 2;
            }

            g.drawImage(JustPaint.editor.image, offsetX, offsetY, Graphics.TOP | Graphics.LEFT);
        }

        // Requesting a repaint from inside paint keeps frames coming, which turns held keys into
        // steady scrolling.
        repaint();
    }

    protected final void pointerPressed(int x, int y) {
    }

    protected final void pointerReleased(int x, int y) {
    }

    protected final void pointerDragged(int x, int y) {
    }

    protected final void keyPressed(int keyCode) {
        // Keys 2, 4, 6 and 8 pan, and 5 switches between the two modes. Any other
        // key returns to the editor.
        switch (keyCode) {
            case Canvas.KEY_NUM5:
                // mode wraps from 2 back to 1, so key 5 alternates between the two modes.
                mode++;
                if (mode == 3) {
                    mode = 1;
                }
                break;
            case Canvas.KEY_NUM2:
                upPressed = true;
                break;
            case Canvas.KEY_NUM8:
                downPressed = true;
                break;
            case Canvas.KEY_NUM4:
                leftPressed = true;
                break;
            case Canvas.KEY_NUM6:
                rightPressed = true;
                break;
            default:
                JustPaint.display.setCurrent(JustPaint.editor);
        }
    }

    protected final void keyRepeated(int keyCode) {
    }

    protected final void keyReleased(int keyCode) {
        // Only direction keys clear flags; releasing any other key changes nothing.
        switch (keyCode) {
            case Canvas.KEY_NUM2:
                upPressed = false;
                break;
            case Canvas.KEY_NUM8:
                downPressed = false;
                break;
            case Canvas.KEY_NUM4:
                leftPressed = false;
                break;
            case Canvas.KEY_NUM6:
                rightPressed = false;
        }
    }
}
