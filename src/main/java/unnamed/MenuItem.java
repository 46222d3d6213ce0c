package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * One row of a Menu. The menu stacks rows by getHeight and passes every key to the selected row;
 * while a row isEditing, the menu leaves the up/down keys to it.
 */
public interface MenuItem {
    Font font = app.colorpicker.Editor.font;

    void paint(Graphics g, int top, int width, boolean selected);

    int getHeight();

    boolean isEditing();

    void handleKey(int key);
}
