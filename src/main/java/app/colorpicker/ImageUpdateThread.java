package app.colorpicker;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Applies the size entered by the user to the editor image: creates a new
 * image, or resizes, crops or scales the current one.
 */

final class ImageUpdateThread extends Thread{
	private final OptionsForm form;

	ImageUpdateThread(final OptionsForm sizeForm){
		form = sizeForm;
	}

	/**
	 * Receive the values set by the user.
	 */
	public final void run(){
		// Read the image size entered by the user.
		form.width = form.widthField.value;
		form.height = form.heightField.value;

		// With no mode flag set, the result is a new blank mutable image of the entered size.
		if(!(form.canvasSizeMode) && !(form.centerCropMode) && !form.resizeMode){
			JustPaint.editor.image = Image.createImage(form.width, form.height);
		}

		if(form.canvasSizeMode){
			final Image resized = Image.createImage(form.width, form.height);
			final Graphics g = resized.getGraphics();
			// The old image is drawn at the top-left, so growing adds blank space at the right and
			// bottom, and shrinking cuts those edges off.
			g.drawImage(JustPaint.editor.image, 0, 0, Graphics.LEFT | Graphics.TOP);
			JustPaint.editor.image = resized;
		}

		if(form.centerCropMode){
			
			try{
				// The crop is centred. For example, 100x80 cropped to 40x20 starts at (30, 30). If
				// creating the region fails, the image is left unchanged.
				JustPaint.editor.image =
						Image.createImage(JustPaint.editor.image,
											  JustPaint.editor.image.getWidth() / 2 - (form.width) / 2,
											  JustPaint.editor.image.getHeight() / 2 -
											  (form.height) / 2,
											  form.width, form.height, 0);
			} catch(Throwable t) {}
		}

		if(form.resizeMode){
			JustPaint.editor.image = ImageScaler.scaleImage(JustPaint.editor.image, form.width, form.height);
		}

		JustPaint.display.setCurrent(JustPaint.editor);
		// The flags are cleared after use, so the next request defaults to a new blank image
		// unless a mode is set again.
		form.canvasSizeMode = false;
		form.centerCropMode = false;
		form.resizeMode = false;
	}
}
