/*
 * Runnable that switches the display to the palette page.
 */
package app.paint;

final class ShowCspTask implements Runnable
{
	ShowCspTask(MainController controller)
	{}
		
	public final void run() {JustPaint.display.setCurrent(JustPaint.palettePage);}
}
