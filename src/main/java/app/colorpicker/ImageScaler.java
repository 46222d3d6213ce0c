package app.colorpicker;

import javax.microedition.lcdui.Image;

public final class ImageScaler{

	/**
	 * Nearest-neighbour scaling of an image to the given size.
	 */
	public static Image scaleImage(final Image image, final int width, final int height){
		
		int[] rgb = new int[(image.getWidth() * image.getHeight())];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		
		int w1 = image.getWidth();
		int h1 = image.getHeight();
		int w2 = width;
		int h2 = height;
		int[] src = rgb;
	    
		int[] dst = new int[w2*h2];
	    int px, py;
	    for(int i=0;i<h2;i++) {
	        // Integer division truncates, so each source index stays below the source size. For
	        // example, 100 px scaled to 40: j = 39 gives px = 39*100/40 = 97.
	        py = i * h1 / h2;
	        for(int j=0;j<w2;j++) {
	            px = j * w1 / w2;
	            dst[(i*w2)+j] = src[(py*w1)+px];
	        }
	    }
	    
	    Image scaledImage = Image.createRGBImage(dst, width, height, true);
        return scaledImage;
	}
}
