/*
 * Full-screen checklist of tool names that scrolls to keep the selection visible and lets the user
 * toggle each entry. items and selected are parallel arrays that must be set, with equal lengths,
 * before the first paint or key press; index 0 of both is skipped everywhere. Key code -6 rebuilds
 * the tools menu's tool id list from the checked entries and shows the main menu, while -7 shows
 * the main menu without touching that list.
 */
package app.paint;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.Strings;
import unnamed.SwfDataStream;

public final class ToolSelectCanvas extends Canvas {
    private int selectedIndex = 1;
    /**
     * Vertical offset added to every row; keyPressed moves it in whole font heights to scroll.
     */
    private int scrollY = 5;

    boolean[] selected;
    String[] items;

    private String title;

    public ToolSelectCanvas() {
        this.title = Strings.get("TOOLSMENU");

        this.setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        CanvasUtil.clearBackground(g);

        g.setFont(Constants.FONT);

        // Rows start one font height down, below the title bar.
        int y = Constants.FONT.getHeight() + this.scrollY;
        for (int i = 1; i < this.items.length; i++) {
            if (i == this.selectedIndex) {
                g.setColor(0, 0, 0);
                g.fillRect(5, y, this.getWidth() - 5, Constants.FONT.getHeight());
                g.setColor(255, 255, 255);
                // A leading asterisk marks checked entries; the selected row is also indented to
                // 10 pixels instead of 5.
                if (this.selected[i]) {
                    g.drawString("*" + this.items[i], 10, y, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawString(this.items[i], 10, y, Graphics.TOP | Graphics.LEFT);
                }
            } else {
                g.setColor(0, 0, 0);
                if (this.selected[i]) {
                    g.drawString("*" + this.items[i], 5, y, Graphics.TOP | Graphics.LEFT);
                } else {
                    g.drawString(this.items[i], 5, y, Graphics.TOP | Graphics.LEFT);
                }
            }
            y += Constants.FONT.getHeight();
        }

        // The title bar is drawn after the list, so rows scrolled under it are covered.
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, this.getWidth(), Constants.FONT.getHeight());
        SwfDataStream.drawBar(g, 128, 128, 128, 0, 0, 0, 0, 0, this.getWidth(), Constants.FONT.getHeight() / 2);
        g.setColor(255, 255, 255);

        g.drawString(this.title, this.getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);

        CanvasUtil.drawSoftKeys(g, Constants.LEFT_LABEL, Constants.RIGHT_LABEL);
    }

    /**
     * SelctBoolean key listener
     */
    protected final void keyPressed(int keyCode) {

        if ((keyCode == Canvas.KEY_NUM8) || (keyCode == -2)) {
            this.selectedIndex++;
        }
        if ((keyCode == Canvas.KEY_NUM2) || (keyCode == -1)) {
            this.selectedIndex--;
        }

        // Wraps the selection within 1..length - 1, matching the rows drawn.
        if (this.selectedIndex >= this.items.length) {
            this.selectedIndex = 1;
        }
        if (this.selectedIndex <= 0) {
            this.selectedIndex = this.items.length - 1;
        }

        // Keeps the selected row and one more row above the bottom edge, and the row before it
        // below the top. With a 12-pixel font, height 120, selectedIndex 9 and scrollY 5, the
        // value 5 + 11 * 12 = 137 exceeds 120, so scrollY drops to -7 and then to -19, which gives
        // 113.
        while ((this.scrollY + ((this.selectedIndex + 2) * Constants.FONT.getHeight())) > this.getHeight()) {
            this.scrollY -= Constants.FONT.getHeight();
        }
        while ((this.scrollY + ((this.selectedIndex - 1) * Constants.FONT.getHeight())) < 0) {
            this.scrollY += Constants.FONT.getHeight();
        }

        if ((keyCode == -5) || (keyCode == Canvas.KEY_NUM5)) {
            this.selected[this.selectedIndex] = !this.selected[this.selectedIndex];
        }

        if (keyCode == -6) {
            // The list is cleared and refilled in index order, so the ids come out ascending and
            // without duplicates.
            JustPaint.toolsMenu.toolIds.removeAllElements();
            for (int i = 1; i < this.items.length; i++) {
                if (this.selected[i]) {
                    JustPaint.toolsMenu.toolIds.addElement(new Integer(i));
                }
            }

            JustPaint.display.setCurrent(JustPaint.mainMenu);
        }
        if (keyCode == -7) {
            JustPaint.display.setCurrent(JustPaint.mainMenu);
        }

        this.repaint();
    }
}
