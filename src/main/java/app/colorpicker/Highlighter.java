package app.colorpicker;

import javax.microedition.lcdui.Graphics;

public final class Highlighter {
    /**
     * Fills the rectangle with a vertical gradient: colour 1 on the top line, colour 2 on the
     * bottom line.
     */
    public static void drawGradient(Graphics g, int r1, int g1, int b1, int r2, int g2, int b2,
                                    int x, int y, int width, int height) {
        int steps = height > 1 ? height - 1 : 1;
        for (int i = 0; i < height; i++) {
            g.setColor(r1 + (r2 - r1) * i / steps, g1 + (g2 - g1) * i / steps, b1 + (b2 - b1) * i / steps);
            g.drawLine(x, y + i, x + width - 1, y + i);
        }
    }
}
