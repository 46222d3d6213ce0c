/*
 * Full-screen canvas that draws the strings in items as a white rounded panel sliding in from the
 * left, with a gradient bar and two black rules marking one row. Every paint moves the panel one
 * tenth of the width to the right and then requests another repaint, so the canvas keeps
 * redrawing. Both exit keys hand the display to another screen and rewind the slide for the next
 * time this canvas is shown.
 */
package app.paint;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class MenuScreen 
extends Canvas {

	String[] items;
	/**
	 * Slide position in steps of width/10. At 10 the panel's left edge is -20-width, fully off
	 * screen (width 240 gives -260). At 0 it rests at -20.
	 */
	private int scrollOffset=10;
	private int selectedIndex=0;
	
	public MenuScreen () {
		super();
		super.setFullScreenMode(true);
	}
	

	
	
	public final void paint ( Graphics g ) {
		// Draw background
		final int centerY=(getHeight())/2;
		g.setFont(Assets.menuFont);
		g.drawImage(JustPaint.imageCanvas.leftHeld,0,0,Graphics.TOP|Graphics.LEFT);
		g.setColor(255,255,255);
		// The panel is centred vertically on the rows plus a 10-pixel margin. With height 320,
		// font height 16 and 4 items, the top is 160-10-32 = 118 and the panel height is 84.
		g.fillRoundRect(-20-((getWidth()/10)*scrollOffset),centerY-10-(Assets.menuFont.getHeight()*items.length/2), 
				(getWidth()),Assets.menuFont.getHeight()*items.length+20,10,10);

		g.setColor(0x000000);
		g.drawRoundRect(-20-((getWidth()/10)*scrollOffset),
				centerY-10-(Assets.menuFont.getHeight()*items.length/2),
				getWidth(),Assets.menuFont.getHeight()*items.length+20,10,10);
		int i;
		// The highlighted row is reset to the last entry on every paint, so no key moves it. items
		// must be set and non-null before the first paint, because it is read here without a
		// check.
		selectedIndex=items.length-1;
		// Draw selection
		unnamed.SwfDataStream.fillGradient(g,0,128,255,255,255,255,-21-((getWidth()/10)*scrollOffset),
				centerY-(Assets.menuFont.getHeight()*items.length/2)+
				(this.selectedIndex*Assets.menuFont.getHeight()),
				getWidth(),Assets.menuFont.getHeight());
		g.setColor(0x000000);
		g.drawLine(-20-((getWidth()/10)*scrollOffset),
				centerY-(Assets.menuFont.getHeight()*items.length/2)+
				(this.selectedIndex*Assets.menuFont.getHeight()),
				(getWidth()-20-((getWidth()/10)*scrollOffset)),
				centerY-(Assets.menuFont.getHeight()*items.length/2)+
				(this.selectedIndex*Assets.menuFont.getHeight()));
		g.drawLine(-20-((getWidth()/10)*scrollOffset),
				centerY-(Assets.menuFont.getHeight()*items.length/2)+
				(this.selectedIndex*Assets.menuFont.getHeight())+(Assets.menuFont.getHeight()),
				(getWidth()-20-((getWidth()/10)*scrollOffset)),
				centerY-(Assets.menuFont.getHeight()*items.length/2)+
				(this.selectedIndex*Assets.menuFont.getHeight())+(Assets.menuFont.getHeight()));
		// Draw text
		for (i=0; i<items.length; i++) {
			if (i==selectedIndex) g.setColor(255,255,255);
			else g.setColor(0x000000);
			g.drawString(items[i],(5-((getWidth()/10)*scrollOffset)),
					centerY-(Assets.menuFont.getHeight()*items.length/2)+
					i*Assets.menuFont.getHeight(),
					Graphics.LEFT|Graphics.TOP);
			}
		// Stops at 0, where the panel stays still while repainting continues.
		if (scrollOffset>0) scrollOffset=scrollOffset-1;
		repaint();
	}
	
	/*
	 * Handle key events
	 */
	
	protected final void keyPressed ( int keyCode ) {
		if (keyCode==-5||keyCode==KEY_NUM5 ) { // Go to the main menu
			JustPaint.display.setCurrent(JustPaint.menu);
			// Rewinding here makes the panel slide in again the next time this canvas is shown.
			scrollOffset=10;
		}
		if (keyCode==-7) {
			JustPaint.display.setCurrent(JustPaint.imageCanvas);
			scrollOffset=10;
		}
	}

	
	
}
