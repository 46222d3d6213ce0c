/*
 * Pixel helpers on MIDP images. Apart from createRadialImage, which builds its array from scratch,
 * each image method reads all pixels as ARGB ints with getRGB, changes the array and builds a new
 * alpha-enabled image with createRGBImage. They set one pixel to the shared pen colour in
 * JustPaint, swap one colour for a horizontal or vertical gradient, recolour a colour's runs at
 * each column's ends, halve alpha, and draw a radial disc; prefixEach is a plain string helper.
 */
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
		// The enumeration is drained into a Vector first to learn its size; an empty one yields an
		// empty array.
		final Vector entries = new Vector();
		
		while(paths.hasMoreElements()){
			entries.addElement(paths.nextElement());
		}
		
		final String[] outStrings = new String[entries.size()];
		
		for(int i = 0; i < entries.size(); i++){
			outStrings[i] = ((prefix.length() == 0 ? "/" : prefix) + entries.elementAt(i));
		}
		
		return outStrings;
	}
	

        /**
	 * Set a pixel in a particular image to the current pen colour.
	 * Returns the new image.
	 */
        public static Image setPixel(Image image, final int x, final int y){
	        // x and y must lie inside the image, as the index is y times width plus x; the whole
	        // image is copied on each call. A pen of 255,128,0 is stored as 0xFFFF8000, fully
	        // opaque.
	        int[] rgb = new int[(image.getWidth() * image.getHeight())];
		image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
		rgb[(y * image.getWidth() + x)] = (255 << 24) |	(JustPaint.r << 16) | (JustPaint.g << 8) |	JustPaint.b;
                return Image.createRGBImage(rgb, image.getWidth(), image.getHeight(), true);
        }

        /**
	 * Replace one colour with a horizontal gradient between two colours.
	 */
        public static Image recolorHorizontal(final Image image , int fromRed, int fromGreen, int fromBlue, int red1, int green1, int blue1, int red2, int green2, int blue2) {
        	
			int[] rgb = new int[(image.getWidth() * image.getHeight())];
			image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
			for(int i = 0; i < image.getWidth(); i++){
				for(int j = 0; j < image.getHeight(); j++){
					// The unsigned shift keeps alpha in 0..255; only pixels with alpha above 0 and
					// exactly the from colour change.
					int a = (rgb[(j *image.getWidth() + i)] >>> 24);
					int r = (rgb[(j *image.getWidth() + i)] >> 16) & 0xFF;
					int g = (rgb[(j *image.getWidth() + i)] >> 8) & 0xFF;
					int b = (rgb[(j *image.getWidth() + i)]) & 0xFF;
					
					if( a>0 && r == fromRed && g == fromGreen && b == fromBlue){
						// At column i the value is red1 + (i-W+1)(red2-red1)/(W-1) + (red2-red1),
						// giving red1 at column 0 and red2 at the last; for W 5 from 0 to 100,
						// columns 0, 2 and 4 get 0, 50 and 100. Width must exceed 1 when any pixel
						// matches.
						r = red1 + ((i -image.getWidth()+1) * (red2 - red1)/(image.getWidth() - 1)) + (red2 - red1);
						g = green1 + ((i -image.getWidth()+1) * (green2 - green1)/(image.getWidth() - 1)) + (green2 - green1);
						b = blue1 + ((i -image.getWidth()+1) * (blue2 - blue1)/(image.getWidth() - 1)) + (blue2 - blue1);
					}
					rgb[(j *image.getWidth() + i)] = (a << 24) |	(r << 16) | (g << 8) |	b;	
				}
			}
			
			return Image.createRGBImage(rgb, image.getWidth(), image.getHeight(), true);
	        
		}
		

        /**
	 * Replace one colour with a vertical gradient between two colours.
	 */
        public static Image recolorVertical(final Image image , int fromRed, int fromGreen, int fromBlue, int red1, int green1, int blue1, int red2, int green2, int blue2) {
        	
			int[] rgb = new int[(image.getWidth() * image.getHeight())];
			image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
			for(int i = 0; i < image.getWidth(); i++){
				for(int j = 0; j < image.getHeight(); j++){
					int a = (rgb[(j *image.getWidth() + i)] >>> 24);
					int r = (rgb[(j *image.getWidth() + i)] >> 16) & 0xFF;
					int g = (rgb[(j *image.getWidth() + i)] >> 8) & 0xFF;
					int b = (rgb[(j *image.getWidth() + i)]) & 0xFF;
					
					if( a>0 && r == fromRed && g == fromGreen && b == fromBlue){
						// Same ramp as recolorHorizontal but along row j over the height, so row 0
						// gets the first colour and the bottom row the second; height must exceed
						// 1 when any pixel matches.
						r = red1 + ((j -image.getHeight()+1) * (red2 - red1)/(image.getHeight() - 1)) + (red2 - red1);
						g = green1 + ((j -image.getHeight()+1) * (green2 - green1)/(image.getHeight() - 1)) + (green2 - green1);
						b = blue1 + ((j -image.getHeight()+1) * (blue2 - blue1)/(image.getHeight() - 1)) + (blue2 - blue1);
					}
					rgb[(j *image.getWidth() + i)] = (a << 24) |	(r << 16) | (g << 8) |	b;	
				}
			}
			
			return Image.createRGBImage(rgb, image.getWidth(), image.getHeight(), true);
	        
		}
	
        /**
	 * In every column, recolour the run of a given colour that touches the
	 * top edge and the run that touches the bottom edge.
	 */
		public static Image replaceEdgeColor(final Image image , int fromRed, int fromGreen, int fromBlue, int toRed, int toGreen, int toBlue) {
        	
			int[] rgb = new int[(image.getWidth() * image.getHeight())];
			image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
			for(int i = 0; i < image.getWidth(); i++){
				// continuing turns true at the first pixel that is not the from colour and stays
				// true for the rest of the pass, so only the unbroken run from the edge is
				// recoloured.
				boolean continuing = false;
				for(int j = 0; j < image.getHeight(); j++){
					int a = (rgb[(j *image.getWidth() + i)] >>> 24);
					int r = (rgb[(j *image.getWidth() + i)] >> 16) & 0xFF;
					int g = (rgb[(j *image.getWidth() + i)] >> 8) & 0xFF;
					int b = (rgb[(j *image.getWidth() + i)]) & 0xFF;
					
					if(!continuing && a>0 && r == fromRed && g == fromGreen && b == fromBlue){
						
						r = toRed;
						g = toGreen;
						b = toBlue;
						
					}else{
						continuing=true;
						
					}
					rgb[(j *image.getWidth() + i)] = (a << 24) |	(r << 16) | (g << 8) |	b;	
				}
				// The bottom-up pass reads the top pass's output; a column F F X F becomes T T X
				// T. If the whole column matched and the to colour differs, the bottom pass finds
				// nothing left to change.
				continuing = false;
				for(int j = image.getHeight()-1; j >= 0; j--){
					int a = (rgb[(j *image.getWidth() + i)] >>> 24);
					int r = (rgb[(j *image.getWidth() + i)] >> 16) & 0xFF;
					int g = (rgb[(j *image.getWidth() + i)] >> 8) & 0xFF;
					int b = (rgb[(j *image.getWidth() + i)]) & 0xFF;
					
					if(!continuing && a>0 && r == fromRed && g == fromGreen && b == fromBlue){
						
						r = toRed;
						g = toGreen;
						b = toBlue;
						
					}else{
						continuing=true;
						
					}
					rgb[(j *image.getWidth() + i)] = (a << 24) |	(r << 16) | (g << 8) |	b;
				}
			}
			
			return Image.createRGBImage(rgb, image.getWidth(), image.getHeight(), true);
	        
		}
	
		/**
		 * Halves each pixel's alpha and keeps its colour, so opaque 255 becomes 127 and
		 * transparent stays 0.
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
			
			return Image.createRGBImage(rgb, image.getWidth(), image.getHeight(), true);
	        
		}
		
        /**
	 * Create a disc filled with a radial gradient from the centre colour to
	 * the edge colour; a 1x1 image if that fails.
	 */
        public static Image createRadialImage(int width,int height,int centerRed, int centerGreen, int centerBlue, int edgeRed, int edgeGreen, int edgeBlue){
	        try {

	    		int[] rgb = new int[(width * height)];
	    		// The radius comes from the width alone; pixels closer than the radius to the
	    		// centre get the gradient, all others stay fully transparent black.
	    		int centerX = width/2;
	    		int  centerY = height / 2;
	    		int radius = width/2;

	    		for(int i = 0; i < width; i++){
	    			for(int j = 0; j < height; j++){
	    				int a = 0;
						int r = 0;
						int g = 0;
						int b = 0;
						
	    				if(!(Math.sqrt(((i-centerX)*(i-centerX)) + ((j-centerY)*(j-centerY))) >= radius)){
	    					// The distance is truncated to an int; the ramp gives the centre
	    					// colour at distance 0 and the edge colour at radius minus 1. With
	    					// radius 50 and red from 0 to 98, distances 0, 24 and 49 give 0, 48
	    					// and 98.
	    					int distanceFromFocus = (int)Math.sqrt(((i-centerX)*(i-centerX)) + ((j-centerY)*(j-centerY)));
	    					
							a = 255;
							r = centerRed + ((distanceFromFocus -radius+1) * (edgeRed - centerRed)/(radius - 1)) + (edgeRed - centerRed);
							g = centerGreen + ((distanceFromFocus -radius+1) * (edgeGreen - centerGreen)/(radius - 1)) + (edgeGreen - centerGreen);
							b = centerBlue + ((distanceFromFocus -radius+1) * (edgeBlue - centerBlue)/(radius - 1)) + (edgeBlue - centerBlue);
							
							
	    				}
	    				rgb[(j *width + i)] = (a << 24) |	(r << 16) | (g << 8) |	b;
	    			}
	    		}

	    		return Image.createRGBImage(rgb, width, height, true);
			} catch (Throwable e) {

			}
		  // Any failure lands here, including a divide by zero when width is 2 or 3 (radius 1) and
		  // running out of memory for large sizes.
		  return Image.createImage(1, 1);
		}
}
