/*
 * Pixel-level image helpers for the paint program. Each image method copies the whole source into
 * an ARGB int array with getRGB, indexed y*w+x, and edits that array. It then returns a new image
 * from createRGBImage with alpha enabled rather than changing the argument. setPixel and
 * tintOpaque take their colour from the r, green and b fields of JustPaint, so those must hold
 * 0..255. prefixAll is a separate string helper.
 */
package app.paint;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageFilters {

    /**
     * Drains the enumeration into a Vector first to learn its size, then prefixes the string form
     * of each element; an empty prefix means "/", so "" and "a.png" give "/a.png".
     */
    public static String[] prefixAll(Enumeration enumeration, String prefix) {
        Vector items = new Vector();
        while (enumeration.hasMoreElements())
            items.addElement(enumeration.nextElement());

        String[] prefixedItems = new String[items.size()];
        for (int i = 0; i < items.size(); i++)
            prefixedItems[i] = (prefix.length() != 0 ? prefix : "/") + items.elementAt(i);

        return prefixedItems;
    }

	public static Image setPixel(Image img, int x, int y) {
		int w = img.getWidth();
		int h = img.getHeight();
		int[] buf = new int[w*h];
		img.getRGB(buf, 0, w, 0, 0, w, h);
		
		// The pixel is always written fully opaque; x and y must lie inside the image.
		buf[y*w+x] = 0xFF000000|(JustPaint.r<<16)|(JustPaint.green<<8)|JustPaint.b;
		
		img = Image.createRGBImage(buf, w, h, true);
		return img;
	}
	

	public static Image overlay(Image img, Image overlay, int x, int y) {
		
		int w = img.getWidth();
		int h = img.getHeight();
		int w2 = overlay.getWidth();
		int h2 = overlay.getHeight();
		int[] buf = new int[w*h];
		img.getRGB(buf, 0, w, 0, 0, w, h);
		int[] buf2 = new int[w2*h2];
		overlay.getRGB(buf2, 0, w2, 0, 0, w2, h2);
		
		// The overlay's top-left corner goes at (x, y), and the whole overlay must fit inside img.
		for (int _x = 0; _x < w2; _x++) {
			for (int _y = 0; _y < h2; _y++) {				
				
				int a = (buf2[_y*w2+_x] >>> 24);
				int r1 = (buf2[_y*w2+_x] >> 16) & 0xFF;
				int g1 = (buf2[_y*w2+_x] >> 8) & 0xFF;
				int b1 = (buf2[_y*w2+_x]) & 0xFF;
				
				int a2 = (buf[(_y+y)*w+(_x+x)] >>> 24);
				int r2 = (buf[(_y+y)*w+(_x+x)] >> 16) & 0xFF;
				int g2 = (buf[(_y+y)*w+(_x+x)] >> 8) & 0xFF;
				int b2 = (buf[(_y+y)*w+(_x+x)]) & 0xFF;

				// blend if midway opacity
				if ((a >= 64) && (a <= 192)) {
					r2 = (r1+r2)/2;
					g2 = (g1+g2)/2;
					b2 = (b1+b2)/2;
				}
				if (a == 255) {
					r2 = r1;
					g2 = g1;
					b2 = b1;
					a2 = 0xFF;
				}
				if (a2 == 0) {
					a2 = a;
					r2 = r1;
					g2 = g1;
					b2 = b1;
				}
				
				buf[(_y+y)*w+(_x+x)] = (a2<<24)|(r2<<16)|(g2<<8)|b2;
			}
		}
		
		img = Image.createRGBImage(buf, w, h, true);
		return img;
	}
	
	public static Image recolorHorizontalGradient(Image img, int oldR, int oldG, int oldB, int startR, int startG, int startB, int endR, int endG, int endB) {
		int w = img.getWidth();
		int h = img.getHeight();
		int[] buf = new int[w*h];
		img.getRGB(buf, 0, w, 0, 0, w, h);
		
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {				
				int a2 = (buf[y*w+x] >>> 24);
				int r2 = (buf[y*w+x] >> 16) & 0xFF;
				int g2 = (buf[y*w+x] >> 8) & 0xFF;
				int b2 = (buf[y*w+x]) & 0xFF;
	
				if ((a2 > 0) && (r2 == oldR) && (g2 == oldG) && (b2 == oldB)) {
					// Linear ramp from start at x 0 to end at x w-1, written as end plus a signed
					// offset from the last column; with w 5, start 0 and end 100 it gives 0, 25,
					// 50, 75, 100. Only pixels with nonzero alpha that exactly match the old
					// colour change, and w must be at least 2 because w-1 is a divisor.
					r2 = startR + (x-w+1) * (endR - startR) / (w-1) + (endR-startR);
					g2 = startG + (x-w+1) * (endG - startG) / (w-1) + (endG-startG);
					b2 = startB + (x-w+1) * (endB - startB) / (w-1) + (endB-startB);
				}
				
				buf[y*w+x] = (a2<<24)|(r2<<16)|(g2<<8)|b2;
			}
		}
		
		img = Image.createRGBImage(buf, w, h, true);
		return img;
	}
	
	public static Image recolorVerticalGradient(Image img, int oldR, int oldG, int oldB, int startR, int startG, int startB, int endR, int endG, int endB) {
		int w = img.getWidth();
		int h = img.getHeight();
		int[] buf = new int[w*h];
		img.getRGB(buf, 0, w, 0, 0, w, h);
		
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {				
				
				int a2 = (buf[y*w+x] >>> 24);
				int r2 = (buf[y*w+x] >> 16) & 0xFF;
				int g2 = (buf[y*w+x] >> 8) & 0xFF;
				int b2 = (buf[y*w+x]) & 0xFF;
	
				if ((a2 > 0) && (r2 == oldR) && (g2 == oldG) && (b2 == oldB)) {
					// Same ramp as the horizontal version, but down the rows, from start at y 0 to
					// end at y h-1; h must be at least 2.
					r2 = startR + (y-h+1) * (endR - startR) / (h-1) + (endR-startR);
					g2 = startG + (y-h+1) * (endG - startG) / (h-1) + (endG-startG);
					b2 = startB + (y-h+1) * (endB - startB) / (h-1) + (endB-startB);
				}
	
				buf[y*w+x] = (a2<<24)|(r2<<16)|(g2<<8)|b2;
			}
		}
		
		img = Image.createRGBImage(buf, w, h, true);
		return img;
	}
	
	public static Image recolorEdges(Image img, int oldR, int oldG, int oldB, int newR, int newG, int newB) {
		int w = img.getWidth();
		int h = img.getHeight();
		int[] buf = new int[w*h];
		img.getRGB(buf, 0, w, 0, 0, w, h);
		
		// For each column, recolours only the run of matching pixels touching the top edge and the
		// run touching the bottom edge; the first mismatch stops each scan, so matching pixels
		// enclosed by other colours stay unchanged.
		for (int x = 0; x < w; x++) {
			boolean stopped = false;
			for (int y = 0; y < h; y++) {				
				
				int a2 = (buf[y*w+x] >>> 24);
				int r2 = (buf[y*w+x] >> 16) & 0xFF;
				int g2 = (buf[y*w+x] >> 8) & 0xFF;
				int b2 = (buf[y*w+x]) & 0xFF;
	
				if ((stopped == false) && (a2 > 0) && (r2 == oldR) && (g2 == oldG) && (b2 == oldB)) {
					r2 = newR;
					g2 = newG;
					b2 = newB;
				} else {
					stopped = true;
				}
				
				buf[y*w+x] = (a2<<24)|(r2<<16)|(g2<<8)|b2;
			}
			// Reset for the upward scan; if the downward scan recoloured the whole column, the new
			// colour no longer matches unless it equals the old one, so this scan stops at once.
			stopped = false;
			for (int y = h-1; y >= 0; y--) {				
				
				int a2 = (buf[y*w+x] >>> 24);
				int r2 = (buf[y*w+x] >> 16) & 0xFF;
				int g2 = (buf[y*w+x] >> 8) & 0xFF;
				int b2 = (buf[y*w+x]) & 0xFF;
	
				if ((stopped == false) && (a2 > 0) && (r2 == oldR) && (g2 == oldG) && (b2 == oldB)) {
					r2 = newR;
					g2 = newG;
					b2 = newB;
				} else {
					stopped = true;
				}
				
				buf[y*w+x] = (a2<<24)|(r2<<16)|(g2<<8)|b2;
			}
		}
		
		img = Image.createRGBImage(buf, w, h, true);
		return img;
	}
	
	public static Image halveAlpha(Image img) {
		int w = img.getWidth();
		int h = img.getHeight();
		int[] buf = new int[w*h];
		img.getRGB(buf, 0, w, 0, 0, w, h);
		
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				// The unsigned shift reads alpha as 0..255, and halving truncates, so 255 becomes
				// 127.
				int a = (buf[y*w+x] >>> 24) / 2;
				buf[y*w+x] = (a<<24)|(buf[y*w+x]&0x00FFFFFF);
			}
		}
		
		img = Image.createRGBImage(buf, w, h, true);
		return img;
	}
	
	public static Image fadeAlphaVertical(Image img) {
		int w = img.getWidth();
		int h = img.getHeight();
		int[] buf = new int[w*h];
		img.getRGB(buf, 0, w, 0, 0, w, h);
		
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				int r = (buf[y*w+x]);
				// The original alpha is discarded and row y gets 128*(h-y)/h, so h 4 gives 128,
				// 96, 64, 32 from top to bottom.
				buf[y*w+x] = ((128*(h-y)/h)<<24)|(r&0x00FFFFFF);
			}
		}
		
		img = Image.createRGBImage(buf, w, h, true);
		return img;
	}
	
	public static Image createRadialGradient(int w, int h, int r1, int g1, int b1, int r2, int g2, int b2) {
		try{
		int[] buf = new int[w*h];	
		int midx = w/2;
		int midy = h/2;
		
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				int a = 0x00;
				int rr = 0;
				int gg = 0;
				int bb = 0;
				
				// The disc is centred on (w/2, h/2) and its radius w/2 comes from the width alone;
				// pixels at or beyond that radius stay transparent black.
				if (Math.sqrt((x-midx)*(x-midx) + (y-midy)*(y-midy)) >= midx) {
				} else {
					a = 0xFF;
					int len = (int)Math.sqrt((x-midx)*(x-midx) + (y-midy)*(y-midy));
					// Ramp from the first colour at the centre to the second at the rim; with midx
					// 5 and len 2 it gives r1 plus half the difference. Math.max keeps the divisor
					// at least 1 for widths under 4.
					rr = r1 + (len-midx+1) * (r2-r1) / Math.max(midx-1, 1) + (r2-r1);
					gg = g1 + (len-midx+1) * (g2-g1) / Math.max(midx-1, 1) + (g2-g1);
					bb = b1 + (len-midx+1) * (b2-b1) / Math.max(midx-1, 1) + (b2-b1);
				}
				
				buf[y*w+x] = (a<<24)|(rr<<16)|(gg<<8)|bb;
			}
		}
		
		return Image.createRGBImage(buf, w, h, true);
		} catch (Throwable e) {
			return Image.createImage(1, 1);
		}
	}
	
	public static Image clearRect(Image img, int x, int y, int w, int h) {
		int w1 = img.getWidth();
		int h1 = img.getHeight();
		int[] buf = new int[w1*h1];
		img.getRGB(buf, 0, w1, 0, 0, w1, h1);
		
		for (int _x = 0; _x < w; _x++)
			for (int _y = 0; _y < h; _y++)
				buf[(_y+y)*w1+(_x+x)] = 0;
		
		img = Image.createRGBImage(buf, w1, h1, true);
		return img;
	}
	
	public static Image tintOpaque(Image img) {
		int w = img.getWidth();
		int h = img.getHeight();
		int[] buf = new int[w*h];
		img.getRGB(buf, 0, w, 0, 0, w, h);
		
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				int alpha = (buf[y*w+x] >>> 24);
				// Keeps each visible pixel's alpha and replaces its colour with the current
				// colour, so shape and soft edges survive; fully transparent pixels stay as they
				// are.
				if (alpha > 0) {
					buf[y*w+x] = (alpha<<24)|(JustPaint.r<<16)|(JustPaint.green<<8)|JustPaint.b;
				}
			} // y
		} // x
		
		img = Image.createRGBImage(buf, w, h, true);
		
		return img;
	}

	static Image maskWithEllipse(Image img, int maskx, int masky, int maskw, int maskh) {

		int w = img.getWidth();
		int h = img.getHeight();
		int[] buf = new int[w*h];
		img.getRGB(buf, 0, w, 0, 0, w, h);
		
		// A new mutable image starts all white and the filled arc paints the ellipse red, so in
		// buf2 the low (blue) byte is zero inside the ellipse and 0xFF outside it.
		Image ellipse = Image.createImage(maskw, maskh);
		Graphics g = ellipse.getGraphics();
		g.setColor(0xFF0000);
		g.fillArc(0, 0, maskw, maskh, 0, 360);
		int w2 = ellipse.getWidth();
		int h2 = ellipse.getHeight();
		int[] buf2 = new int[w2*h2];
		ellipse.getRGB(buf2, 0, w2, 0, 0, w2, h2);
		
		for (int x = 0; x < w2; x++) {
			for (int y = 0; y < h2; y++) {
				int r = buf2[y*w2+x] & 0xFF;
				
				int a1 = (buf[(y+masky)*w+(x+maskx)] >>> 24);
				int r1 = (buf[(y+masky)*w+(x+maskx)] >> 16) & 0xFF;
				int g1 = (buf[(y+masky)*w+(x+maskx)] >> 8) & 0xFF;
				int b1 = (buf[(y+masky)*w+(x+maskx)]) & 0xFF;
				
				// A nonzero blue byte marks the corners outside the ellipse, which are cleared;
				// pixels inside keep their value.
				if (r != 0) {
					a1 = 0x00;
					r1 = 0x00;
					g1 = 0x00;
					b1 = 0x00;
				}
				
				buf[(y+masky)*w+(x+maskx)] = (a1<<24)|(r1<<16)|(g1<<8)|b1;
			}
		}
		
		// Everything outside the mask rectangle is cleared as well, leaving only the elliptical
		// area; the rectangle must lie inside the image.
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				if ((x < maskx) || (x >= maskx+maskw) || (y < masky) || (y >= masky+maskh)) {
					buf[y*w+x] = 0x00;
				}
			}
		}
		
		img = Image.createRGBImage(buf, w, h, true);
		
		return img;
	}
	
	public static Image scaleAlpha(Image img, int percent) {
		int w = img.getWidth();
		int h = img.getHeight();
		int[] buf = new int[w*h];
		img.getRGB(buf, 0, w, 0, 0, w, h);
		
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				// Scales alpha by percent and keeps the colour bits, so alpha 200 at 50 percent
				// gives 100.
				int alpha = (buf[y*w+x] >>> 24) * percent / 100;
				buf[y*w+x] = (alpha<<24)|(buf[y*w+x]&0x00FFFFFF);
			}
		}
		
		img = Image.createRGBImage(buf, w, h, true);
		return img;
	}
	
	static Image applyAlphaMask(Image img, Image mask) {
		int w = img.getWidth();
		int h = img.getHeight();
		int[] buf = new int[w*h];
		img.getRGB(buf, 0, w, 0, 0, w, h);
		
		int w2 = mask.getWidth();
		int h2 = mask.getHeight();
		int[] buf2 = new int[w2*h2];
		mask.getRGB(buf2, 0, w2, 0, 0, w2, h2);
		
		for (int x = 0; x < w2; x++) {
			for (int y = 0; y < h2; y++) {
				// The mask's red channel drives the alpha; the mask is aligned at the origin and
				// must be no larger than img.
				int r = (buf2[y*w2+x] >> 16) & 0xFF;
				
				int a1 = (buf[y*w+x] >>> 24);
				int r1 = (buf[y*w+x] >> 16) & 0xFF;
				int g1 = (buf[y*w+x] >> 8) & 0xFF;
				int b1 = (buf[y*w+x]) & 0xFF;
				
				if (r == 0) {
					a1 = 0x00;
				} else if (r == 255) {
					// white keeps the pixel's own alpha
				} else {
					// Partial values scale the existing alpha, so alpha 200 with mask red 128
					// gives 100.
					a1 = (a1 * r)/255;
				}
				
				buf[y*w+x] = (a1<<24)|(r1<<16)|(g1<<8)|b1;
			}
		}
		
		img = Image.createRGBImage(buf, w, h, true);
		return img;
		
	}
	
} // class
