/*
 * Encodes a MIDP Image as a baseline JPEG stream, all inside the constructor. It builds the pixel
 * planes, quantisation data and Huffman tables from helper objects, writes the header segments,
 * entropy-codes every 8x8 block, then writes the end marker and flushes. encodeScan writes through
 * the HuffmanEncoder's bit buffer and drains what is left of it at the end itself. zigzagOrder is
 * shared by the quantisation-table output and the AC scan, so both use the same coefficient order.
 * IO errors are printed and swallowed, so encoding carries on after a failed write.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.lcdui.Image;

public final class JpegEncoder
{
   private ImageData imageData;     // 源图像数据的引用
   private DctTransform dct;        // DCT转换与量化
   private HuffmanEncoder huffman;  // Huffman编码
   private DataOutputStream out;    // 输出流
   private int quality;             // 质量因子
   private int width;               // 图像宽度
   private int height;              // 图像高度
   /**
    * Maps zigzag position k to the row-major index y*8+x of an 8x8 block; e.g. position 2 is index
    * 8, row 1 column 0.
    */
   public static int[] zigzagOrder = {
	0, 1, 8, 16, 9, 2, 3, 10, 17, 24, 32, 25, 18, 11, 4, 5,
	12, 19, 26, 33, 40, 48, 41, 34, 27, 20, 13, 6, 7, 14, 21, 28,
	35, 42, 49, 56, 57, 50, 43, 36, 29, 22, 15, 23, 30, 37, 44, 51,
	58, 59, 52, 45, 38, 31, 39, 46, 53, 60, 61, 54, 47, 55, 62, 63};

   /**
   * 构造器
   * @param inputImage 输入图像
   * @param quality 质量因子
   * @param os 目标输出流
   */
   public JpegEncoder(Image inputImage, int quality, OutputStream os)
   {
	out = new DataOutputStream(os);
	this.quality = quality;
	// ImageData must be built first, because width, height and the block counts used by encodeScan
	// come from it.
	imageData = new ImageData(this, inputImage);
	width = imageData.width;
	height = imageData.height;

	dct = new DctTransform(this, this.quality);
	huffman = new HuffmanEncoder(this, height, width);

	// 开始JPEG编码
	writeHeaders(out);
	// The scan must follow writeHeaders, which has already written SOI and every table segment;
	// the FF D9 end-of-image marker then closes the stream.
	encodeScan(out);
	writeMarker(new byte[] {(byte)0xFF, (byte)0xD9}, out);
	try { out.flush(); }
	catch (IOException e) { System.out.println("IO Error: " + e.getMessage()); }
   }

   /**
   * 对图像进行DCT和量化
   * @param out 目标数据输出流
   */
   private void encodeScan(DataOutputStream out)
   {
        float[][] dctBlock = new float[8][8];
        // One running DC value per component, starting at 0 from the array default; each block's
        // DC is coded as the difference from the previous block of the same component.
        int[] dcPred = new int[imageData.componentCount];
        // Rounds the pixel size up to a multiple of 8, e.g. height 100 gives (12+1)<<3 = 104; this
        // only caps the loops below, and the per-component block counts can lower it further.
        int scanH = height % 8 == 0 ? height : ((int)Math.floor(height / 8.0)+1) << 3;
        int scanW = width % 8 == 0 ? width : ((int)Math.floor(width / 8.0)+1) << 3;
        
	for (int c = 0; c < imageData.componentCount; c++)
        {
            scanH = Math.min(scanH, imageData.rowBlocks[c]);
            scanW = Math.min(scanW, imageData.colBlocks[c]);
        }

	// yBlk and xBlk count 8-pixel blocks (positions are index<<3); at each position, every
	// component's vertical x horizontal sampling blocks are coded in turn, which gives an
	// interleaved scan.
	for (int yBlk = 0; yBlk < scanH; yBlk++)
	{
            for (int xBlk = 0; xBlk < scanW; xBlk++)
            {
		int xPos = xBlk << 3;
		int yPos = yBlk << 3;
		for (int c = 0; c < imageData.componentCount; c++)
		{
                    float[][] compData = (float[][]) imageData.planes[c];
                    for (int yComp = 0; yComp < imageData.verticalSampling[c]; yComp++)
                    {
                        for (int xComp = 0; xComp < imageData.horizontalSampling[c]; xComp++)
                        {
                            int xOff = xComp << 3;
                            int yOff = yComp << 3;

                            // 获取DCT的8x8数据块
                            for (int y = 0; y < 8; y++)
                            {
                                for (int x = 0; x < 8; x++)
                                {
                                    dctBlock[y][x] = compData[yPos + yOff + y][xPos + xOff + x];
                                }
                            }

                            // 8x8 正向DCT (AAN快速算法), 先减去128的电平偏移
                            double[][] dctOutput = new double[dct.blockSize][dct.blockSize];
                            for (int y = 0; y < 8; y++)
                            {
                                for (int x = 0; x < 8; x++)
                                {
                                    dctOutput[y][x] = dctBlock[y][x] - 128.0;
                                }
                            }

                            // 行变换
                            for (int y = 0; y < 8; y++)
                            {
                                // Butterfly over one row: sums and differences of mirrored pairs
                                // feed the even outputs 0, 2, 4, 6 and the odd outputs 1, 3, 5, 7,
                                // written back in place; no normalisation is applied, and the
                                // result goes straight to the reciprocal multiply below.
                                double s07 = dctOutput[y][0] + dctOutput[y][7];
                                double d07 = dctOutput[y][0] - dctOutput[y][7];
                                double s16 = dctOutput[y][1] + dctOutput[y][6];
                                double d16 = dctOutput[y][1] - dctOutput[y][6];
                                double s25 = dctOutput[y][2] + dctOutput[y][5];
                                double d25 = dctOutput[y][2] - dctOutput[y][5];
                                double s34 = dctOutput[y][3] + dctOutput[y][4];
                                double d34 = dctOutput[y][3] - dctOutput[y][4];

                                double even0 = s07 + s34;
                                double even3 = s07 - s34;
                                double even1 = s16 + s25;
                                double even2 = s16 - s25;
                                dctOutput[y][0] = even0 + even1;
                                dctOutput[y][4] = even0 - even1;
                                double z1 = (even2 + even3) * 0.707106781;
                                dctOutput[y][2] = even3 + z1;
                                dctOutput[y][6] = even3 - z1;

                                double odd0 = d34 + d25;
                                double odd1 = d25 + d16;
                                double odd2 = d16 + d07;
                                double z5 = (odd0 - odd2) * 0.382683433;
                                double z2 = odd0 * 0.5411961 + z5;
                                double z4 = odd2 * 1.306562965 + z5;
                                double z3 = odd1 * 0.707106781;
                                double z11 = d07 + z3;
                                double z13 = d07 - z3;
                                dctOutput[y][5] = z13 + z2;
                                dctOutput[y][3] = z13 - z2;
                                dctOutput[y][1] = z11 + z4;
                                dctOutput[y][7] = z11 - z4;
                            }

                            // 列变换
                            for (int x = 0; x < 8; x++)
                            {
                                // The same butterfly runs down each column of the row-transformed
                                // block, which completes the 2-D transform in place.
                                double s07 = dctOutput[0][x] + dctOutput[7][x];
                                double d07 = dctOutput[0][x] - dctOutput[7][x];
                                double s16 = dctOutput[1][x] + dctOutput[6][x];
                                double d16 = dctOutput[1][x] - dctOutput[6][x];
                                double s25 = dctOutput[2][x] + dctOutput[5][x];
                                double d25 = dctOutput[2][x] - dctOutput[5][x];
                                double s34 = dctOutput[3][x] + dctOutput[4][x];
                                double d34 = dctOutput[3][x] - dctOutput[4][x];

                                double even0 = s07 + s34;
                                double even3 = s07 - s34;
                                double even1 = s16 + s25;
                                double even2 = s16 - s25;
                                dctOutput[0][x] = even0 + even1;
                                dctOutput[4][x] = even0 - even1;
                                double z1 = (even2 + even3) * 0.707106781;
                                dctOutput[2][x] = even3 + z1;
                                dctOutput[6][x] = even3 - z1;

                                double odd0 = d34 + d25;
                                double odd1 = d25 + d16;
                                double odd2 = d16 + d07;
                                double z5 = (odd0 - odd2) * 0.382683433;
                                double z2 = odd0 * 0.5411961 + z5;
                                double z4 = odd2 * 1.306562965 + z5;
                                double z3 = odd1 * 0.707106781;
                                double z11 = d07 + z3;
                                double z13 = d07 - z3;
                                dctOutput[5][x] = z13 + z2;
                                dctOutput[3][x] = z13 - z2;
                                dctOutput[1][x] = z11 + z4;
                                dctOutput[7][x] = z11 - z4;
                            }

                            // 量化
                            int quantTable = imageData.quantTableIds[c];
                            // Coefficients stay in row-major order here; zigzagOrder is applied
                            // only when AC values are read.
                            int[] quantized = new int[dct.blockSize * dct.blockSize];
                            int index = 0;
                            for (int y = 0; y < 8; y++)
                            {
                                for (int x = 0; x < 8; x++)
                                {
                                    // Multiplies by the per-index reciprocal from the component's
                                    // table and rounds half up through floor(v+0.5): 2.5 becomes
                                    // 3, -2.5 becomes -2, and -12.6 becomes -13.
                                    quantized[index] = (int) Math.floor(dctOutput[y][x] * ((double[]) dct.reciprocals[quantTable])[index] + 0.5);
                                    index++;
                                }
                            }

                            // Huffman编码: DC差值
                            int dcTable = imageData.dcTableIds[c];
                            int acTable = imageData.acTableIds[c];
                            // Negative differences keep their magnitude for sizing but are
                            // decremented, so their low bits carry the one's-complement form: a
                            // diff of -5 has size 3, and -6 ends in the bits 010, which is the
                            // code for -5.
                            int diffBits = quantized[0] - dcPred[c];
                            int magnitude = diffBits;
                            if (diffBits < 0)
                            {
                                magnitude = -diffBits;
                                diffBits--;
                            }
                            int diffSize = 0;
                            // The size category is the bit length of the magnitude; a zero
                            // difference has size 0 and sends only its Huffman code, with no extra
                            // bits.
                            for (; magnitude != 0; magnitude >>= 1)
                            {
                                diffSize++;
                            }
                            // Each dcMatrix and acMatrix entry is {code, length} for one symbol,
                            // passed to writeBits as value and then bit count.
                            huffman.writeBits(out, ((int[][]) huffman.dcMatrix[dcTable])[diffSize][0],
                                                   ((int[][]) huffman.dcMatrix[dcTable])[diffSize][1]);
                            if (diffSize != 0)
                            {
                                huffman.writeBits(out, diffBits, diffSize);
                            }

                            // AC系数按zigzag顺序进行行程编码
                            int run = 0;
                            for (int k = 1; k < 64; k++)
                            {
                                // k starts at 1 because index 0 is the DC coefficient, already
                                // coded above.
                                int coef = quantized[zigzagOrder[k]];
                                if (coef == 0)
                                {
                                    run++;
                                }
                                else
                                {
                                    // Runs longer than 15 zeros are split with symbol 240 (0xF0),
                                    // each standing for 16 zeros; e.g. a run of 20 sends one 0xF0
                                    // and leaves run 4.
                                    for (; run > 15; run -= 16)
                                    {
                                        huffman.writeBits(out, ((int[][]) huffman.acMatrix[acTable])[240][0],
                                                               ((int[][]) huffman.acMatrix[acTable])[240][1]);
                                    }
                                    int coefBits = coef;
                                    if (coef < 0)
                                    {
                                        coef = -coef;
                                        coefBits--;
                                    }
                                    // Size starts at 1 because coef is nonzero, then counts the
                                    // remaining bits: coef 5 shifts to 2, 1, 0, giving size 3.
                                    int coefSize = 1;
                                    while ((coef >>= 1) != 0)
                                    {
                                        coefSize++;
                                    }
                                    // The symbol packs the run into the high nibble and the size
                                    // into the low nibble, e.g. run 4 with size 3 gives 0x43.
                                    int symbol = (run << 4) + coefSize;
                                    huffman.writeBits(out, ((int[][]) huffman.acMatrix[acTable])[symbol][0],
                                                           ((int[][]) huffman.acMatrix[acTable])[symbol][1]);
                                    huffman.writeBits(out, coefBits, coefSize);
                                    run = 0;
                                }
                            }
                            // 块结束标记
                            if (run > 0)
                            {
                                // The end-of-block symbol 0 is sent only when trailing zeros
                                // remain; if coefficient 63 is nonzero, run is 0 and no EOB
                                // follows.
                                huffman.writeBits(out, ((int[][]) huffman.acMatrix[acTable])[0][0],
                                                       ((int[][]) huffman.acMatrix[acTable])[0][1]);
                            }
                            // Updated after coding, so the next block of this component, including
                            // its next sampling sub-block, takes its difference against this DC.
                            dcPred[c] = quantized[0];
                        }
                    }
		}
            }
	}

	// 输出缓冲区中剩余的位, 0xFF之后填充0x00
	int buffer = huffman.bitBuffer;
	int bits;
	// Drains whole bytes from the HuffmanEncoder buffer, whose next output byte sits in bits
	// 16-23; each 0xFF byte is followed by a stuffed 0x00 so a decoder does not read it as a
	// marker.
	for (bits = huffman.bufferedBits; bits >= 8; bits -= 8)
	{
	    int value = buffer >> 16 & 0xff;
	    try { out.write(value); }
	    catch (IOException e) { System.out.println("IO Error: " + e.getMessage()); }
	    if (value == 255)
	    {
	        try { out.write(0); }
	        catch (IOException e) { System.out.println("IO Error: " + e.getMessage()); }
	    }
	    buffer <<= 8;
	}
	// A final partial byte is written as it stands from bits 16-23, with no stuffing check.
	if (bits > 0)
	{
	    int value = buffer >> 16 & 0xff;
	    try { out.write(value); }
	    catch (IOException e) { System.out.println("IO Error: " + e.getMessage()); }
	}
   }

   /**
   * 输出JPEG文件头
   * @param out 目标数据输出流
   */
   private void writeHeaders(DataOutputStream out)
   {
	int markerSize;
	byte[] markerArr;

	// FF D8 is the start-of-image marker, written bare because it has no length field.
	writeMarker(new byte[] {(byte)0xFF, (byte)0xD8}, out);

	// 写APP0信息
	markerArr = new byte[]{
		(byte)0xFF, (byte)0xE0, 0x00, 0x10,
		'J', 'F', 'I', 'F', 0x00,
		0x01, 0x00, 0x00, 0x00,
		0x01, 0x00, 0x01, 0x00, 0x00
	};
	// The length 0x0010 = 16 counts everything after the two marker bytes, so writeSegment writes
	// the whole 18-byte array.
	writeSegment(markerArr, out);

	// 输出注释字段
	String comment = imageData.comment;
	// COM segment: the array is the comment length + 4, and the big-endian length field is the
	// comment length + 2; e.g. a 3-character comment gives a 7-byte array with length 5.
	markerSize = comment.length()+4;
	byte[] commMarkerArr = new byte[markerSize];
	commMarkerArr[0] = (byte)0xFF;
	commMarkerArr[1] = (byte)0xFE;
	commMarkerArr[2] = (byte)((comment.length()+2) >> 8);
	commMarkerArr[3] = (byte)(comment.length()+2);
	System.arraycopy(imageData.comment.getBytes(), 0, commMarkerArr, 4,
					imageData.comment.length());
	writeSegment(commMarkerArr, out);

	// 输出量化表
	markerSize = 4 + 2*(1+64);
	// DQT holds two tables of one id byte plus 64 one-byte values each: 4 + 130 = 134 bytes with
	// length field 132, which fits the low byte, so the high byte is 0.
	byte[] quantMarkerArr = new byte[markerSize];
	quantMarkerArr[0] = (byte)0xFF;
	quantMarkerArr[1] = (byte)0xDB;
	quantMarkerArr[2] = 0;
	quantMarkerArr[3] = (byte)(2 + 2*(1+64));
    int quantMarkerPos = 4;
    for (int i = 0; i < 2; i++)
    {
		// The id byte is 0 for table 0 and 1 for table 1; the values follow in zigzag order and
		// are truncated to a byte.
		quantMarkerArr[quantMarkerPos++] = (byte)(0 + i);
		int[] table = (int[]) dct.quantTables[i];
		for (int j = 0; j < 64; j++)
			quantMarkerArr[quantMarkerPos++] = (byte)table[zigzagOrder[j]];
    }
	writeSegment(quantMarkerArr, out);

	// 标记SOFn
	markerSize = 19;
	// SOF0 frame: 19 bytes with length 17, which is 8 plus 3 bytes for each of three components.
	byte[] frameMarkerArr = new byte[markerSize];
	frameMarkerArr[0] = (byte)0xFF;
	frameMarkerArr[1] = (byte)0xC0;
	frameMarkerArr[2] = 0;
	frameMarkerArr[3] = (byte)17;
	frameMarkerArr[4] = (byte)imageData.precision;
	frameMarkerArr[5] = (byte)(imageData.height >> 8);
	frameMarkerArr[6] = (byte)imageData.height;
	frameMarkerArr[7] = (byte)(imageData.width >> 8);
	frameMarkerArr[8] = (byte)imageData.width;
	frameMarkerArr[9] = (byte)imageData.componentCount;
        int curPos = 10;
        for (int i = 0; i < frameMarkerArr[9]; i++)
        {
            frameMarkerArr[curPos++] = (byte)imageData.componentIds[i];
            // The sampling factors share one byte: horizontal in the high nibble, vertical in the
            // low.
            frameMarkerArr[curPos++] = (byte)((imageData.horizontalSampling[i] << 4) + imageData.verticalSampling[i]);
            frameMarkerArr[curPos++] = (byte)imageData.quantTableIds[i];
        }
	writeSegment(frameMarkerArr, out);

	// 输出Huffman表
	int baseTableOff = 4;
	// All four Huffman tables go into one DHT segment. huffTable is regrown per table: 17 header
	// bytes (a leading byte, then 16 counts whose sum is the symbol count) and the symbols are
	// appended after the previous contents, and baseTableOff then moves to the new end.
	int curTableOff = baseTableOff;
	int symbolCount;
	int symbolOff;
        byte[] bits = new byte[17];
	byte[] huffTable = new byte[baseTableOff];
	huffTable[0] = (byte)0xFF;
	huffTable[1] = (byte)0xC4;
	for (int i = 0; i < 4; i++)
    {
        symbolCount = 0;
		// curTableOff starts at 4, so curTableOff++ - baseTableOff indexes bits from 0 to 16.
		bits[curTableOff++ - baseTableOff] = (byte)((int[]) huffman.tableHeaders.elementAt(i))[0];
		for (int j = 1; j < 17; j++)
        {
            int size = ((int[]) huffman.tableHeaders.elementAt(i))[j];
            bits[curTableOff++ - baseTableOff] = (byte)size;
            symbolCount += size;
        }
		symbolOff = curTableOff;
		byte[] symbols = new byte[symbolCount];
        for (int j = 0; j < symbolCount; j++)
			symbols[curTableOff++ - symbolOff] = (byte)((int[]) huffman.tableSymbols.elementAt(i))[j];

		byte[] newHuffTable = new byte[curTableOff];
		System.arraycopy(huffTable, 0, newHuffTable, 0, baseTableOff);
		System.arraycopy(bits, 0, newHuffTable, baseTableOff, bits.length);
		System.arraycopy(symbols, 0, newHuffTable, baseTableOff + bits.length, symbolCount);
		huffTable = newHuffTable;
		baseTableOff = curTableOff;
    }
    // The length counts everything after the FF C4 marker bytes, hence curTableOff - 2.
    huffTable[2] = (byte)((curTableOff-2) >> 8);
	huffTable[3] = (byte)(curTableOff-2);
	writeSegment(huffTable, out);

	// 标记SOS
	markerSize = 14;
	// SOS: 14 bytes with length 12 = 6 + 2 per component for three components; each component's
	// second byte pairs the DC table id (high nibble) with the AC table id (low nibble).
	byte[] scanMarkerArr = new byte[markerSize];
	scanMarkerArr[0] = (byte)0xFF;
	scanMarkerArr[1] = (byte)0xDA;
	scanMarkerArr[2] = 0;
	scanMarkerArr[3] = (byte)12;
	scanMarkerArr[4] = (byte)imageData.componentCount;
        int markerPos = 5;
        for (int i = 0; i < scanMarkerArr[4]; i++)
        {
            scanMarkerArr[markerPos++] = (byte)imageData.componentIds[i];
            scanMarkerArr[markerPos++] = (byte)((imageData.dcTableIds[i] << 4) + imageData.acTableIds[i]);
        }
	scanMarkerArr[markerPos++] = (byte)imageData.spectralStart;
	scanMarkerArr[markerPos++] = (byte)imageData.spectralEnd;
	// The successive-approximation high and low values share the last byte as nibbles.
	scanMarkerArr[markerPos] = (byte)((imageData.successiveHigh << 4) + imageData.successiveLow);
	writeSegment(scanMarkerArr, out);
    }

    /**
    * 输出标记
    * @param marker 标记
    * @param out 目标普通输出流
    */
    private static void writeMarker(byte[] marker, DataOutputStream out)
    {
	// Markers carry no length field, so exactly two bytes are written.
	try { out.write(marker, 0, 2); }
	catch (IOException e)
	{
	   System.out.println("IO Error: " + e.getMessage());
	}
    }

    /**
    * 输出数据段
    * @param segment 段
    * @param out 目标普通输出流
    */
    private static void writeSegment(byte[] segment, DataOutputStream out)
    {
	try
	{
		// Writes the two marker bytes plus the big-endian length read back from bytes 2-3 (masked
		// to unsigned), so every segment array must hold its length there and be at least that
		// long.
		out.write(segment, 0, 2 + ((segment[2]&255) << 8)
							     + ((segment[3])&255));
	}
	catch (IOException e)
	{
	   System.out.println("IO Error: " + e.getMessage());
	}
    }
}
