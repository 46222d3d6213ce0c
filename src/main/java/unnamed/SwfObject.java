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
   protected boolean headerWritten;
   protected int dcBits;
   protected int acBits;
   protected ByteArrayOutputStream buffer;
   protected Vector chunkList;
   protected Vector pendingList;
   protected boolean pending;
   protected int frameRemaining;
   protected SwfWriter bitWriter;
   protected SwfMovie sink;
   protected boolean writeLists;
   protected boolean optimized;
   protected int firstIndex;
   protected int secondIndex;
   protected int thirdIndex;
   protected int[] sizeTable;
   protected Vector frameList = new Vector();

   public void finishFrame() throws IOException
   {
       if (headerWritten == false)
       {
           writeHeader();
           headerWritten = true;
       }
       bitWriter.writeBits(6, 0);
       bitWriter.alignToByte();

       if (buffer != null && frameRemaining > 0)
       {
           Vector objectVector = frameList;
           objectVector.addElement(buffer.toByteArray());
       }

       if (frameRemaining > 1)
       {
           buffer = new ByteArrayOutputStream();
           bitWriter = new SwfWriter(buffer);
           frameRemaining--;

           secondIndex = 1;
           thirdIndex = 0;
           pending = true;
           headerWritten = false;
           return;
       }

       if (buffer != null)
        writeTables();
       sink.finish();
   }

   public void writeIntPair(int x, int y) throws IOException
   {
       if (this.pending)
        flushFrame();

       int bits = SwfWriter.signedBitCount(x);
       int bits2 = SwfWriter.signedBitCount(y);
       if (bits2 > bits) bits = bits2;
       if (bits < 2) bits = 2;
       
       this.bitWriter.writeBits(2, 3);
       this.bitWriter.writeBits(4, bits - 2);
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

   public void markSecond(int paramIndex)
   {
       this.secondIndex = paramIndex;
       this.pending = true;
   }

   public void markThird(int paramIndex)
   {
       this.thirdIndex = paramIndex;
       this.pending = true;
   }

   /* List Manipulation */
   public void addChunk(int imageId, SwfMatrix matrix, boolean addBlending)
   {
       this.pendingList.addElement(new ImageScaler(imageId, matrix, addBlending));
       this.pending = true;
   }

   /* Write/Flush Methods
    ********************************************************/
   
   protected void writeTables() throws IOException
   {
       this.bitWriter = this.sink.newWriter();
       Vector tmpList = frameList;
       int size = tmpList.size();
       int start = size << 1;
       this.bitWriter.writeShort(start);
       for (int i = 0; i < size - 1; i++)
       {
	   start += ((byte[])tmpList.elementAt(i)).length;
           this.bitWriter.writeShort(start);
       }
       for (int i = 0; i < size; i++)
    	   this.bitWriter.writeBytes((byte[])tmpList.elementAt(i));
   }

   protected void flushFrame() throws IOException
   {
       if (this.headerWritten == false)
       {
           writeHeader();
           this.headerWritten = true;
       }
       writeFrameHeader();
       this.pending = false;
   }

   protected void writeHeader() throws IOException
   {
       this.bitWriter.alignToByte();

       this.dcBits = SwfWriter.bitLength(this.pendingList.size());
       this.acBits = SwfWriter.bitLength(this.chunkList.size());

       if (!this.writeLists)
            this.dcBits = 1;
       else
       {
           writeList(this.pendingList);
           writeList(this.chunkList);
           this.bitWriter.alignToByte();
       }
       this.bitWriter.writeBits(4, this.dcBits);
       this.bitWriter.writeBits(4, this.acBits);
   }

   protected void writeFrameHeader() throws IOException
   {
       boolean writeLists = ((this.writeLists) && (
               (this.pendingList.size() > 0) ||
               (this.chunkList.size() > 0)));
       boolean firstIndex = this.firstIndex >= 0;
       boolean secondIndex = this.secondIndex >= 0;
       boolean thirdIndex = this.thirdIndex >= 0;

       if ((!this.writeLists) && (firstIndex)) secondIndex = false;

       if (writeLists)
       {
           this.bitWriter.writeBits(1, 0);
           this.bitWriter.writeBits(1, 1);
           this.bitWriter.writeBits(1, 1);
           this.bitWriter.writeBits(1, 1);
           this.bitWriter.writeBits(1, 1);
           this.bitWriter.writeBits(1, 1);

           writeSizedPair(0, 0);
           this.bitWriter.writeBits(this.dcBits, 0);
           this.bitWriter.writeBits(this.dcBits, 0);
           this.bitWriter.writeBits(this.acBits, 0);
           if (this.firstIndex == 0) this.firstIndex = -1;
           if (this.secondIndex == 0) this.secondIndex = -1;
           if (this.thirdIndex == 0) this.thirdIndex = -1;

           this.dcBits = SwfWriter.bitLength(this.pendingList.size());
           this.acBits = SwfWriter.bitLength(this.chunkList.size());

           writeList(this.pendingList);
           writeList(this.chunkList);
           this.bitWriter.writeBits(4, this.dcBits);
           this.bitWriter.writeBits(4, this.acBits);

           writeFrameHeader();
           return;
       }
       
       if ((firstIndex) || (secondIndex) || (thirdIndex))
       {
           this.bitWriter.writeBits(1, 0);
           this.bitWriter.writeBits(1, 0);
           this.bitWriter.writeBits(1, thirdIndex ? 1 : 0);
           this.bitWriter.writeBits(1, secondIndex ? 1 : 0);
           this.bitWriter.writeBits(1, firstIndex ? 1 : 0);
           this.bitWriter.writeBits(1, 0);

           if (firstIndex)
                this.bitWriter.writeBits(this.dcBits, this.firstIndex);
           if (secondIndex)
                this.bitWriter.writeBits(this.dcBits, this.secondIndex);
           if (thirdIndex)
                this.bitWriter.writeBits(this.acBits, this.thirdIndex);

           this.sizeTable = null;
           this.firstIndex = -1;
           this.secondIndex = -1;
           this.thirdIndex = -1;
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
               ImageScaler chunk = (ImageScaler)e.nextElement();
               chunk.write(this.bitWriter, this.optimized);
           }
           list.removeAllElements();
       }
   }

   public static Image createImage(int rgb, int w, int h)
   {
       try
       {
        return DirectUtils.createImage(w, h, rgb);
       }
       catch (Throwable e){}
       return Image.createImage(w, h);
   }

   public static void setBlendColor(Graphics g, int c, int r, int gr, int b)
   {
            try {
                DirectGraphics g2d = DirectUtils.getDirectGraphics(g);
                g2d.setARGBColor(128 << 24 | r << 16 | gr << 8 | b);
            }
            catch (Throwable e){}
   }

   public SwfObject(SwfMovie sink, boolean optimized, boolean withLists)
   {
       this.headerWritten = false;
       this.firstIndex = -1;
       this.secondIndex = -1;
       this.thirdIndex = -1;;
       this.chunkList = new Vector();
       this.pendingList = new Vector();
       this.frameRemaining = 0;
       this.optimized = optimized;
       this.writeLists = withLists;
       this.sink = sink;
       this.bitWriter = sink.newWriter();

       this.pending = true;
   }

    public SwfObject() {
        super();
    }
}
