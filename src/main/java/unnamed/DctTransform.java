/*
 * Builds two quality-scaled 8x8 quantization tables, one for luma and one for chroma, and a
 * matching reciprocal scale table for each. The constructor runs setQuality once. It maps quality
 * 1-100 to a percentage scale, scales and clamps each table entry, then folds the entry and the
 * row and column factors f into one multiplier per position. Results are published through
 * quantTables and reciprocals, where index 0 holds the luma arrays and index 1 the chroma arrays;
 * readers must cast them to int[] and double[].
 */
package unnamed;

final class DctTransform {
    /**
     * Must stay declared before the four table arrays, because their initializers read it to size
     * themselves at 8*8 = 64 entries; the loops below use 64 and 8 directly.
     */
    public int blockSize = (short)8;

    public Object quantTables[] = new Object[2];
    public Object reciprocals[] = new Object[2];

    private int[] lumaQuant = new int[blockSize*blockSize];
    private double[] lumaScale = new double[blockSize*blockSize];
    private int[] chromaQuant = new int[blockSize*blockSize];
    private double[] chromaScale = new double[blockSize*blockSize];

    /**
     * All four tables are filled by the time the constructor returns.
     */
    public DctTransform(JpegEncoder context, int quality)
    {
	setQuality(quality);
    }

