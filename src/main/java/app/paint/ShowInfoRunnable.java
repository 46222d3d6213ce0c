/*
 * Fills the info screen's six lines with a localized heading, the image size as width x height
 * (for example 240x320) and a back label, then shows that screen.
 */
package app.paint;

import unnamed.Strings;

final class ShowInfoRunnable implements Runnable {

    ShowInfoRunnable(final MainController mc) {}

    public final void run() {
        final InfoData info = JustPaint.info;
        // A new array is built on each run, so the size shown matches the current image.
        info.lines = new String[6];
        info.lines[0] = Strings.get("INFO");
        info.lines[1] = " ";
        info.lines[2] = Strings.get("IMAGESIZE") + ":";
        info.lines[3] = "" + JustPaint.editor.getImage().getWidth() + "x" + JustPaint.editor.getImage().getHeight();
        info.lines[4] = " ";
        info.lines[5] = Strings.get("BACK");

        JustPaint.display.setCurrent(JustPaint.info);
    }
}
