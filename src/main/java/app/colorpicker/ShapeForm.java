package app.colorpicker;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The palette page of the colour picker, reached by 3 from the RGB page: a cross moved over
 * /palette.png picks the pen colour. 1 goes back to the RGB page, # to the editor.
 */
public final class ShapeForm extends Canvas {
    /**
     * The palette sits below a 30-pixel title bar.
     */
    private static final int TOP = 30;
    private Image palette;
    private int crossX;
    private int crossY;

    public ShapeForm() {
        setFullScreenMode(true);
        crossX = getWidth() / 2;
        crossY = TOP + (getHeight() - TOP) / 2;
    }

    /**
     * The palette is read when the page is first shown: while JustPaint's fields are being built
     * the MIDlet's resources cannot be read yet.
     */
    protected final void showNotify() {
        if (palette == null) {
            try {
                palette = ImageScaler.scaleImage(Image.createImage("/palette.png"), getWidth(), getHeight() - TOP);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public final void paint(Graphics g) {
        g.setFont(Editor.font);
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(255, 255, 255);
        g.drawString("Палитра", getWidth() / 2, TOP / 2, Graphics.BASELINE | Graphics.HCENTER);
        g.drawString("<< 1", 0, TOP / 2, Graphics.BASELINE | Graphics.LEFT);
        g.drawString("# >>", getWidth(), TOP / 2, Graphics.BASELINE | Graphics.RIGHT);
        g.drawImage(palette, 0, TOP, Graphics.TOP | Graphics.LEFT);

        // The chosen colour in a small box after "<< 1".
        int box = 5 + Editor.font.stringWidth("<< 1");
        g.setColor(JustPaint.r, JustPaint.g, JustPaint.b);
        g.fillRect(box, 5, 20, 20);
        g.setColor(255, 255, 255);
        g.drawRect(box, 5, 20, 20);

        g.setColor(0, 0, 0);
        g.drawLine(crossX - 5, crossY, crossX - 1, crossY);
        g.drawLine(crossX + 1, crossY, crossX + 5, crossY);
        g.drawLine(crossX, crossY - 5, crossX, crossY - 1);
        g.drawLine(crossX, crossY + 1, crossX, crossY + 5);
    }

    private void move(int keyCode) {
        if (keyCode == -1 || keyCode == Canvas.KEY_NUM2) {
            crossY--;
        }
        if (keyCode == -2 || keyCode == Canvas.KEY_NUM8) {
            crossY++;
        }
        if (keyCode == -3 || keyCode == Canvas.KEY_NUM4) {
            crossX--;
        }
        if (keyCode == -4 || keyCode == Canvas.KEY_NUM6) {
            crossX++;
        }
        // The cross stays on the palette, so the colour is always read inside it.
        crossX = Math.min(Math.max(crossX, 0), getWidth() - 1);
        crossY = Math.min(Math.max(crossY, TOP), getHeight() - 1);
        JustPaint.r = ImageOps.getChannelValue(palette, crossX, crossY - TOP, 1);
        JustPaint.g = ImageOps.getChannelValue(palette, crossX, crossY - TOP, 2);
        JustPaint.b = ImageOps.getChannelValue(palette, crossX, crossY - TOP, 3);
        repaint();
    }

    protected final void keyPressed(int keyCode) {
        if (keyCode == Canvas.KEY_NUM1) {
            JustPaint.display.setCurrent(JustPaint.colorPicker);
        } else if (keyCode == Canvas.KEY_POUND) {
            JustPaint.display.setCurrent(JustPaint.editor);
        } else {
            move(keyCode);
        }
    }

    protected final void keyRepeated(int keyCode) {
        move(keyCode);
    }
}
