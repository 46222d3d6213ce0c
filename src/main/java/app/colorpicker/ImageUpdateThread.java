package app.colorpicker;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Applies the size entered by the user to the editor image: creates a new
 * image, or resizes, crops or scales the current one.
 */

final class ImageUpdateThread extends Thread{
	private final OptionsForm change;

	ImageUpdateThread(final OptionsForm thechange){
		change = thechange;
	}

	/**
	 * Receive the values set by the user.
	 */
	public final void run(){
		// Read the image size entered by the user.
		change.width = change.widthField.value;
		change.height = change.heightField.value;

		// With no mode flag set, the result is a new blank mutable image of the entered size.
		if(!(change.canvasSizeMode) && !(change.centerCropMode) && !change.resizeMode){
			JustPaint.editor.image = Image.createImage(change.width, change.height);
		}

		if(change.canvasSizeMode){
			final Image resize = Image.createImage(change.width, change.height);
			final Graphics re = resize.getGraphics();
			// The old image is drawn at the top-left, so growing adds blank space at the right and
			// bottom, and shrinking cuts those edges off.
			re.drawImage(JustPaint.editor.image, 0, 0, Graphics.LEFT | Graphics.TOP);
			JustPaint.editor.image = resize;
		}

		if(change.centerCropMode){
			
			try{
				// The crop is centred. For example, 100x80 cropped to 40x20 starts at (30, 30). If
				// creating the region fails, the image is left unchanged.
				JustPaint.editor.image =
						Image.createImage(JustPaint.editor.image,
											  JustPaint.editor.image.getWidth() / 2 - (change.width) / 2,
											  JustPaint.editor.image.getHeight() / 2 -
											  (change.height) / 2,
											  change.width, change.height, 0);
			} catch(Throwable t) {}
		}

		if(change.resizeMode){
			JustPaint.editor.image = ImageScaler.scaleImage(JustPaint.editor.image, change.width, change.height);
		}

		JustPaint.display.setCurrent(JustPaint.editor);
		// The flags are cleared after use, so the next request defaults to a new blank image
		// unless a mode is set again.
		change.canvasSizeMode = false;
		change.centerCropMode = false;
		change.resizeMode = false;
	}
}
