/*
 * Pixel effects that copy an Image into an ARGB int array, change each pixel, and return a new
 * image built with alpha. Channels are unpacked with shifts and masks. They are repacked by
 * addition, which equals OR because each value stays in 0 to 255.
 */
package app.paint;

import javax.microedition.lcdui.Image;

public final class ImageEffects {

	
	/*
	 * Modify an image for a vignette
	 */
	
	public static Image applyVignette ( Image original ) {
	
		int width=original.getWidth();
		int height=original.getHeight();
		
		int[] pixels=new int[width*height];
		original.getRGB(pixels,0,width,0,0,width,height);
		
		// The bright spot sits three quarters of the way across and a quarter of the way down. Its
		// radius, maxd, is half the width.
		int centerX=(width/4)*3;
		int centerY=(height/4);
		
		// For each image pixels
		int x,y,pixel,r,g,b,pa,maxd;
		for (x=0; x<width; x++) {
			for (y=0; y<height; y++) {
				pixel=pixels[(y*width)+x];
				pa=pixel>>>24;
				r=(pixel>>16)&255;
				g=(pixel>>8)&255;
				b=pixel&255;
				// Distance from the centre
				int dx=centerX-x;
				int dy=centerY-y;
				int d=(int) java.lang.Math.sqrt((dx*dx)+(dy*dy));
				
				maxd=(width/2);
				if (d>maxd) {
					// Out of range, no changes
					}
					else {
					// Brightening falls off with distance
					d=maxd-d;
					// Brightening falls off linearly with distance. With width 100, maxd is 50, so
					// a pixel 25 away gains 128*25/50 = 64 on each channel, the centre gains 128
					// and the rim gains 0.
					d=(128*d)/maxd;
					// Increase luminance
					r=r+d;
					g=g+d;
					b=b+d;
					if (r>255) r=255;
					if (r<0) r=0;
					if (g>255) g=255;
					if (g<0) g=0;
					if (b>255) b=255;
					if (b<0) b=0;
					}
				
				// Re-pack
				pixels[(y*width)+x]=(pa<<24)+(r<<16)+(g<<8)+b;
				}
			}
		
		return Image.createRGBImage(pixels,width,height,true);
		
		}
	
	
	/*
	 * Tint the image and cut each column off at a random height
	 */
	
	public static Image applyMelt ( Image original ) {
		JustPaint.imageCanvas.needsRefresh=true;
		java.util.Random random=new java.util.Random(new java.util.Date().getTime());
		  int width=original.getWidth();
		  int height=original.getHeight();
		  int cutoff;
		  int[] pixels=new int[width*height];
		  original.getRGB(pixels,0,width,0,0,width,height);
		  int x,y;
		  int a,r,g,b;
		  for (x=0; x<width; x++) {
		   // Each column gets its own cutoff within the bottom eighth. height must be at least 8,
		   // because Random.nextInt rejects a bound of 0.
		   cutoff=(height-random.nextInt(height/8));
		   for (y=0; y<height; y++) {
		    a=pixels[(y*width)+x]>>>24;
		    r=(pixels[(y*width)+x]>>16)&255;
		    g=(pixels[(y*width)+x]>>8)&255;
		    b=pixels[(y*width)+x]&255;
		    if (y<=cutoff) {
		    	r=(r+128)/2;
		    	g=(g+128)/2;
		    	b=(b+64)/2;
		    
		    	
		    }
		    if (y>cutoff) a=0;
		    // Roughly one pixel in a hundred also turns transparent. The remainder can be
		    // negative, so only exact multiples of 100 match.
		    if (random.nextInt()%100==0) a=0;
		    pixels[(y*width)+x]=(a<<24)+(r<<16)+(g<<8)+b;
		    }
		   }
		  return Image.createRGBImage(pixels,width,height,true);
		  }
	
	/**
	 * Brightness as the plain sum of red, green and blue, from 0 to 765.
	 */
	private static int rgbSum ( int c) {
		return ((c>>16)&255)+((c>>8)&255)+(c&255);
		}
	
	/*
	 * Apply a kernel
	 */
	
	public static Image applyKernel ( Image image, int[][] kernel, int kernelSize, int threshold ) {
		// The first kernel index is the column offset and the second is the row offset, so
		// kernel[0][2] weights the pixel to the left and below. kernelSize must be nonzero. The
		// one-pixel border of the result is never written and stays transparent black.
		int width=image.getWidth();
		int height=image.getHeight();
		
		int[] pixels=new int[width*height];
		int[] pixels2=new int[width*height];
		
		image.getRGB(pixels,0,width,0,0,width,height);
		
		int x,y,adjust,r,g,b,value;
		int a,pixel;
		for (x=1; x<width-1; x++) {
			for (y=1; y<height-1; y++) {
					
				pixel=pixels[(y*width)+x];
				
				// Brightness sums of the 3x3 neighbourhood
				int a1=rgbSum(pixels[((y-1)*width)+x-1]);
				int a2=rgbSum(pixels[((y)*width)+x-1]);
				int a3=rgbSum(pixels[((y+1)*width)+x-1]);
				int a4=rgbSum(pixels[((y-1)*width)+x]);
				int a5=rgbSum(pixels[((y)*width)+(x)]);
				int a6=rgbSum(pixels[((y+1)*width)+x]);
				int a7=rgbSum(pixels[((y-1)*width)+x+1]);
				int a8=rgbSum(pixels[((y)*width)+x+1]);
				int a9=rgbSum(pixels[((y+1)*width)+x+1]);
				value=(a1*kernel[0][0])+(a2*kernel[0][1])+(a3*kernel[0][2]);
				value=value+(a4*kernel[1][0])+(a5*kernel[1][1])+(a6*kernel[1][2]);
				value=value+(a7*kernel[2][0])+(a8*kernel[2][1])+(a9*kernel[2][2]);
				value=value/kernelSize;
				value=value-threshold;
				a=pixel>>>24;
				r=(pixel>>16)&255;
				g=(pixel>>8)&255;
				b=pixel&255;
				// Adjust
				adjust=(java.lang.Math.abs(value)-rgbSum(pixel))/3;
				
				r=r+adjust;
				g=g+adjust;
				b=b+adjust;
				if (r<0) r=0;
				if (r>255) r=255;
				if (g<0) g=0;
				if (g>255) g=255;
				if (b<0) b=0;
				if (b>255) b=255;
				if (value<0) {
					
					r=255-r;
					g=255-g;
					b=255-b;
					}
				pixels2[(y*width)+x]=(a<<24)+(r<<16)+(g<<8)+b;
				}
			}
		
		
		return Image.createRGBImage(pixels2,width,height,true); }
	
	
	
	}
