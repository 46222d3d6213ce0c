/*
 * Builds a preview of a rectangle in the current drawing colour, sized and rotated by number keys,
 * and hands it to the image editor as a pending image. Every change goes through updatePreview,
 * which rebuilds the preview from length, width and angle. paint only centres that preview on a
 * grey background and lists the three values below it.
 */
package app.colorpicker;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class HelpForm extends Canvas {

	public HelpForm() {
		setFullScreenMode(true);
		updatePreview();
	}
	
	/**
	 * length sets the preview's horizontal size and width its vertical size; keyPressed keeps both
	 * at 1 or more and keeps angle in degrees 0–359.
	 */
	private int length = 50;
	private int width = 50;
	private  int angle = 0;
	private Image preview;
	
	public final void updatePreview() {
		// The image is twice the rectangle in each direction, so with the defaults of 50 it is
		// 100×100 and the rectangle covers 25 to 75 on both axes.
		preview = Image.createImage(length*2,width*2);
		Graphics g = preview.getGraphics();
		// A distinct background colour is painted first and then read back from pixel 0,0, so
		// later steps use the value the image actually holds, which can differ from the requested
		// one on devices with fewer colour bits.
		g.setColor(12,234,255);
		g.fillRect(0,0,length*2,width*2); 
		// background color as read back from the image
		int backgroundRed = ImageOps.getChannelValue(preview,0,0,1);
		int backgroundGreen = ImageOps.getChannelValue(preview,0,0,2);
		int backgroundBlue = ImageOps.getChannelValue(preview,0,0,3);
		g.setColor(JustPaint.r,JustPaint.g,JustPaint.b);
		g.fillRect(length/2,width/2,length,width);
		// The read-back background colour goes to ImageOps.replaceColor, and only its result is
		// rotated.
		preview = ImageOps.replaceColor(preview,backgroundRed,backgroundGreen,backgroundBlue,0,0,0,0);
		preview = ImageRotator.rotateImage(preview,angle);
	}
	public final void paint(Graphics g) {
		g.setColor(128,128,128);
		g.fillRect(0,0,getWidth(),getHeight());
		g.drawImage(preview,getWidth()/2-preview.getWidth()/2,getHeight()/2-preview.getHeight()/2,Graphics.TOP|Graphics.LEFT);

		g.setColor(255,255,255);
		g.fillRect(0,getHeight()-Editor.font.getHeight()*3,getWidth()/2,Editor.font.getHeight()*3);
		g.setColor(0,0,0);
		g.drawString("Length: " + length,0,getHeight()-Editor.font.getHeight()*3,Graphics.TOP|Graphics.LEFT);
		g.drawString("Width: " + width,0,getHeight()-Editor.font.getHeight()*2,Graphics.TOP|Graphics.LEFT);
		g.drawString("Angle: " + angle,0,getHeight()-Editor.font.getHeight(),Graphics.TOP|Graphics.LEFT);

		repaint();
	}
	protected final void keyPressed(int keyCode) {
		if (keyCode == '4') {
			length--;
		}
		if (keyCode == '6') {
			length++;
		}

		if (keyCode == '2') {
			width--;
		}
		if (keyCode == '8') {
			width++;
		}

		if (keyCode == '1') {
			angle--;
		}
		if (keyCode == '3') {
			angle++;
		}
		if (length < 1) length = 1;
		if (width < 1) width = 1;
		// Angle moves one degree per press, so checking just -1 and 360 is enough to wrap it.
		if (angle == -1) angle = 359;
		if (angle == 360) angle = 0;
		
		// The preview is rebuilt on every key, including keys that change nothing, before '5' or
		// the select key hand it over.
		updatePreview();
		
		if (keyCode == '5') {
			// Sets the editor's imageChanged flag and pendingImage to the current preview, then
			// returns to the editor.
			JustPaint.editor.imageChanged = true;
			JustPaint.editor.pendingImage = preview;
			JustPaint.display.setCurrent(JustPaint.editor);
		}
		if (keyCode == -5) {
			JustPaint.editor.imageChanged = true;
			JustPaint.editor.pendingImage = preview;
			JustPaint.display.setCurrent(JustPaint.editor);
		}
	}
	protected final void keyReleased(int keyCode) {
	}
	protected final void keyRepeated(int keyCode) {
		// Held keys repeat the same size and angle steps as keyPressed but never hand the preview
		// over.
		if (keyCode == '4') {
			length--;
		}
		if (keyCode == '6') {
			length++;
		}
		if (keyCode == '2') {
			width--;
		}
		if (keyCode == '8') {
			width++;
		}
		if (keyCode == '1') {
			angle--;
		}
		if (keyCode == '3') {
			angle++;
		}
		if (length < 1) length = 1;
		if (width < 1) width = 1;
		if (angle == -1) angle = 359;
		if (angle == 360) angle = 0;
		
		updatePreview();
	}
	protected final void pointerDragged(int x, int y) {
	}
	protected final void pointerPressed(int x, int y) {
	}
	protected final void pointerReleased(int x, int y) {
	}
}