    private void setQuality(int quality)
    {
	// quality is clamped to 1-100
	double[] f = { 1.0, 1.387039845, 1.306562965, 1.175875602,
		     1.0, 0.785694958, 0.541196100, 0.275899379 };
	int i=0,j=0;
	int scale=0;

	if (quality <= 0)
	    quality = 1;

	if (quality > 100)
	    quality = 100;

	// Quality becomes a percentage scale. quality=10 gives 500 (entries times 5), quality=50 gives 100 (the
	// table as listed) and quality=90 gives 20.
	if (quality < 50)
	    scale = 5000/quality;
	else
	    scale = 200-(quality<<1);

	lumaQuant[ 0] = 16;
	lumaQuant[ 1] = 11;
	lumaQuant[ 2] = 10;
	lumaQuant[ 3] = 16;
	lumaQuant[ 4] = 24;
	lumaQuant[ 5] = 40;
	lumaQuant[ 6] = 51;
	lumaQuant[ 7] = 61;
	lumaQuant[ 8] = 12;
	lumaQuant[ 9] = 12;
	lumaQuant[10] = 14;
	lumaQuant[11] = 19;
	lumaQuant[12] = 26;
	lumaQuant[13] = 58;
	lumaQuant[14] = 60;
	lumaQuant[15] = 55;
	lumaQuant[16] = 14;
	lumaQuant[17] = 13;
	lumaQuant[18] = 16;
	lumaQuant[19] = 24;
	lumaQuant[20] = 40;
	lumaQuant[21] = 57;
	lumaQuant[22] = 69;
	lumaQuant[23] = 56;
	lumaQuant[24] = 14;
	lumaQuant[25] = 17;
	lumaQuant[26] = 22;
	lumaQuant[27] = 29;
	lumaQuant[28] = 51;
	lumaQuant[29] = 87;
	lumaQuant[30] = 80;
	lumaQuant[31] = 62;
	lumaQuant[32] = 18;
	lumaQuant[33] = 22;
	lumaQuant[34] = 37;
	lumaQuant[35] = 56;
	lumaQuant[36] = 68;
	lumaQuant[37] = 109;
	lumaQuant[38] = 103;
	lumaQuant[39] = 77;
	lumaQuant[40] = 24;
	lumaQuant[41] = 35;
	lumaQuant[42] = 55;
	lumaQuant[43] = 64;
	lumaQuant[44] = 81;
	lumaQuant[45] = 104;
	lumaQuant[46] = 113;
	lumaQuant[47] = 92;
	lumaQuant[48] = 49;
	lumaQuant[49] = 64;
	lumaQuant[50] = 78;
	lumaQuant[51] = 87;
	lumaQuant[52] = 103;
	lumaQuant[53] = 121;
	lumaQuant[54] = 120;
	lumaQuant[55] = 101;
	lumaQuant[56] = 72;
	lumaQuant[57] = 92;
	lumaQuant[58] = 95;
	lumaQuant[59] = 98;
	lumaQuant[60] = 112;
	lumaQuant[61] = 100;
	lumaQuant[62] = 103;
	lumaQuant[63] = 99;

	// Scales each entry by scale percent, rounding to nearest: at quality 90 (scale 20) the entry
	// 16 becomes (320+50)/100 = 3.
	for (i = 0; i < 64; i++) {
	    int t = (((lumaQuant[i] * scale) + 50)/100);
	    // Clamping keeps each entry within 1-255: quality 100 gives scale 0, so every t is 50/100
	    // = 0 and becomes 1, while quality 10 turns 109 into 545 and then 255.
	    if (t <= 0) t=1;
	    if (t > 255) t=255;
	    lumaQuant[i]=t;
	}

	i=0;
	// Walks row j and column k in row-major order, matching index i. Each entry is
	// 1/(quantizer*f[j]*f[k]*8), so one multiplication both divides by the quantizer and applies
	// the row and column factors; at index 0, quantizer 16 with f[0]=1 gives 1/128.
	for (j=0; j < 8; j++)
	    for (int k=0; k < 8; k++) {
		//* 0.125 for the /8 part of the formula
		lumaScale[i]=1.0/((double) lumaQuant[i]*f[j]*f[k]*8.0);
		i++;
	    }

	chromaQuant[ 0] = 17;
	chromaQuant[ 1] = 18;
	chromaQuant[ 2] = 24;
	chromaQuant[ 3] = 47;
	chromaQuant[ 4] = 99;
	chromaQuant[ 5] = 99;
	chromaQuant[ 6] = 99;
	chromaQuant[ 7] = 99;
	chromaQuant[ 8] = 18;
	chromaQuant[ 9] = 21;
	chromaQuant[10] = 26;
	chromaQuant[11] = 66;
	chromaQuant[12] = 99;
	chromaQuant[13] = 99;
	chromaQuant[14] = 99;
	chromaQuant[15] = 99;
	chromaQuant[16] = 24;
	chromaQuant[17] = 26;
	chromaQuant[18] = 56;
	chromaQuant[19] = 99;
	chromaQuant[20] = 99;
	chromaQuant[21] = 99;
	chromaQuant[22] = 99;
	chromaQuant[23] = 99;
	chromaQuant[24] = 47;
	chromaQuant[25] = 66;
	chromaQuant[26] = 99;
	chromaQuant[27] = 99;
	chromaQuant[28] = 99;
	chromaQuant[29] = 99;
	chromaQuant[30] = 99;
	chromaQuant[31] = 99;
	chromaQuant[32] = 99;
	chromaQuant[33] = 99;
	chromaQuant[34] = 99;
	chromaQuant[35] = 99;
	chromaQuant[36] = 99;
	chromaQuant[37] = 99;
	chromaQuant[38] = 99;
	chromaQuant[39] = 99;
	chromaQuant[40] = 99;
	chromaQuant[41] = 99;
	chromaQuant[42] = 99;
	chromaQuant[43] = 99;
	chromaQuant[44] = 99;
	chromaQuant[45] = 99;
	chromaQuant[46] = 99;
	chromaQuant[47] = 99;
	chromaQuant[48] = 99;
	chromaQuant[49] = 99;
	chromaQuant[50] = 99;
	chromaQuant[51] = 99;
	chromaQuant[52] = 99;
	chromaQuant[53] = 99;
	chromaQuant[54] = 99;
	chromaQuant[55] = 99;
	chromaQuant[56] = 99;
	chromaQuant[57] = 99;
	chromaQuant[58] = 99;
	chromaQuant[59] = 99;
	chromaQuant[60] = 99;
	chromaQuant[61] = 99;
	chromaQuant[62] = 99;
	chromaQuant[63] = 99;

	// Same rounding and 1-255 clamp as the luma table; at quality 50 (scale 100) an entry of 99
	// gives (9900+50)/100 = 99 unchanged.
	for (i = 0; i < 64; i++) {
	    int t = (((chromaQuant[i] * scale) + 50)/100);
	    if (t <= 0) t=1;
	    if (t >= 255) t=255;
	    chromaQuant[i]=t;
	}

	i=0;
	for (int r=0; r < 8; r++)
	    for (int c=0; c < 8; c++) {
		chromaScale[i]=1.0/((double) chromaQuant[i]*f[r]*f[c]*8.0);
		i++;
	    }

	// Each slot gets the very arrays filled above, luma at index 0 and chroma at index 1.
	quantTables[0] = lumaQuant;
	reciprocals[0] = lumaScale;

	quantTables[1] = chromaQuant;
	reciprocals[1] = chromaScale;

    }
}
