package app.colorpicker;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The drawing canvas: shows the picture at (offsetX, offsetY) under a cursor that stays in screen
 * coordinates. FIRE draws at the picture point under the cursor in the pen colour JustPaint.r/g/b.
 */
public final class Editor extends Canvas {
    /**
     * The one font of the program: menus, lists and the text drawn into the picture.
     */
    public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public Image image;
    /**
     * A snapshot of this screen, taken when the menu opens; the menus draw over it.
     */
    public Image buffer;
    /**
     * Set after Open, rotation and "eaten paper": the arrows then move the picture instead of the
     * cursor, until the menu's unlock item clears it.
     */
    public boolean modified = false;
    public int offsetX = 0;
    public int offsetY = 0;
    public String text;
    public boolean textSet = false;
    public Image pendingImage;
    public boolean imageChanged = false;

    private int cursorX;
    private int cursorY;

    public Editor() {
        setFullScreenMode(true);
        cursorX = getWidth() / 2;
        cursorY = getHeight() / 2;
    }

    public final void paint(Graphics g) {
        g.setColor(128, 128, 128);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(image, offsetX, offsetY, Graphics.TOP | Graphics.LEFT);

        // The centre pixel is left free so the point FIRE will draw stays visible; black and white
        // arms show on any picture.
        g.setColor(0, 0, 0);
        g.drawLine(cursorX - 2, cursorY, cursorX - 1, cursorY);
        g.drawLine(cursorX + 1, cursorY, cursorX + 2, cursorY);
        g.drawLine(cursorX, cursorY - 2, cursorX, cursorY - 1);
        g.drawLine(cursorX, cursorY + 1, cursorX, cursorY + 2);
        g.setColor(255, 255, 255);
        g.drawLine(cursorX - 4, cursorY, cursorX - 3, cursorY);
        g.drawLine(cursorX + 3, cursorY, cursorX + 4, cursorY);
        g.drawLine(cursorX, cursorY - 4, cursorX, cursorY - 3);
        g.drawLine(cursorX, cursorY + 3, cursorX, cursorY + 4);
    }

    private void move(int keyCode) {
        int dx = 0;
        int dy = 0;
        if (keyCode == -1 || keyCode == Canvas.KEY_NUM2) {
            dy = -1;
        }
        if (keyCode == -2 || keyCode == Canvas.KEY_NUM8) {
            dy = 1;
        }
        if (keyCode == -3 || keyCode == Canvas.KEY_NUM4) {
            dx = -1;
        }
        if (keyCode == -4 || keyCode == Canvas.KEY_NUM6) {
            dx = 1;
        }
        if (modified) {
            offsetX += dx;
            offsetY += dy;
        } else {
            // At the screen's edge the cursor stays and the picture scrolls under it, so a picture
            // larger than the screen can be reached everywhere.
            if (cursorX + dx < 0 || cursorX + dx >= getWidth()) {
                offsetX -= dx;
            } else {
                cursorX += dx;
            }
            if (cursorY + dy < 0 || cursorY + dy >= getHeight()) {
                offsetY -= dy;
            } else {
                cursorY += dy;
            }
        }
        repaint();
    }

    /**
     * Effects, the scaler and the loader give immutable images; drawing needs a mutable copy.
     */
    private Graphics drawable() {
        if (!image.isMutable()) {
            Image copy = Image.createImage(image.getWidth(), image.getHeight());
            copy.getGraphics().drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
            image = copy;
        }
        return image.getGraphics();
    }

    private void fire() {
        int x = cursorX - offsetX;
        int y = cursorY - offsetY;
        // A stamp waiting from the shape editor goes first, then text, then a single pixel.
        if (imageChanged) {
            drawable().drawImage(pendingImage, x, y, Graphics.HCENTER | Graphics.VCENTER);
            imageChanged = false;
        } else if (textSet) {
            Graphics g = drawable();
            g.setFont(font);
            g.setColor(JustPaint.r, JustPaint.g, JustPaint.b);
            g.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
            textSet = false;
        } else if (x >= 0 && y >= 0 && x < image.getWidth() && y < image.getHeight()) {
            image = ImageUtils.setPixel(image, x, y);
        }
        repaint();
    }

    protected final void keyPressed(int keyCode) {
        if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
            fire();
        }
        if (keyCode == Canvas.KEY_POUND) {
            JustPaint.display.setCurrent(JustPaint.colorPicker);
        }
        if (keyCode == Canvas.KEY_NUM1) {
            JustPaint.display.setCurrent(JustPaint.shapeEditor);
        }
        if (keyCode == Canvas.KEY_STAR) {
            JustPaint.display.setCurrent(JustPaint.textForm);
        }
        if (keyCode == Canvas.KEY_NUM0) {
            JustPaint.inputDialog.show(2, null);
        }
        if (keyCode == -6) {
            buffer = Image.createImage(getWidth(), getHeight());
            paint(buffer.getGraphics());
            JustPaint.display.setCurrent(JustPaint.menu);
        }
        move(keyCode);
    }

    /**
     * Held arrows keep moving the cursor (or the picture).
     */
    protected final void keyRepeated(int keyCode) {
        move(keyCode);
    }
}
