/*
 * Draws a menu row as the label and the current option between arrows, and lets key presses step
 * selectedIndex through options, wrapping past either end.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A row showing one of several options; left and right (or 4 and 6) step through them, wrapping
 * at both ends.
 */
public final class ChoiceItem implements MenuItem {
    public String label;
    public String[] options;
    public int selectedIndex = 0;

    public final void paint(Graphics g, int top, int width, boolean selected) {
        g.setFont(font);
        g.setColor(0, 0, 0);
        if (selected) {
            g.drawRect(5, top, width - 10, font.getHeight());
        }
        // Reads options[selectedIndex] directly, so selectedIndex must already lie within options
        // whenever it is set from outside.
        g.drawString(label + ": < " + options[selectedIndex] + " >", 6, top, Graphics.TOP | Graphics.LEFT);
    }

    public final int getHeight() {
        return font.getHeight();
    }

    public final boolean isEditing() {
        return false;
    }

    public final void handleKey(int key) {
        if (key == -3 || key == Canvas.KEY_NUM4) {
            selectedIndex--;
        }
        if (key == -4 || key == Canvas.KEY_NUM6) {
            selectedIndex++;
        }
        // Wraps after the step: with three options, left at index 0 gives -1, which becomes 2;
        // right at 2 gives 3, which becomes 0.
        if (selectedIndex < 0) {
            selectedIndex = options.length - 1;
        }
        if (selectedIndex >= options.length) {
            selectedIndex = 0;
        }
    }
}
