/*
 * Integer-coded image filters and per-channel tools that work on an ARGB array copied from an
 * Image, each returning a new image with alpha. Channels are numbered 0 alpha, 1 red, 2 green, 3
 * blue throughout. applyFilter handles blur (5) on its own path and every other code in one
 * per-pixel loop. Codes it does not recognise leave pixels as they were.
 */
package app.paint;

import javax.microedition.lcdui.Image;

public final class ImageFilters2 {


	
	/*
	 * Applies a filter given as an integer
	 */
	
	public static Image applyFilter ( Image image, int filter ) {
		int[] pixels=new int[image.getWidth()*image.getHeight()];
		
		image.getRGB(pixels,0,image.getWidth(),0,0,image.getWidth(),image.getHeight());
		
		int i,j;
		int a,r,g,b;
		
		
		
		if (filter==5) { // Blur
			
			int width;
			int tl,tt,tr,l,c,rt,bl,bt,br;
			width=image.getWidth();
			// The flat index skips the first and last rows, so all nine reads are in bounds. At
			// either end of a row, i-1 and i+1 reach into the neighbouring row. Results are
			// written back in place, so the left and upper neighbours being read are already
			// blurred.
			for (i=width+1; i<pixels.length-1-width; i++) {
				
				// Get alpha
				a=pixels[i]>>>24;
				// Get red
				tl=pixels[i-1-width]>>16&0xFF;
				tt=pixels[i-width]>>16&0xFF;
				tr=pixels[i+1-width]>>16&0xFF;
				l=pixels[i-1]>>16&0xFF;
				c=pixels[i]>>16&0xFF;
				rt=pixels[i+1]>>16&0xFF;
				bl=pixels[i-1+width]>>16&0xFF;
				bt=pixels[i+width]>>16&0xFF;
				br=pixels[i+1+width]>>16&0xFF;
				
				r=(tl+tt+tr+l+c+rt+bl+bt+br)/9;
				
				// Get green
				tl=pixels[i-1-width]>>8&0xFF;
				tt=pixels[i-width]>>8&0xFF;
				tr=pixels[i+1-width]>>8&0xFF;
				l=pixels[i-1]>>8&0xFF;
				c=pixels[i]>>8&0xFF;
				rt=pixels[i+1]>>8&0xFF;
				bl=pixels[i-1+width]>>8&0xFF;
				bt=pixels[i+width]>>8&0xFF;
				br=pixels[i+1+width]>>8&0xFF;
				
				g=(tl+tt+tr+l+c+rt+bl+bt+br)/9;
				
				// Get blue
				tl=pixels[i-1-width]&0xFF;
				tt=pixels[i-width]&0xFF;
				tr=pixels[i+1-width]&0xFF;
				l=pixels[i-1]&0xFF;
				c=pixels[i]&0xFF;
				rt=pixels[i+1]&0xFF;
				bl=pixels[i-1+width]&0xFF;
				bt=pixels[i+width]&0xFF;
				br=pixels[i+1+width]&0xFF;
				
				b=(tl+tt+tr+l+c+rt+bl+bt+br)/9;
				
				
				pixels[i]=(a<<24)+(r<<16)+(g<<8)+b;
				}
			return Image.createRGBImage(pixels,image.getWidth(),image.getHeight(),true);
			}
		
		for (i=0; i<pixels.length; i++) {
			a=pixels[i]>>>24;
			r=(pixels[i]>>16)&255;
			g=(pixels[i]>>8)&255;
			b=pixels[i]&255;
			
			
			if (filter==0) { // Monochrome
				j=r+g+b;
				r=j/3;
				g=j/3;
				b=j/3;
				}
			
			if (filter==1) { // Negative
				r=255-r;
				g=255-g;
				b=255-b;
				}
			
			if (filter==2) { // Darker
				r=r-20;
				g=g-20;
				b=b-20;
				if (r<0) r=0;
				if (g<0) g=0;
				if (b<0) b=0;
				}
			
			if (filter==3) { // Brighter
				r=r+20;
				g=g+20;
				b=b+20;
				if (r>255) r=255;
				if (g>255) g=255;
				if (b>255) b=255;
				}
			
			if (filter==4) { // Sepia
				// The grey average drives all three channels: 90,60,30 gives 60, then red becomes
				// 140 and green 100, while blue stays at 60.
				b=(r+g+b)/3;
				r=b+80;
				g=b+40;
				if (r>255) r=255;
				if (g>255) g=255;
				}
			
			if (filter==6) { // Sketch
				java.util.Random rr=new java.util.Random();
				// About four pixels in ten are copied over their left neighbour, using a fresh
				// Random for each pixel. The reload leaves a, r, g and b unchanged, so pixel i
				// keeps its colour.
				if (((rr.nextInt()>>>1)%10)<4&&i>0) {
					pixels[i-1]=(a<<24)+(r<<16)+(g<<8)+b;
					a=pixels[i-1]>>>24;
					r=(pixels[i-1]>>16)&255;
					g=(pixels[i-1]>>8)&255;
					b=pixels[i-1]&255;
					}
				}
			
			if (filter==7) { // B&W
				j=(r+g+b)/3;
				// An average of exactly 128 falls to black.
				if (j>128) { r=255; g=255; b=255; }
				else { r=0; g=0; b=0; }
				}
			
			
			pixels[i]=(a<<24)+(r<<16)+(g<<8)+b;
			}
		
		
		return Image.createRGBImage(pixels,image.getWidth(),image.getHeight(),true);
		}
	
	
	/*
	 * Adjust a channel
	 * a, r, g, or b
	 */
	
