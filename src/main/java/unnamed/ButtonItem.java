package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A row that runs its action on FIRE (-5 or 5). Each press starts a new Thread of the action, so
 * the same button works again the next time the form is shown.
 */
public final class ButtonItem implements MenuItem {
    public String label;
    public Runnable action;

    public final void paint(Graphics g, int top, int width, boolean selected) {
        g.setFont(font);
        g.setColor(0, 0, 0);
        if (selected) {
            g.drawRect(5, top, width - 10, font.getHeight());
        }
        g.drawString(label, width / 2, top, Graphics.TOP | Graphics.HCENTER);
    }

    public final int getHeight() {
        return font.getHeight();
    }

    public final boolean isEditing() {
        return false;
    }

    public final void handleKey(int key) {
        if (key == -5 || key == Canvas.KEY_NUM5) {
            new Thread(action).start();
        }
    }
}
