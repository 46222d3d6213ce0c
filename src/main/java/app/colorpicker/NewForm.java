/*
 * Lets the user assemble a sequence of filters and save it as a named effect in FilterList.
 * Keys 4 and 6 choose among eight filters, and 5 appends the chosen filter's one-letter code to
 * chain. Key 0 copies chain into a new EffectItem, adds it to JustPaint.filters, empties chain and
 * shows that list. paint lists the codes added so far by name, with the current choice below them.
 */
package app.colorpicker;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class NewForm extends Canvas {

	public NewForm() {
		setFullScreenMode(true);
	}

	/**
	 * Holds one-letter string literals. paint and FilterList compare them with ==, which
	 * matches because Java interns identical string literals across classes.
	 */
	private Vector chain = new Vector();
	private int selected = 0;
	/**
	 * Numbers saved chains from 1 upward; it is never reset, so names keep counting across saves.
	 */
	private int filterNumber = 1;
	
	public final void paint(Graphics g) {
		g.setFont(Editor.font);
		
		g.setColor(255, 255, 255); // background color
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0, 0, 0);
		for (int i = 0; i < chain.size(); i++) {
			String code = (String)chain.elementAt(i);
			String name = "";
			if (code == "g") name = "Discoloration";
			if (code == "n") name = "Negative";
			if (code == "d") name = "Blackout"; 
			if (code == "l") name = "Lighting";
			if (code == "s") name = "Sepia";
			if (code == "b") name = "Blur";
			if (code == "i") name = "Distortion";
			if (code == "w") name = "Black-white";
			g.drawString(name,5,i*Editor.font.getHeight(),Graphics.TOP|Graphics.LEFT);
		}
		g.drawString("< " + (selected == 0 ? "Discoloration" :
							 selected == 1 ? "Negative" :
							 selected == 2 ? "Blackout" :
							 selected == 3 ? "Lighting" :
							 selected == 4 ? "Sepia" :
							 selected == 5 ? "Blur" :
							 selected == 6 ? "Distortion" :
							 selected == 7 ? "Black-white" : "") + " >",
					 getWidth()/2,
					 getHeight()-Editor.font.getHeight()*2,
					 Graphics.TOP|Graphics.HCENTER);
		g.drawString("0 - Maintain",
					  getWidth()/2,
					  getHeight()-Editor.font.getHeight(),
					  Graphics.TOP|Graphics.HCENTER);
		repaint();
	}
	protected final void keyPressed(int keyCode) {
		if (keyCode == '4') {
			selected--;
		}
		if (keyCode == '6') {
			selected++;
		}

		// The choice stops at the ends rather than wrapping.
		if (selected < 0) selected = 0;
		if (selected > 7) selected = 7;
		
		if (keyCode == '5') {
			// This code order matches the numbers FilterList passes to ImageOps.applyFilter:
			// g is 0 and so on through w, which is 7.
			chain.addElement(selected == 0 ? "g" :
							 selected == 1 ? "n" :
							 selected == 2 ? "d" :
							 selected == 3 ? "l" :
							 selected == 4 ? "s" :
							 selected == 5 ? "b" :
							 selected == 6 ? "i" :
							 selected == 7 ? "w" : "");
		}
		if (keyCode == '0') {
			EffectItem effect = new EffectItem();
			Vector codes = new Vector();
			// The codes are copied into a new Vector because chain is cleared just after, and
			// sharing it would empty the saved chain too. An empty chain is saved as well.
			for (int i = 0; i < chain.size(); i++) {
				codes.addElement(chain.elementAt(i));
			}
			effect.effectCodes = codes;
			effect.name = "Filter " + filterNumber;
			filterNumber++;
			JustPaint.filters.items.addElement(effect);
			chain.removeAllElements();
			JustPaint.display.setCurrent(JustPaint.filters);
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
