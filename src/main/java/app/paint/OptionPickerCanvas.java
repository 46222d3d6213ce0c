/*
 * Full-screen picker that cycles through the editor's tool names with KEY_NUM4/KEY_NUM6 or codes
 * -3/-4; on select it appends the chosen tool index to the tools menu and shows that menu.
 */
package app.paint;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class OptionPickerCanvas extends Canvas {

    /**
     * Index into toolNames, kept in 1..length - 1, so entry 0 is never shown.
     */
    private int index = 1;

    public OptionPickerCanvas() {
        this.setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        g.setFont(EditState.font);

        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        CanvasUtil.clearBackground(g);

        g.setColor(0x000000);

        String str = "< " + JustPaint.editor.toolNames[this.index] + " >";
        g.drawString(str, this.getWidth() / 2, this.getHeight() - (EditState.font.getHeight() << 1), Graphics.TOP | Graphics.HCENTER);
    }

    protected final void keyPressed(int keyCode) {
        if ((keyCode == Canvas.KEY_NUM4) || (keyCode == -3)) {
            this.index--;
        }
        if ((keyCode == Canvas.KEY_NUM6) || (keyCode == -4)) {
            this.index++;
        }

        // Stepping below 1 jumps to the last name, and stepping past the end returns to 1; with
        // five names the cycle is 1 to 4.
        if (this.index <= 0) {
            this.index = JustPaint.editor.toolNames.length - 1;
        }

        if (this.index >= JustPaint.editor.toolNames.length) {
            this.index = 1;
        }

        if ((keyCode == Canvas.KEY_NUM5) || (keyCode == -5)) {
            // Each select appends another entry, so the same tool id can appear more than once.
            JustPaint.toolsMenu.toolIds.addElement(new Integer(this.index));

            JustPaint.display.setCurrent(JustPaint.toolsMenu);
        }

        this.repaint();
    }
}
