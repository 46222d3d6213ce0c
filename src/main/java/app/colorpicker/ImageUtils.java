package app.colorpicker;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class ImageUtils{
	
	/**
	 * Prefix each path in an enumeration with a particular string,
	 * or with "/" if that string is empty.
	 */
	public static String[] prefixEach(final Enumeration paths, final String prefix){
		// The enumeration is fully consumed here and cannot be read again by the caller.
		final Vector entries = new Vector();
		
		while(paths.hasMoreElements()){
			entries.addElement(paths.nextElement());
		}
		
		final String[] outStrings = new String[entries.size()];
		
		for(int i = 0; i < entries.size(); i++){
			// An empty prefix gives "/", so "a.png" becomes "/a.png". A null prefix throws.
			outStrings[i] = ((prefix.length() == 0 ? "/" : prefix) + entries.elementAt(i));
		}
		
		return outStrings;
	}
	

        /**
	 * Set a pixel in a particular image to the current pen colour.
	 * Returns the new image.
	 */
        public static Image setPixel(Image image, final int x, final int y){
	        // The whole image is copied and rebuilt for a single pixel, so the cost grows with
	        // width times height on every call.
	        int[] rgb = new int[(image.getWidth() * image.getHeight())];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		// The pixel is written fully opaque. x and y must lie inside the image, and the pen
		// channels must be within 0..255, or they spill into neighbouring bytes.
		rgb[(y * image.getWidth() + x)] = (255 << 24) |	(JustPaint.r << 16) | (JustPaint.g << 8) |	JustPaint.b;
                image = Image.createRGBImage(rgb, image.getWidth(), image.getHeight(), true);
                return image;
        }

        /**
	 * Replace one colour with a horizontal gradient between two colours.
	 */
        public static Image recolorHorizontal(final Image image , int sri, int srg, int srb, int oneri, int reng, int reb, int tworri, int tworg, int tworb) {
        	
			int[] rgb = new int[(image.getWidth() * image.getHeight())];
			image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
			for(int i = 0; i < image.getWidth(); i++){
				for(int j = 0; j < image.getHeight(); j++){
					// Pixels with zero alpha never match, so transparent areas keep their colour.
					int a = (rgb[(j *image.getWidth() + i)] >>> 24);
					int r = (rgb[(j *image.getWidth() + i)] >> 16) & 0xFF;
					int g = (rgb[(j *image.getWidth() + i)] >> 8) & 0xFF;
					int b = (rgb[(j *image.getWidth() + i)]) & 0xFF;
					
					if( a>0 && r == sri && g == srg && b == srb){
						// Column 0 gets the first colour and the last column gets the second. For
						// example, width 5, from 0 to 100: column 2 gives 0 + (-2*100/4) + 100 =
						// 50. A matching pixel in a 1-pixel-wide image divides by zero.
						r = oneri + ((i -image.getWidth()+1) * (tworri - oneri)/(image.getWidth() - 1)) + (tworri - oneri);
						g = reng + ((i -image.getWidth()+1) * (tworg - reng)/(image.getWidth() - 1)) + (tworg - reng);
						b = reb + ((i -image.getWidth()+1) * (tworb - reb)/(image.getWidth() - 1)) + (tworb - reb);
					}
					rgb[(j *image.getWidth() + i)] = (a << 24) |	(r << 16) | (g << 8) |	b;	
				}
			}
			
			Image img = Image.createRGBImage(rgb, image.getWidth(), image.getHeight(), true);
			return img;
	        
		}
		

        /**
	 * Replace one colour with a vertical gradient between two colours.
	 */
        public static Image recolorVertical(final Image image , int sri, int srg, int srb, int oneri, int reng, int reb, int tworri, int tworg, int tworb) {
        	
			int[] rgb = new int[(image.getWidth() * image.getHeight())];
			image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
			for(int i = 0; i < image.getWidth(); i++){
				for(int j = 0; j < image.getHeight(); j++){
					int a = (rgb[(j *image.getWidth() + i)] >>> 24);
					int r = (rgb[(j *image.getWidth() + i)] >> 16) & 0xFF;
					int g = (rgb[(j *image.getWidth() + i)] >> 8) & 0xFF;
					int b = (rgb[(j *image.getWidth() + i)]) & 0xFF;
					
					if( a>0 && r == sri && g == srg && b == srb){
						// The same interpolation as recolorHorizontal, but by row: row 0 gets the
						// first colour and the last row gets the second. Height must be at least 2
						// when any pixel matches.
						r = oneri + ((j -image.getHeight()+1) * (tworri - oneri)/(image.getHeight() - 1)) + (tworri - oneri);
						g = reng + ((j -image.getHeight()+1) * (tworg - reng)/(image.getHeight() - 1)) + (tworg - reng);
						b = reb + ((j -image.getHeight()+1) * (tworb - reb)/(image.getHeight() - 1)) + (tworb - reb);
					}
					rgb[(j *image.getWidth() + i)] = (a << 24) |	(r << 16) | (g << 8) |	b;	
				}
			}
			
			Image img = Image.createRGBImage(rgb, image.getWidth(), image.getHeight(), true);
			return img;
	        
		}
	
        /**
	 * In every column, recolour the run of a given colour that touches the
	 * top edge and the run that touches the bottom edge.
	 */
		public static Image replaceEdgeColor(final Image image , int sri, int srg, int srb, int oneri, int reng, int reb) {
        	
			int[] rgb = new int[(image.getWidth() * image.getHeight())];
			image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
			for(int i = 0; i < image.getWidth(); i++){
				// Once a pixel does not match, the rest of the column is left alone. This limits
				// recolouring to the run that starts at the edge.
				boolean continuing = false;
				for(int j = 0; j < image.getHeight(); j++){
					int a = (rgb[(j *image.getWidth() + i)] >>> 24);
					int r = (rgb[(j *image.getWidth() + i)] >> 16) & 0xFF;
					int g = (rgb[(j *image.getWidth() + i)] >> 8) & 0xFF;
					int b = (rgb[(j *image.getWidth() + i)]) & 0xFF;
					
					if(!continuing && a>0 && r == sri && g == srg && b == srb){
						
						r = oneri;
						g = reng;
						b = reb;
						
					}else{
						continuing=true;
						
					}
					rgb[(j *image.getWidth() + i)] = (a << 24) |	(r << 16) | (g << 8) |	b;	
				}
				// The bottom pass reads the values already written by the top pass. If the new
				// colour differs from the target, a fully matched column stops at its first pixel
				// here.
				continuing = false;
				for(int j = image.getHeight()-1; j >= 0; j--){
					int a = (rgb[(j *image.getWidth() + i)] >>> 24);
					int r = (rgb[(j *image.getWidth() + i)] >> 16) & 0xFF;
					int g = (rgb[(j *image.getWidth() + i)] >> 8) & 0xFF;
					int b = (rgb[(j *image.getWidth() + i)]) & 0xFF;
					
					if(!continuing && a>0 && r == sri && g == srg && b == srb){
						
						r = oneri;
						g = reng;
						b = reb;
						
					}else{
						continuing=true;
						
					}
					rgb[(j *image.getWidth() + i)] = (a << 24) |	(r << 16) | (g << 8) |	b;
				}
			}
			
			Image img = Image.createRGBImage(rgb, image.getWidth(), image.getHeight(), true);
			return img;
	        
		}
	
		/**
		 * Halves every pixel's alpha while keeping its colour, for example 255 becomes 127 and 1
		 * becomes 0.
		 */
		public static Image halveAlpha(final Image image) {
        	
			int[] rgb = new int[(image.getWidth() * image.getHeight())];
			image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
			for(int i = 0; i < image.getWidth(); i++){
				for(int j = 0; j < image.getHeight(); j++){
					int a = (rgb[(j *image.getWidth() + i)] >>> 24);
					int r = (rgb[(j *image.getWidth() + i)] >> 16) & 0xFF;
					int g = (rgb[(j *image.getWidth() + i)] >> 8) & 0xFF;
					int b = (rgb[(j *image.getWidth() + i)]) & 0xFF;
					
					a /= 2;
					
					
					rgb[(j *image.getWidth() + i)] = (a << 24) |	(r << 16) | (g << 8) |	b;	
				}
			}
			
			Image img = Image.createRGBImage(rgb, image.getWidth(), image.getHeight(), true);
			return img;
	        
		}
		
        /**
	 * Create a disc filled with a radial gradient from the centre colour to
	 * the edge colour; a 1x1 image if that fails.
	 */
        public static Image createRadialImage(int wd,int ht,int sri, int srg, int srb, int oneri, int reng, int reb){
	        try {

	    		int[] rgb = new int[(wd * ht)];
	    		int center = wd/2;
	    		int  centery = ht / 2;
	    		// The radius comes from the width only, so for a non-square image the disc is
	    		// sized by width and centred on both axes.
	    		int radius = wd/2;

	    		for(int i = 0; i < wd; i++){
	    			for(int j = 0; j < ht; j++){
	    				int a = 0;
						int r = 0;
						int g = 0;
						int b = 0;
						
	    				// Pixels at or beyond the radius stay 0, which is fully transparent black.
	    				if(!(Math.sqrt(((i-center)*(i-center)) + ((j-centery)*(j-centery))) >= radius)){
	    					int distanceFromFocus = (int)Math.sqrt(((i-center)*(i-center)) + ((j-centery)*(j-centery)));
	    					
							a = 255;
							// Distance 0 gives the centre colour and distance radius-1 gives the
							// edge colour. For example, radius 5 from 0 to 100 at distance 2: 0 +
							// (-2*100/4) + 100 = 50.
							r = sri + ((distanceFromFocus -radius+1) * (oneri - sri)/(radius - 1)) + (oneri - sri);
							g = srg + ((distanceFromFocus -radius+1) * (reng - srg)/(radius - 1)) + (reng - srg);
							b = srb + ((distanceFromFocus -radius+1) * (reb - srb)/(radius - 1)) + (reb - srb);
							
							
	    				}
	    				rgb[(j *wd + i)] = (a << 24) |	(r << 16) | (g << 8) |	b;
	    			}
	    		}

	    		Image img = Image.createRGBImage(rgb, wd, ht, true);

	    		return img;
			} catch (Throwable e) {

			}
		  // Any failure lands here, including a divide by zero when wd is 2 or 3 (radius 1) and
		  // running out of memory for large sizes.
		  return Image.createImage(1, 1);
		}
}
