/*
 * Shows the saved filter chains, lets the user pick one and applies its steps in order to the
 * editor's image. The constructor seeds one predefined chain, and FilterChainBuilder appends more
 * to chains before returning here. Selecting an entry runs each step's code through
 * PixelOps.applyFilter, feeding each result into the next, then stores the final image in
 * JustPaint.editor.image and shows the editor. Key 0 opens the builder.
 */
package app.filter;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FilterChainList extends Canvas {

	public FilterChainList() {
		setFullScreenMode(true);
		FilterChain predefined = new FilterChain();
		predefined.name = "Old photos";
		// Steps use the same literals as FilterChainBuilder, so the == checks in keyPressed match
		// them.
		predefined.steps.addElement("w");
		predefined.steps.addElement("s");
		predefined.steps.addElement("d");
		predefined.steps.addElement("b");
		chains.addElement(predefined);
	}
	
	/**
	 * Package-visible so FilterChainBuilder can append to it.
	 */
	Vector chains = new Vector();
	private int selected = 0;

	public final void paint(Graphics g) {
		g.setFont(ImageEditor.smallFont);
		
		g.setColor(255, 255, 255); // background color
		g.fillRect(0, 0, getWidth(), getHeight());
		
		for (int i = 0; i < chains.size(); i++) {
			if (selected == i) {
				g.setColor(0,128,255);
				g.fillRect(0,i * ImageEditor.smallFont.getHeight(),getWidth(),ImageEditor.smallFont.getHeight());
				g.setColor(255,255,255);
				FilterChain chain = (FilterChain)chains.elementAt(i);
				g.drawString(chain.name,5,i*ImageEditor.smallFont.getHeight(), Graphics.TOP|Graphics.LEFT);
			} else {
				g.setColor(0, 0, 0); // text color
				FilterChain chain = (FilterChain)chains.elementAt(i);
				g.drawString(chain.name,5,i*ImageEditor.smallFont.getHeight(), Graphics.TOP|Graphics.LEFT);
			}
		}
		g.setColor(0, 0, 0); // text color
		g.drawString("0 - Create",getWidth()/2,getHeight()-ImageEditor.smallFont.getHeight(),Graphics.TOP|Graphics.HCENTER);
		repaint();
	}
	protected final void keyPressed(int keyCode) {

		if (keyCode == KEY_NUM2 || keyCode == -1) {
			selected--;
		}
		if (keyCode == KEY_NUM8 || keyCode == -2) {
			selected++;
		}

		// Selection wraps: moving up from the first entry goes to the last, and moving down from
		// the last returns to the first.
		if (selected < 0) selected = chains.size()-1;
		if (selected >= chains.size()) selected = 0;
		
		if (keyCode == -5 || keyCode == KEY_NUM5) {
			FilterChain chain = (FilterChain)chains.elementAt(selected);
			Image img = JustPaint.editor.image;
			// For the predefined chain this calls applyFilter with 7, 4, 2 and 5 in that order,
			// each on the previous result.
			for (int i = 0; i < chain.steps.size(); i++) {
				String filter = (String)chain.steps.elementAt(i);
				if (filter == "g") img = PixelOps.applyFilter(img, 0);
				if (filter == "n") img = PixelOps.applyFilter(img, 1);
				if (filter == "d") img = PixelOps.applyFilter(img, 2);
				if (filter == "l") img = PixelOps.applyFilter(img, 3);
				if (filter == "s") img = PixelOps.applyFilter(img, 4);
				if (filter == "b") img = PixelOps.applyFilter(img, 5);
				if (filter == "i") img = PixelOps.applyFilter(img, 6);
				if (filter == "w") img = PixelOps.applyFilter(img, 7);
			}
			// The editor's image is replaced only after all steps have finished.
			JustPaint.editor.image = img;
			JustPaint.display.setCurrent(JustPaint.editor);
		}
		if (keyCode == KEY_NUM0) {
			JustPaint.display.setCurrent(JustPaint.filterBuilder);
		}
	}
	protected final void keyReleased(int keyCode) {
	}
	protected final void keyRepeated(int keyCode) {
	}
	protected final void pointerDragged(int x, int y) {
	}
	protected final void pointerPressed(int x, int y) {
	}
	protected final void pointerReleased(int x, int y) {
	}
}
