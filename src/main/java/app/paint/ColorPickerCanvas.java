/*
 * Full-screen colour picker that edits the red, green and blue components held in static fields of
 * JustPaint. Key events either change those fields directly or set per-channel step flags. paint
 * applies the flags, wraps each channel into 0..255, and draws the RGB and hex readouts, a preview
 * swatch and three channel buttons. paint ends by asking for another repaint, so a set flag keeps
 * stepping its channel once per frame until keyReleased clears it.
 */
package app.paint;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ColorPickerCanvas extends Canvas {
	/**
	 * Step flags are set by keyRepeated while a key is held and cleared by keyReleased; paint adds
	 * or subtracts one per frame for each flag that is set.
	 */
	private boolean increaseRed = false;
	private boolean increaseGreen = false;
	private boolean increaseBlue = false;
	private boolean decreaseRed = false;
	private boolean decreaseGreen = false;
	private boolean decreaseBlue = false;
	/**
	 * Channel chosen with the left/right arrows (0 red, 1 green, 2 blue); keyPressed keeps it in
	 * 0..2.
	 */
	private int selectedChannel = 1;
	/**
	 * Stays false until the first arrow press; while it is false no button is outlined and up/down
	 * change nothing.
	 */
	private boolean selectionActive = false;
	
	/**
	 * Computed once at construction: 20 px of the width goes to the 5 px margin and gaps, so a
	 * width of 240 gives 73, with buttons at x 5, 83 and 161.
	 */
	private int buttonWidth = (getWidth()-20)/3;
	
	private String redHex;
	private String greenHex;
	private String blueHex;
	public ColorPickerCanvas() {
		setFullScreenMode(true);
	}
	
	public final void paint(Graphics g) {
		if (increaseRed == true) {
			JustPaint.r++;
		}
		if (increaseGreen == true) {
			JustPaint.green++;
		}
		if (increaseBlue == true) {
			JustPaint.b++;
		}
		if (decreaseRed == true) {
			JustPaint.r--;
		}
		if (decreaseGreen == true) {
			JustPaint.green--;
		}
		if (decreaseBlue == true) {
			JustPaint.b--;
		}
		
		// Values wrap rather than clamp, so stepping past either end cycles round; keyPressed
		// changes values without bounds, so r 255 plus one is 256, which becomes 0 here on the
		// next paint.
		if (JustPaint.r > 255) {JustPaint.r = 0;}
		if (JustPaint.green > 255) {JustPaint.green = 0;}
		if (JustPaint.b > 255) {JustPaint.b = 0;}
		if (JustPaint.r < 0) {JustPaint.r = 255;}
		if (JustPaint.green < 0) {JustPaint.green = 255;}
		if (JustPaint.b < 0) {JustPaint.b = 255;}
		
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		
		g.setColor(JustPaint.r, JustPaint.green, JustPaint.b);
		// The swatch starts below the two text lines and leaves 50 px at the bottom for the 40 px
		// buttons drawn at height-45.
		g.fillRect(5, 5+(Theme.font.getHeight()<<1), getWidth()-10, getHeight() - 55 - (Theme.font.getHeight()<<1));
		g.setColor(255, 255, 255);
		g.drawRect(5, 5+(Theme.font.getHeight()<<1), getWidth()-10, getHeight() - 55 - (Theme.font.getHeight()<<1));
		
		g.drawString("" + JustPaint.r + "," + JustPaint.green +"," + JustPaint.b, getWidth()/2, 0, Graphics.HCENTER|Graphics.TOP);
		redHex = Integer.toHexString(JustPaint.r);
		greenHex = Integer.toHexString(JustPaint.green);
		blueHex = Integer.toHexString(JustPaint.b);
		// Pads to two digits so the string always has six hex digits, e.g. 10 gives "a" and then
		// "0a".
		if (redHex.length() == 1) {
			redHex = "0" + redHex;
		}
		if (greenHex.length() == 1) {
			greenHex = "0" + greenHex;
		}
		if (blueHex.length() == 1) {
			blueHex = "0" + blueHex;
		}
		g.drawString(redHex + greenHex + blueHex, getWidth()/2, Theme.font.getHeight(), Graphics.HCENTER|Graphics.TOP);
		
		g.setColor(JustPaint.r, 0, 0);
		g.fillRect(5, getHeight()-45, buttonWidth, 40);
		if ((selectedChannel == 0) && (selectionActive == true)) {
			g.setColor(0xFFFFFF);
			g.drawRect(5, getHeight()-45, buttonWidth, 40);
		}
		
		g.setColor(0, JustPaint.green, 0);
		g.fillRect(10+buttonWidth, getHeight()-45, buttonWidth, 40);
		if ((selectedChannel == 1) && (selectionActive == true)) {
			g.setColor(0xFFFFFF);
			g.drawRect(10+buttonWidth, getHeight()-45, buttonWidth, 40);
		}
		
		g.setColor(0, 0, JustPaint.b);
		g.fillRect(15+buttonWidth+buttonWidth, getHeight()-45, buttonWidth, 40);
		if ((selectedChannel == 2) && (selectionActive == true)) {
			g.setColor(0xFFFFFF);
			g.drawRect(15+buttonWidth+buttonWidth, getHeight()-45, buttonWidth, 40);
		}
		
		// Schedules the next frame at once; this continuous loop is what lets the held-key flags
		// step a channel on every frame.
		repaint();
		
	}
	
	protected final void keyPressed(int code) {
			// pound or either soft key (-6, -7) leaves the picker
			if (code == KEY_POUND || code == -6 || code == -7) {
				JustPaint.display.setCurrent(JustPaint.editor);
			}
			
			// A single press steps once here; if the key is held, keyRepeated and the paint loop
			// take over.
			if (code == KEY_NUM4) {
				JustPaint.r++;
			}
			
			if (code == KEY_NUM7) {
				JustPaint.r--;
			}
			
			if (code == KEY_NUM5) {
				JustPaint.green++;
			}
			
			if (code == KEY_NUM8) {
				JustPaint.green--;
			}
			
			if (code == KEY_NUM6) {
				JustPaint.b++;
			}
			
			if (code == KEY_NUM9) {
				JustPaint.b--;
			}
			
			if (code == KEY_NUM3) {
				JustPaint.display.setCurrent(JustPaint.palettePage);
			}
			
			// raw arrow codes: -1 up, -2 down, -3 left, -4 right;
			// the first arrow press only shows the channel selection
			if (code == -1 || code == -2 || code == -3 || code == -4) {
				if (selectionActive == false) {
					selectionActive = true;
					return;
				}
			}
			if (code == -3) {
				selectedChannel--;
			}
			if (code == -4) {
				selectedChannel++;
			}
			
			// The selection clamps rather than wraps, so pressing left on red or right on blue
			// leaves it where it is.
			if (selectedChannel < 0) {
				selectedChannel = 0;
			}
			if (selectedChannel > 2) {
				selectedChannel = 2;
			}
			
			// Up and down step the channel the arrows selected, which is the button paint
			// outlines.
			if ((code == -1) && (selectionActive == true)) {
				if (selectedChannel == 0) {
					JustPaint.r++;
				}
				if (selectedChannel == 1) {
					JustPaint.green++;
				}
				if (selectedChannel == 2) {
					JustPaint.b++;
				}
			}
			if ((code == -2) && (selectionActive == true)) {
				if (selectedChannel == 0) {
					JustPaint.r--;
				}
				if (selectedChannel == 1) {
					JustPaint.green--;
				}
				if (selectedChannel == 2) {
					JustPaint.b--;
				}
			}
			// clear key resets the colour to black
			if (code == -8) {
				JustPaint.b = 0x00;
				JustPaint.green = 0x00;
				JustPaint.r = 0x00;
			}
				
	}
	
	/**
	 * Clears the flag that keyRepeated set for the same key; for the arrows, the flag cleared
	 * depends on the channel selected at release time.
	 */
	protected final void keyReleased(int code) {
			if (code == KEY_NUM4) {
				increaseRed = false;
			}
			if (code == KEY_NUM7) {
				decreaseRed = false;
			}
			if (code == KEY_NUM5) {
				increaseGreen = false;
			}
			if (code == KEY_NUM8) {
				decreaseGreen = false;
			}
			if (code == KEY_NUM6) {
				increaseBlue = false;
			}
			if (code == KEY_NUM9) {
				decreaseBlue = false;
			}
			if (code == -1) {
				if (selectedChannel == 0) {
					increaseRed = false;
				}
				if (selectedChannel == 1) {
					increaseGreen = false;
				}
				if (selectedChannel == 2) {
					increaseBlue = false;
				}
			}
			if (code == -2) {
				if (selectedChannel == 0) {
					decreaseRed = false;
				}
				if (selectedChannel == 1) {
					decreaseGreen = false;
				}
				if (selectedChannel == 2) {
					decreaseBlue = false;
				}
			}
	}
	/**
	 * Only sets flags while a key is held; paint does the stepping, so the rate follows the
	 * repaint loop and not the key repeat rate.
	 */
	protected final void keyRepeated(int code) {
			if (code == KEY_NUM4) {
				increaseRed = true;
			}
			if (code == KEY_NUM7) {
				decreaseRed = true;
			}
			if (code == KEY_NUM5) {
				increaseGreen = true;
			}
			if (code == KEY_NUM8) {
				decreaseGreen = true;
			}
			if (code == KEY_NUM6) {
				increaseBlue = true;
			}
			if (code == KEY_NUM9) {
				decreaseBlue = true;
			}
			if (code == -1) {
				if (selectedChannel == 0) {
					increaseRed = true;
				}
				if (selectedChannel == 1) {
					increaseGreen = true;
				}
				if (selectedChannel == 2) {
					increaseBlue = true;
				}
			}
			if (code == -2) {
				if (selectedChannel == 0) {
					decreaseRed = true;
				}
				if (selectedChannel == 1) {
					decreaseGreen = true;
				}
				if (selectedChannel == 2) {
					decreaseBlue = true;
				}
			}
	}
}
