/*
 * Full-screen viewer with two modes that key 5 toggles. Mode 1 draws picture centred, and mode 2
 * pans over the editor's current image. Keys 2, 4, 6 and 8 set held flags on press and clear them
 * on release. paint moves the offset one pixel per frame for each held flag and requests another
 * repaint, so panning continues while a key is down. Any other key returns to the editor.
 */
package app.paint;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageCanvas extends Canvas {
  /**
   * Image drawn in mode 1; FitToScreenTask stores its fitted copy here.
   */
  Image picture;
  private int mode = 1;
  private int imageMode = 1;
  private int scrollMode = 2;
  private boolean leftHeld = false;
  private boolean rightHeld = false;
  private boolean upHeld = false;
  private boolean downHeld = false;
  /**
   * Top-left draw position of the editor image in mode 2.
   */
  private int offsetX = 0;
  private int offsetY = 0;

  public ImageCanvas()
  {
    setFullScreenMode(true);
    offsetX = 0;
    offsetY = 0;
  }

  public final void paint(Graphics g)
  {
    g.setColor(192, 192, 192);
    g.fillRect(0, 0, getWidth(), getHeight());
    if (mode == imageMode)
      g.drawImage(picture, getWidth() / 2 - picture.getWidth() / 2, getHeight() / 2 - picture.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
    if (mode == scrollMode) {
      if (upHeld) {
        offsetY += 1;
      }
      if (downHeld) {
        offsetY -= 1;
      }
      if (leftHeld) {
        offsetX += 1;
      }
      if (rightHeld) {
        offsetX -= 1;
      }
      // Clamps each offset so no gap opens at an image edge; for a 400-wide image on a 240-wide
      // screen, offsetX stays between -160 and 0.
      if (offsetX > 0) {
        offsetX = 0;
      }
      if (offsetX < getWidth() - JustPaint.editor.getImage().getWidth()) {
        offsetX = (getWidth() - JustPaint.editor.getImage().getWidth());
      }
      if (offsetY > 0) {
        offsetY = 0;
      }
      if (offsetY < getHeight() - JustPaint.editor.getImage().getHeight()) {
        offsetY = (getHeight() - JustPaint.editor.getImage().getHeight());
      }

      // images smaller than the screen are centred instead of scrolled
      if (getWidth() > JustPaint.editor.getImage().getWidth()) {
        offsetX = getWidth() / 2 - JustPaint.editor.getImage().getWidth() / 2;
      }
      if (getHeight() > JustPaint.editor.getImage().getHeight()) {
        offsetY = getHeight() / 2 - JustPaint.editor.getImage().getHeight() / 2;
      }

      g.drawImage(JustPaint.editor.getImage(), offsetX, offsetY, Graphics.TOP | Graphics.LEFT);
    }
    repaint();
  }

  protected final void keyPressed(int keycode)
  {
    switch (keycode)
    {
    // Cycles the mode 1, 2, 1.
    case Canvas.KEY_NUM5:
      mode += 1;
      if (mode == 3) {
        mode = 1;
      }
      break;
    case Canvas.KEY_NUM2:
      upHeld = true;
      break;
    case Canvas.KEY_NUM8:
      downHeld = true;
      break;
    case Canvas.KEY_NUM4:
      leftHeld = true;
      break;
    case Canvas.KEY_NUM6:
      rightHeld = true;
      break;
    default:
      // Any key without its own case leaves the viewer.
      JustPaint.display.setCurrent(JustPaint.editor);
    }
  }

  /**
   * Clearing a flag stops panning in that direction on the next frame; other keys are ignored
   * here.
   */
  protected final void keyReleased(int keycode)
  {
    switch (keycode)
    {
    case Canvas.KEY_NUM2:
      upHeld = false;
      break;
    case Canvas.KEY_NUM8:
      downHeld = false;
      break;
    case Canvas.KEY_NUM4:
      leftHeld = false;
      break;
    case Canvas.KEY_NUM6:
      rightHeld = false;
    }
  }
}
