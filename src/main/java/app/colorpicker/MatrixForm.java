/*
 * Lets the user type a 3×3 convolution kernel, a divisor, a displacement and a yes/no
 * brightness-balance flag, then filters the editor's image with them. Every edit lands in the flat
 * values array, which paint draws as a grid with a box around the cell under the cursor.
 * keyPressed moves the cursor and changes cells. Pressing the select key on the OK row copies
 * values into kernel, divisor, displacement and brighter, passes them to ImageEffects.convolveKernel,
 * stores the result as JustPaint.editor.image and shows that editor again.
 */
package app.colorpicker;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MatrixForm extends Canvas {

	/**
	 * Kernel cells, divisor and displacement start at 0. Only values[11], the brightness-balance
	 * flag, starts at 1, so it first shows Yes.
	 */
	public MatrixForm() {
		setFullScreenMode(true);
		values = new int[12];
		for (int i = 0; i < 12; i++) {
			values[i] = 0;
		}
		values[11] = 1;
	}

	private int cursorX = 0;
	private int cursorY = 0;
	/**
	 * Slots 0–8 are the kernel in reading order, so row cursorY and column cursorX give index
	 * cursorX+cursorY*3. Slot 9 is the divisor, 10 the displacement and 11 the 0/1
	 * brightness-balance flag.
	 */
	private int[] values;
	private Font font = Editor.font;
	/**
	 * Filled from values only when OK is chosen; before that, kernel, divisor, displacement and
	 * brighter hold no user input.
	 */
	private int[][] kernel = new int[3][3];
	private int divisor;
	private int displacement;
	private boolean brighter;
	
	private static String yesNo(int n) {
		if (n == 1) return "Yes";
		return "No";
	}
	
	public final void paint(Graphics g) {

		g.setFont(Editor.font);
		
		g.setColor(255, 255, 255); // background color
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(0, 0, 0); // text color
		g.drawString("" + values[0] + " " + values[1] + " " + values[2],5,5,Graphics.TOP|Graphics.LEFT);
		g.drawString("" + values[3] + " " + values[4] + " " + values[5],5,5+Editor.font.getHeight(),Graphics.TOP|Graphics.LEFT);
		g.drawString("" + values[6] + " " + values[7] + " " + values[8],5,5+Editor.font.getHeight()*2,Graphics.TOP|Graphics.LEFT);
		g.drawString("Divisor: " + values[9],5,5+Editor.font.getHeight()*4,Graphics.TOP|Graphics.LEFT);
		g.drawString("Displacement: " + values[10],5,5+Editor.font.getHeight()*5,Graphics.TOP|Graphics.LEFT);
		g.drawString("The balance of brightness: " + yesNo(values[11]),5,5+Editor.font.getHeight()*6,Graphics.TOP|Graphics.LEFT);
		g.drawString("OK",5,5+Editor.font.getHeight()*8,Graphics.TOP|Graphics.LEFT);
		
		// Each box starts at x 4, one pixel left of the text, and is shifted right by the width of
		// the numbers and spaces before it on that row; for row 0, column 2 that is the width of
		// values[0], a space, values[1] and a space.
		if (cursorX == 0 && cursorY == 0) g.drawRect(4,5,font.stringWidth("" + values[0]),font.getHeight());
		if (cursorX == 1 && cursorY == 0) g.drawRect(4+font.stringWidth("" + values[0] + " "),5,font.stringWidth("" + values[1]),font.getHeight());
		if (cursorX == 2 && cursorY == 0) g.drawRect(4+font.stringWidth("" + values[0] + " " + values[1] + " "),5,font.stringWidth("" + values[2]),font.getHeight());
		if (cursorX == 0 && cursorY == 1) g.drawRect(4,5+font.getHeight(),font.stringWidth("" + values[3]),font.getHeight());
		if (cursorX == 1 && cursorY == 1) g.drawRect(4+font.stringWidth("" + values[3] + " "),5+font.getHeight(),font.stringWidth("" + values[4]),font.getHeight());
		if (cursorX == 2 && cursorY == 1) g.drawRect(4+font.stringWidth("" + values[3] + " " + values[4] + " "),5+font.getHeight(),font.stringWidth("" + values[5]),font.getHeight());
		if (cursorX == 0 && cursorY == 2) g.drawRect(4,5+font.getHeight()*2,font.stringWidth("" + values[6]),font.getHeight());
		if (cursorX == 1 && cursorY == 2) g.drawRect(4+font.stringWidth("" + values[6] + " "),5+font.getHeight()*2,font.stringWidth("" + values[7]),font.getHeight());
		if (cursorX == 2 && cursorY == 2) g.drawRect(4+font.stringWidth("" + values[6] + " " + values[7] + " "),5+font.getHeight()*2,font.stringWidth("" + values[8]),font.getHeight());
		if (cursorY == 3) g.drawRect(4,5+font.getHeight()*4,font.stringWidth("Divisor: " + values[9]),font.getHeight());
		if (cursorY == 4) g.drawRect(4,5+font.getHeight()*5,font.stringWidth("Displacement: " + values[10]),font.getHeight());
		if (cursorY == 5) g.drawRect(4,5+font.getHeight()*6,font.stringWidth("The balance of brightness: " + yesNo(values[11])),font.getHeight());
		if (cursorY == 6) g.drawRect(4,5+font.getHeight()*8,font.stringWidth("OK"),font.getHeight());
		
		// Requesting another paint here keeps the canvas redrawing continuously, not only after
		// key presses.
		repaint();
	}
	protected final void keyPressed(int keyCode) {

		if (keyCode == -1) {
			cursorY--;
		}
		if (keyCode == -2) {
			cursorY++;
		}
		if (keyCode == -3) {
			cursorX--;
		}
		if (keyCode == -4) {
			cursorX++;
		}
		
		// Columns stop at the edges, while rows wrap: moving up from row 0 lands on OK (row 6),
		// and moving down from OK returns to row 0. Rows 3–6 ignore cursorX.
		if (cursorX < 0) cursorX = 0;
		if (cursorX > 2) cursorX = 2;
		if (cursorY < 0) cursorY = 6;
		if (cursorY > 6) cursorY = 0;
		
		if (keyCode == -5) {
			// On the brightness row the select key toggles values[11] between 0 and 1.
			if (cursorY == 5) values[11] = (values[11] == 0) ? 1 : 0;
			if (cursorY == 6) {
				for (int i = 0; i < 3; i++) {
					for (int j = 0; j < 3; j++) {
						// values is row-major but kernel is indexed [column][row]: values[5],
						// which is row 1, column 2, goes to kernel[2][1].
						kernel[i][j] = values[i+j*3];
					}
				}
				// A divisor of 0 (as the form starts) divides by 1: convolveKernel needs a non-zero one.
				divisor = values[9] == 0 ? 1 : values[9];
				displacement = values[10];
				if (values[11] == 0) brighter = false;
				if (values[11] == 1) brighter = true;
				JustPaint.editor.image = ImageEffects.convolveKernel(JustPaint.editor.image,kernel,divisor,displacement,brighter);
				JustPaint.display.setCurrent(JustPaint.editor);
			}
		}
		
		// Digits are appended in decimal, so a cell holding 12 becomes 123 after pressing 3. No
		// upper bound is applied, and the flag row and OK ignore digits.
		if (keyCode >= '0' && keyCode <= '9') {
			int digit = keyCode - '0';
			if (cursorY >= 0 && cursorY <= 2) {
				values[cursorX+cursorY*3] *= 10; values[cursorX+cursorY*3] += values[cursorX+cursorY*3] < 0 ? -digit : digit;
			}
			if (cursorY == 3) {
				values[9] *= 10; values[9] += digit;
			}
			if (cursorY == 4) {
				values[10] *= 10; values[10] += digit;
			}
		}
		if (keyCode == -8) { // drop the last digit
			if (cursorY >= 0 && cursorY <= 2) {
				// Integer division drops the last digit and truncates toward zero, so 123 becomes
				// 12 and 7 becomes 0.
				values[cursorX+cursorY*3] /= 10;
			}
			if (cursorY == 3) {
				values[9] /= 10;
			}
			if (cursorY == 4) {
				values[10] /= 10;
			}
		}
		if (keyCode == '*') { // negate current number
			// Only kernel cells can be negated; divisor and displacement stay as typed.
			if (cursorY >= 0 && cursorY <= 2) {
				values[cursorX+cursorY*3] = -values[cursorX+cursorY*3];
			}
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
