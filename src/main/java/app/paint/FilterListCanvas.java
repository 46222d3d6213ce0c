/*
 * Full-screen list of named filter chains that the user steps through with keys; choosing one runs
 * its filter codes in order over the editor's image and then shows the editor. The constructor
 * builds the entries, paint draws them one per font-height row with the selected row inverted, and
 * keyPressed moves the selection with wrap-around and dispatches the actions.
 */
package app.paint;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FilterListCanvas extends Canvas {

    /**
     * Holds FilterEntry objects; each one's index here is also its row on screen.
     */
    Vector entries;
    private int selectedIndex;

    public FilterListCanvas() {
        this.selectedIndex = 0;
        this.entries = new Vector();

        this.setFullScreenMode(true);

        // The single built-in chain; its codes run in the order they are added.
        FilterEntry filterEntry = new FilterEntry();
        filterEntry.name = "Old photo";
        filterEntry.codes.addElement("w");
        filterEntry.codes.addElement("s");
        filterEntry.codes.addElement("d");
        filterEntry.codes.addElement("b");
        this.entries.addElement(filterEntry);
    }

    public final void paint(Graphics g) {
        g.setFont(EditState.font);

        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());

        CanvasUtil.clearBackground(g);
        for (int i = 0; i < this.entries.size(); i++) {
            final FilterEntry filterEntry = (FilterEntry) this.entries.elementAt(i);
            if (this.selectedIndex == i) {
                g.setColor(0);
                g.fillRect(0, i * EditState.font.getHeight(), this.getWidth(), EditState.font.getHeight());
                g.setColor(255, 255, 255);
                g.drawString(filterEntry.name, 5, i * EditState.font.getHeight(), Graphics.TOP | Graphics.LEFT);
            } else {
                g.setColor(0);
                g.drawString(filterEntry.name, 5, i * EditState.font.getHeight(), Graphics.TOP | Graphics.LEFT);
            }
        }

        CanvasUtil.drawLeftSoftKey(g, Constants.SELECT_LABEL);
        CanvasUtil.drawTitle(g, Constants.RIGHT_LABEL);

        // Asking for another repaint from inside paint keeps the canvas redrawing continuously.
        this.repaint();
    }

    protected final void keyPressed(int keyCode) {
        if ((keyCode == Canvas.KEY_NUM2) || (keyCode == -1)) {
            this.selectedIndex--;
        }
        if ((keyCode == Canvas.KEY_NUM8) || (keyCode == -2)) {
            this.selectedIndex++;
        }

        // Wrap-around: moving up from the first row selects the last, and moving down from the
        // last selects the first.
        if (this.selectedIndex < 0) {
            this.selectedIndex = this.entries.size() - 1;
        }

        if (this.selectedIndex >= this.entries.size()) {
            this.selectedIndex = 0;
        }

        if ((keyCode == -5) || (keyCode == Canvas.KEY_NUM5)) {
            final EditState editor = JustPaint.editor;
            final FilterEntry filterEntry = (FilterEntry) this.entries.elementAt(this.selectedIndex);
            Image image = JustPaint.editor.getImage();
            // Each code's first letter selects a filter by its position in this string.
            for (int i = 0; i < filterEntry.codes.size(); i++) {
                int index;
                // indexOf gives each letter's position, so the Old photo codes w, s, d, b yield 7,
                // 4, 2, 5; a letter not in the string is skipped, and each result is the input of
                // the next filter.
                if ((index = "gndlsbiw".indexOf(((String) filterEntry.codes.elementAt(i)).charAt(0))) != -1) {
                    image = ImageFilters.applyFilter(image, index);
                }
            }

            // The editor receives the image only after the whole chain has run.
            editor.setImage(image);
            JustPaint.display.setCurrent(JustPaint.editor);
        }

        // Key code -6 opens the filter builder and -7 shows the main menu, whatever row is
        // selected.
        if (keyCode == -6) {
            JustPaint.display.setCurrent(JustPaint.filterBuilder);
        }
        if (keyCode == -7) {
            JustPaint.display.setCurrent(JustPaint.mainMenu);
        }
    }
}
