/*
 * One list row that draws a filename label with the save screen's default path right-aligned, and
 * on key -5 or 5 calls the form opener with mode 1 and a null name.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import app.colorpicker.JustPaint;

public final class PreviewItem implements MenuItem {
    private int rowHeight;

    public PreviewItem() {
        // Two text lines tall; paint uses the same height for the selection box and halves it to
        // place the path, anchored TOP | RIGHT.
        this.rowHeight = font.getHeight() * 2;
    }

    public final void paint(Graphics g, int y, int width, boolean selected) {
        g.setFont(font);
        g.setColor(0, 0, 0);
        if (selected) {
            g.setColor(0, 0, 0);
            g.drawRect(5, y, width - 10, font.getHeight() * 2);
        }
        g.drawString("Filename: ", 6, y, Graphics.TOP | Graphics.LEFT);
        g.drawString(JustPaint.save.imagePath, width - 6, y + this.rowHeight / 2, Graphics.TOP | Graphics.RIGHT);
    }

    public final void handleKey(int keyCode) {
        if (keyCode == -5) {
            JustPaint.inputDialog.show(1, null);
        }

        if (keyCode == Canvas.KEY_NUM5) {
            JustPaint.inputDialog.show(1, null);
        }
    }

    public final int getHeight() {
        return this.rowHeight;
    }

    public final boolean isEditing() {
        return false;
    }
}