	public static Image adjustChannel ( Image image, int channel, int delta ) {
		int[] pixels=new int[image.getWidth()*image.getHeight()];
		
		image.getRGB(pixels,0,image.getWidth(),0,0,image.getWidth(),image.getHeight());
		
		int i,j;
		int a,r,g,b;
		for (i=0; i<pixels.length; i++) {
			a=pixels[i]>>>24;
			r=(pixels[i]>>16)&255;
			g=(pixels[i]>>8)&255;
			b=pixels[i]&255;
			
			// Only the named channel moves, clamped to 0 to 255. Any other channel number returns
			// an unchanged copy.
			if (channel==0) {
				a=a+delta;
				if (a>255) a=255;
				if (a<0) a=0;
				}
			
			if (channel==1) {
				r=r+delta;
				if (r>255) r=255;
				if (r<0) r=0;
				}
			
			if (channel==2) {
				g=g+delta;
				if (g>255) g=255;
				if (g<0) g=0;
				}
			
			if (channel==3) {
				b=b+delta;
				if (b>255) b=255;
				if (b<0) b=0;
				}
			
			// Pack the image up again
			pixels[i]=(a<<24)+(r<<16)+(g<<8)+b;
			}
		
		
		return Image.createRGBImage(pixels,image.getWidth(),image.getHeight(),true);
		}
	
	
	/*
	 * Get the value of a channel
	 */
	
	public static int getChannel ( Image image, int x, int y, int channel ) {
		int[] pixels=new int[image.getWidth()*image.getHeight()];
		
		// The whole image is copied to read one pixel, so each call costs a full copy.
		image.getRGB(pixels,0,image.getWidth(),0,0,image.getWidth(),image.getHeight());
		
		int a=pixels[(y*image.getWidth())+x]>>>24;
		int r=(pixels[(y*image.getWidth())+x]>>16)&0xFF;
		int g=(pixels[(y*image.getWidth())+x]>>8)&0xFF;
		int b=pixels[(y*image.getWidth())+x]&0xFF;
		
		if (channel==0) return a;
		if (channel==1) return r;
		if (channel==2) return g;
		if (channel==3) return b;
		// Unknown channel numbers read as 0.
		return 0;
		}
	
	
	/*
	 * Scale the saturation by amount/255
	 */
	
	public static Image adjustSaturation ( Image image, int amount ) {
		int[] pixels=new int[image.getWidth()*image.getHeight()];
		
		image.getRGB(pixels,0,image.getWidth(),0,0,image.getWidth(),image.getHeight());
		
		// Pixel iterator
		int i,pa,pr,pg,pb,c,red,green;
		for (i=0; i<pixels.length; i++) {
			pa=pixels[i]>>>24;
			pr=(pixels[i]>>16)&0xff;
			pg=(pixels[i]>>8)&0xff;
			pb=pixels[i]&0xff;
			c=(pr+pg+pb)/3;
			// Each channel moves from the grey mean by amount/255 of its distance. An amount of
			// 255 keeps the colours, 0 gives grey, and larger values oversaturate and clamp. For
			// 200,100,0 with amount 128 the mean is 100, giving 150,100,50, since Java division
			// truncates toward zero.
			red=c+(((pr-c)*amount)/255);
			green=c+(((pg-c)*amount)/255);
			c=c+(((pb-c)*amount)/255);
			if (red>255) red=255;
			if (red<0) red=0;
			if (green>255) green=255;
			if (green<0) green=0;
			if (c>255) c=255;
			if (c<0) c=0;
			pixels[i]=(pa<<24)+(red<<16)+(green<<8)+c;
			}
		
		return Image.createRGBImage(pixels,image.getWidth(),image.getHeight(),true);
		}
	
	
	/*
	 * Replace one color with another
	 */
	
	public static Image replaceColor ( Image image, 
			int fromR, int fromG, int fromB, 
			int toA, int toR, int toG, int toB ) {
		int[] pixels=new int[image.getWidth()*image.getHeight()];
		
		image.getRGB(pixels,0,image.getWidth(),0,0,image.getWidth(),image.getHeight());
		
		int i;
		int a,r,g,b;
		
		// Pixel iterator
		for (i=0; i<pixels.length; i++) {
			a=pixels[i]>>>24;
			r=(pixels[i]>>16)&0xff;
			g=(pixels[i]>>8)&0xff;
			b=pixels[i]&0xff;
			// If pixel is the one to match
			if (r==fromR&&g==fromG&&b==fromB&&a!=0) {
				a=toA;
				r=toR;
				g=toG;
				b=toB;
				}
			// Pack the image up again
			pixels[i]=(a<<24)+(r<<16)+(g<<8)+b;
			}
		
		
		return Image.createRGBImage(pixels,image.getWidth(),image.getHeight(),true);
		}
	
	
	}
