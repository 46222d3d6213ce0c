/*
 * Nearest-neighbour resize: each target pixel copies the source pixel at the proportionally scaled
 * row and column, keeping alpha.
 */
package app.colorpicker;

import javax.microedition.lcdui.Image;

public final class ImageScaler{

	/**
	 * Nearest-neighbour scaling of an image to the given size.
	 */
	public static Image scaleImage(final Image image, final int width, final int height){
		
		int[] rgb = new int[(image.getWidth() * image.getHeight())];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		
		int sourceWidth = image.getWidth();
		int sourceHeight = image.getHeight();
		int targetWidth = width;
		int targetHeight = height;
		int[] src = rgb;
	    
		int[] dst = new int[targetWidth*targetHeight];
	    int px, py;
	    for(int i=0;i<targetHeight;i++) {
	        // Integer division picks the source pixel; doubling a 4-pixel row maps columns 0..7 to
	        // 0,0,1,1,2,2,3,3.
	        py = i * sourceHeight / targetHeight;
	        for(int j=0;j<targetWidth;j++) {
	            px = j * sourceWidth / targetWidth;
	            dst[(i*targetWidth)+j] = src[(py*sourceWidth)+px];
	        }
	    }
	    
        return Image.createRGBImage(dst, width, height, true);
	}
}
