/*
 * Full-screen canvas that shows free and total runtime memory in kilobytes and redraws
 * continuously; key code -7 returns to the editor.
 */
package app.paint;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MemoryInfoCanvas extends Canvas {

    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    public MemoryInfoCanvas() {
        this.setFullScreenMode(true);
    }

    public final void paint(Graphics g) {
        CanvasUtil.clearBackground(g);
        CanvasUtil.drawTitle(g, Constants.TITLE_LABEL);
        g.setColor(0);
        g.setFont(this.font);
        // Integer division truncates: 1,048,576 bytes total and 300,000 free show as 292/1024 Kb.
        final int total = (int) Runtime.getRuntime().totalMemory() / 1024;
        final int free = (int) Runtime.getRuntime().freeMemory() / 1024;
        g.drawString("" + free + "/" + total + " Kb", 5, 5, Graphics.TOP | Graphics.LEFT);
        this.repaint();
    }

    protected final void keyPressed(int keyCode) {
        if (keyCode == -7) {
            JustPaint.display.setCurrent(JustPaint.editor);
        }

    }
}
