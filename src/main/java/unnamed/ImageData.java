/*
 * Reads an Image's pixels once at construction and converts them to Y, Cb and Cr float planes,
 * each padded up to whole 8x8 blocks. Alongside the planes it exposes per-component block counts
 * and fixed per-component settings. All sampling factors are 1, and the table ids send component 0
 * to table 0 and the two chroma components to table 1.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class ImageData {
	String comment;
	private Image image;
	private int[] componentWidths, componentHeights;
	public int width, height;
	public int precision = 8;

    public int blockSize = (short)8;
    public int[] colBlocks;
    public int[] rowBlocks;

    public int componentCount = (short)3;
    public Object planes[];

    public int componentIds[] = {1,2,3};

    public int[] horizontalSampling = { 1,1,1 };
    public int[] verticalSampling = { 1,1,1 };

    public int[] dcTableIds = {0,1,1};
    public int[] acTableIds = {0,1,1};
    public int[] quantTableIds = {0,1,1};

    private boolean[] padRight = {false,false,false};
    private boolean[] padBottom = {false,false,false};
    public int spectralStart = 0;
    public int spectralEnd = 63;
    public int successiveHigh = 0;
    public int successiveLow = 0;
    
    private int maxHSampling,maxVSampling;

    public ImageData(JpegEncoder context, Image src){
    	// The per-component arrays are sized from componentCount here, before convertColorSpace
    	// fills them, so that call must stay last.
    	this.planes = new Object[this.componentCount];
    	componentWidths = new int[this.componentCount];
    	componentHeights = new int[this.componentCount];
    	colBlocks = new int[this.componentCount];
    	rowBlocks = new int[this.componentCount];
    	
    	image = src;
    	this.width = src.getWidth();
    	this.height = src.getHeight();
    	this.comment = "JPEG Encoder Copyright 1998, Alex Sample and Example Labs.  ";
    	
    	convertColorSpace();
    }
    
    // Converts the image's RGB pixels into Y, Cb and Cr planes padded to whole 8x8 blocks
    private void convertColorSpace(){
    	int pixels[] = new int[width*height];
    	// Fetches packed ARGB ints row by row with scanlength width, so pixel (x,y) sits at index
    	// y*width+x.
    	this.image.getRGB(pixels, 0, width, 0, 0, width, height);
    	
    	maxHSampling = 1;
    	maxVSampling = 1;
    	for(int i = 0; i < componentCount; i++){
    		maxHSampling = Math.max(maxHSampling, horizontalSampling[i]);
    		maxVSampling = Math.max(maxVSampling, verticalSampling[i]);
    	}
    	
    	for(int i = 0; i < componentCount; i++){
    		// Rounds up to a multiple of 8: a width of 50 gives ceil(6.25)=7, shifted left by 3 to
    		// 56, so colBlocks becomes 7 and padRight is set because 56 differs from 50. A width
    		// of 48 is kept. With all sampling factors 1, the divide and multiply leave the value
    		// unchanged.
    		componentWidths[i] = (width % 8 != 0 ? (int)Math.ceil(width/8.0)<<3 : width);
    		componentWidths[i] = componentWidths[i]/maxHSampling*horizontalSampling[i];
    		if(componentWidths[i] != width/maxHSampling*horizontalSampling[i]) padRight[i] = true;
    		
    		colBlocks[i] = (int)Math.ceil(componentWidths[i]/8.0);
    		
    		componentHeights[i] = (height % 8 != 0 ? (int)Math.ceil(height/8.0)<<3 : height);
    		componentHeights[i] = componentHeights[i]/maxVSampling*verticalSampling[i];
	    	if(componentHeights[i] != height/maxVSampling*verticalSampling[i]) padBottom[i] = true;
    		
    		rowBlocks[i] = (int)Math.ceil(componentHeights[i]/8.0);
    	}
    	
    	// All three planes use component 0's padded size and are indexed [y][x]. Only the width by
    	// height area is written below, so padding cells keep Java's default 0.0f.
    	float yComp[][] = new float[componentHeights[0]][componentWidths[0]];
    	float cBComp[][] = new float[componentHeights[0]][componentWidths[0]];
    	float cRComp[][] = new float[componentHeights[0]][componentWidths[0]];
    	
		int r = 0, g = 0, b = 0;
		
		int p = 0;
		for (int y = 0; y < this.height; y++)
		{
			for (int x = 0; x < this.width; x++)
			{
				// The top alpha byte is dropped. White (255,255,255) gives Y 255 and Cb and Cr of
				// 128, since each chroma row's coefficients sum to zero.
				r = (pixels[p] >> 16) & 0xFF;
				g = (pixels[p] >> 8) & 0xFF;
				b = pixels[p] & 0xFF;
				
				yComp[y][x] = (float)(0.299 * (float)r + 0.587 * (float)g + 0.114 * (float)b);
				cBComp[y][x] = 128f + (float)(-0.16874 * (float)r - 0.33126 * (float)g + 0.5 * (float)b);
				cRComp[y][x] = 128f + (float)(0.5 * (float)r - 0.41869 * (float)g - 0.08131 * (float)b);
				
				p++;
			}
				
		}
		
		planes[0] = yComp;
		planes[1] = cBComp;
		planes[2] = cRComp;
    }
}
