/*
 * Builds SWF shape records bit by bit through a SwfWriter obtained from a SwfMovie. The setters
 * record fill and line style choices and mark them pending; lineBy first flushes any pending
 * header and style-change record and then writes a straight edge; endShape ends the shape. When a
 * buffer exists and glyphsLeft is above zero, each finished shape's bytes are collected, and the
 * last endShape writes an offset table and those shapes before calling sink.finish(). Style
 * indices use -1 for "not set", and queued bitmap fills are emitted and cleared by writeList.
 */
package unnamed;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SwfObject
{
   /**
    * Guards writeHeader so the style counts are written once per shape; endShape resets it for
    * each new glyph.
    */
   protected boolean headerWritten;
   protected int fillBits;
   protected int lineBits;
   protected ByteArrayOutputStream buffer;
   protected Vector lineStyles;
   protected Vector fillStyles;
   protected boolean pending;
   protected int glyphsLeft;
   protected SwfWriter bitWriter;
   protected SwfMovie sink;
   protected boolean writeLists;
   protected boolean optimized;
   protected int fillStyle0;
   protected int fillStyle1;
   protected int lineStyle;
   protected int[] sizeTable;
   protected Vector glyphShapes = new Vector();

   public void endShape() throws IOException
   {
       if (headerWritten == false)
       {
           writeHeader();
           headerWritten = true;
       }
       // Six zero bits form a non-edge record with every flag clear, which ends the shape;
       // alignToByte pads the final byte.
       bitWriter.writeBits(6, 0);
       bitWriter.alignToByte();

       if (buffer != null && glyphsLeft > 0)
       {
           glyphShapes.addElement(buffer.toByteArray());
       }

       // More glyphs remain: start a fresh buffer and writer, default fill1 to 1 and line to 0,
       // and mark them pending so the next lineBy writes a new header and style change.
       if (glyphsLeft > 1)
       {
           buffer = new ByteArrayOutputStream();
           bitWriter = new SwfWriter(buffer);
           glyphsLeft--;

           fillStyle1 = 1;
           lineStyle = 0;
           pending = true;
           headerWritten = false;
           return;
       }

       // The three-argument constructor leaves buffer null and glyphsLeft 0, so an object used as
       // constructed goes straight to sink.finish().
       if (buffer != null)
        writeTables();
       sink.finish();
   }

   public void lineBy(int x, int y) throws IOException
   {
       if (this.pending)
        flushStyleChange();

       // Both deltas share one width, at least 2 because the 4-bit field stores width - 2.
       int bits = SwfWriter.signedBitCount(x);
       int bits2 = SwfWriter.signedBitCount(y);
       if (bits2 > bits) bits = bits2;
       if (bits < 2) bits = 2;
       
       this.bitWriter.writeBits(2, 3);
       this.bitWriter.writeBits(4, bits - 2);
       // Axis-aligned lines write a 0 general-line flag, then a vertical flag that selects which
       // single delta follows; (0,0) is written as a horizontal line of 0.
       if (x == 0 || y == 0)
       {
           this.bitWriter.writeBits(1, 0);
           if (y != 0)
           {
               this.bitWriter.writeBits(1, 1);
               this.bitWriter.writeSignedBits(bits, y);
               return;
           }
           this.bitWriter.writeBits(1, 0);
           this.bitWriter.writeSignedBits(bits, x);
           return;
       }
       this.bitWriter.writeBits(1, 1);
       this.bitWriter.writeSignedBits(bits, x);
       this.bitWriter.writeSignedBits(bits, y);
   }

   public void setFillStyle(int style)
   {
       this.fillStyle1 = style;
       this.pending = true;
   }

   public void setLineStyle(int style)
   {
       this.lineStyle = style;
       this.pending = true;
   }

   /* List Manipulation */
   public void setFillBitmap(int imageId, SwfMatrix matrix, boolean addBlending)
   {
       this.fillStyles.addElement(new ImageScaler(imageId, matrix, addBlending));
       this.pending = true;
   }

   /* Write/Flush Methods
    ********************************************************/
   
   protected void writeTables() throws IOException
   {
       this.bitWriter = this.sink.newWriter();
       Vector shapes = glyphShapes;
       int size = shapes.size();
       // Offsets are 16-bit and measured from the start of the table, so the first glyph begins
       // after size*2 bytes; e.g. glyphs of 10, 12 and 8 bytes get offsets 6, 16 and 28.
       int start = size << 1;
       this.bitWriter.writeShort(start);
       for (int i = 0; i < size - 1; i++)
       {
	   start += ((byte[])shapes.elementAt(i)).length;
           this.bitWriter.writeShort(start);
       }
       for (int i = 0; i < size; i++)
    	   this.bitWriter.writeBytes((byte[])shapes.elementAt(i));
   }

   protected void flushStyleChange() throws IOException
   {
       if (this.headerWritten == false)
       {
           writeHeader();
           this.headerWritten = true;
       }
       writeStyleChange();
       this.pending = false;
   }

   protected void writeHeader() throws IOException
   {
       this.bitWriter.alignToByte();

       // Widths are computed before writeList empties the lists; without embedded lists, fillBits
       // is forced to 1.
       this.fillBits = SwfWriter.bitLength(this.fillStyles.size());
       this.lineBits = SwfWriter.bitLength(this.lineStyles.size());

       if (!this.writeLists)
            this.fillBits = 1;
       else
       {
           writeList(this.fillStyles);
           writeList(this.lineStyles);
           this.bitWriter.alignToByte();
       }
       this.bitWriter.writeBits(4, this.fillBits);
       this.bitWriter.writeBits(4, this.lineBits);
   }

   protected void writeStyleChange() throws IOException
   {
       // A new-style record is written only when lists are embedded and non-empty; writeList
       // empties them, so the recursive call below takes the ordinary branch and the recursion
       // stops after one level.
       boolean newStyles = ((this.writeLists) && (
               (this.fillStyles.size() > 0) ||
               (this.lineStyles.size() > 0)));
       boolean setFill0 = this.fillStyle0 >= 0;
       boolean setFill1 = this.fillStyle1 >= 0;
       boolean setLine = this.lineStyle >= 0;

       // Without embedded lists only one fill side is sent, and fill0 wins.
       if ((!this.writeLists) && (setFill0)) setFill1 = false;

       if (newStyles)
       {
           this.bitWriter.writeBits(1, 0);
           this.bitWriter.writeBits(1, 1);
           this.bitWriter.writeBits(1, 1);
           this.bitWriter.writeBits(1, 1);
           this.bitWriter.writeBits(1, 1);
           this.bitWriter.writeBits(1, 1);

           // A zero move-to and zero fill0, fill1 and line indices are written at the old widths,
           // before the new lists.
           writeSizedPair(0, 0);
           this.bitWriter.writeBits(this.fillBits, 0);
           this.bitWriter.writeBits(this.fillBits, 0);
           this.bitWriter.writeBits(this.lineBits, 0);
           // Indices already sent as 0 are cleared, so the follow-up record re-sends only nonzero
           // ones at the widths recomputed for the new lists.
           if (this.fillStyle0 == 0) this.fillStyle0 = -1;
           if (this.fillStyle1 == 0) this.fillStyle1 = -1;
           if (this.lineStyle == 0) this.lineStyle = -1;

           this.fillBits = SwfWriter.bitLength(this.fillStyles.size());
           this.lineBits = SwfWriter.bitLength(this.lineStyles.size());

           writeList(this.fillStyles);
           writeList(this.lineStyles);
           this.bitWriter.writeBits(4, this.fillBits);
           this.bitWriter.writeBits(4, this.lineBits);

           writeStyleChange();
           return;
       }
       
       if ((setFill0) || (setFill1) || (setLine))
       {
           this.bitWriter.writeBits(1, 0);
           this.bitWriter.writeBits(1, 0);
           this.bitWriter.writeBits(1, setLine ? 1 : 0);
           this.bitWriter.writeBits(1, setFill1 ? 1 : 0);
           this.bitWriter.writeBits(1, setFill0 ? 1 : 0);
           this.bitWriter.writeBits(1, 0);

           if (setFill0)
                this.bitWriter.writeBits(this.fillBits, this.fillStyle0);
           if (setFill1)
                this.bitWriter.writeBits(this.fillBits, this.fillStyle1);
           if (setLine)
                this.bitWriter.writeBits(this.lineBits, this.lineStyle);

           // Once written, every choice returns to -1, so later records carry only new changes.
           this.sizeTable = null;
           this.fillStyle0 = -1;
           this.fillStyle1 = -1;
           this.lineStyle = -1;
       }
   }

   protected void writeSizedPair(int x, int y) throws IOException
   {
       int sx = SwfWriter.signedBitCount(x);
       int sy = SwfWriter.signedBitCount(y);
       int s = sy > sx ? sy : sx;
       this.bitWriter.writeBits(5, s);
       this.bitWriter.writeSignedBits(s, x);
       this.bitWriter.writeSignedBits(s, y);
   }

   protected void writeList(Vector list) throws IOException
   {
       // Counts below 255 take one byte; larger ones use 255 as an escape followed by a 16-bit
       // count, e.g. 300 styles give 255 and then 300.
       int size = list == null ? 0 : list.size();
       if (size < 255)
            this.bitWriter.writeByte(size);
       else
       {
           this.bitWriter.writeByte(255);
           this.bitWriter.writeShort(size);
       }

       if (list != null)
       {
           for (Enumeration e = list.elements(); e.hasMoreElements(); )
           {
               // Entries are cast to ImageScaler, the type setFillBitmap adds; the list is then
               // cleared, so the next record starts empty.
               ImageScaler style = (ImageScaler)e.nextElement();
               style.write(this.bitWriter, this.optimized);
           }
           list.removeAllElements();
       }
   }

   public static Image createImage(int rgb, int w, int h)
   {
       try
       {
        // Catching Throwable also covers linkage errors when the Nokia classes are absent; the
        // fallback image is made without the rgb fill.
        return DirectUtils.createImage(w, h, rgb);
       }
       catch (Throwable e){}
       return Image.createImage(w, h);
   }

   public static void setBlendColor(Graphics g, int c, int r, int gr, int b)
   {
            try {
                DirectGraphics g2d = DirectUtils.getDirectGraphics(g);
                // Alpha is fixed at 128, and the channels are ORed unmasked, so each should be
                // 0-255; e.g. 255, 0, 0 gives 0x80FF0000.
                g2d.setARGBColor(128 << 24 | r << 16 | gr << 8 | b);
            }
            catch (Throwable e){}
   }

   public SwfObject(SwfMovie sink, boolean optimized, boolean withLists)
   {
       this.headerWritten = false;
       this.fillStyle0 = -1;
       this.fillStyle1 = -1;
       this.lineStyle = -1;
       this.lineStyles = new Vector();
       this.fillStyles = new Vector();
       this.glyphsLeft = 0;
       this.optimized = optimized;
       this.writeLists = withLists;
       this.sink = sink;
       this.bitWriter = sink.newWriter();

       // Pending from the start, so the first lineBy writes the header and style change before any
       // edge.
       this.pending = true;
   }

    public SwfObject() {
        // Leaves the style lists, writer and sink null; only glyphShapes is created.
        super();
    }
}
