package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.lcdui.Image;

public class SwfWriter {
   protected OutputStream out;
   protected long bytesWritten = 0;
   protected int bitBuffer;
   protected int freeBits;

   public SwfWriter() {
   }
   
   public static boolean exportSwf(Image image, int framesPerSecond, OutputStream out) {
      try {
         if(image == null) {
            throw new Throwable();
         }
         // get dimensions
         int width = image.getWidth() * 20;
         int height = image.getHeight() * 20;
         
         // create a movie on a data stream
         SwfMovie movie = new SwfMovie(new SwfDataStream(out));
         
         // write the header
         movie.writeHeader(4, width, height, framesPerSecond, -1);
         
         // set background color
         movie.setBackgroundColor(new ImageUtil(255, 255, 255));
         
         // add jpeg definition tag
         ByteArrayOutputStream jpegBytes = new ByteArrayOutputStream();
         new JpegEncoder(image, 80, jpegBytes);
         movie.addTag(1, jpegBytes.toByteArray());
         
         // define shape
         SwfObject shape = movie.defineShape(2, new SwfRect(0, 0, width, height));
         shape.setFillBitmap(1, new SwfMatrix(20.0, 20.0, 0.0, 0.0, 0.0, 0.0), false);
         shape.setFillStyle(1);
         shape.setLineStyle(1);
         shape.lineBy(width, 0);
         shape.lineBy(0, height);
         shape.lineBy(-width, 0);
         shape.lineBy(0, -height);
         shape.endShape();
         
         // place object
         movie.placeObject(2, 1, new SwfMatrix(0.0, 0.0));
         
         // close the SWF
         movie.alignToByte();
         movie.close();
         return true;
      } catch(Throwable t) {
         return false;
      }
   }
   
   /**
    * @param out the stream to write to
    */
   public SwfWriter(OutputStream out) {
      this.out = out;
      this.reset();
   }
   
   public void writeSignedBits(int bitCount, int value) throws IOException {
      long mag = value & 0x7fffffff;
      if(value < 0) {
         mag |= 1L << (bitCount - 1);
      }
      this.writeBits(bitCount, mag);
   }
   
   public void flush() throws IOException {
       this.alignToByte(); 
       this.out.flush();
   }
   
   public void close() throws IOException {
      this.out.close();
   }
   
   /**
    * Aligns the output stream to a byte write boundary.
    * If the stream is already aligned, this method has no effect.
    * It is safe to call this method multiple times in a row.
    */
   public void alignToByte() throws IOException {
      if(this.freeBits == 0) {
         return;
      }
      this.out.write(this.bitBuffer);
      this.bitBuffer = 0;
      this.freeBits = 0;
      this.bytesWritten++;
   }
   
   /** 
    * Writes bits out to the stream.
    * @param count the number of bits to write
    * @param value the value to write
    */
   public void writeBits(int count, long value) throws IOException {
       if(count == 0) {
         return;
       }
       if(this.freeBits == 0) {
         this.freeBits = 8;
       }
       int left = count;
       while(left > 0) {
          // write bits to bit buffer
          while(this.freeBits > 0 && left > 0) {
             if((value & (1L << (left - 1))) != 0) {
                this.bitBuffer |= 1 << (this.freeBits - 1);
             }
             left--;
             this.freeBits--;
          }
          
          // if the buffer's filled, write it to the stream!
          if(this.freeBits == 0) {
             this.writeByte(this.bitBuffer);
             this.bitBuffer = 0;
             // only start a new byte when bits remain
             if(left > 0) {
                this.freeBits = 8;
             }
          }
       }
   }
   
   /**
    * Writes a byte array out to the stream. This will call alignToByte().
    * @param b the byte array to write
    */
   public void writeBytes(byte[] b) throws IOException {
      this.alignToByte();
      if(b != null && b.length > 0) {
         this.out.write(b);
         this.bytesWritten += b.length;
      }
   }
   
   /**
    * Writes an 8-bit byte to the output stream. This will call alignToByte().
    * @param b the byte to write
    */
   public void writeByte(int b) throws IOException {
      this.alignToByte();
      this.out.write(b);
      this.bytesWritten++;
   }
   
   /**
    * Writes a 16-bit short int value to the output stream. The bytes are written "backwards"
    * (as per Intel byte ordering). This will call alignToByte().
    * @param v the value to write
    */
   public void writeShort(int v) throws IOException {
      this.alignToByte();
      this.out.write(v & 0xff);
      this.out.write(v >> 8);
      this.bytesWritten += 2;
   }
   
   /**
    * Writes a 32-bit int value to the output stream. The bytes are written "backwards"
    * (as per Intel byte ordering). This will call alignToByte().
    * @param v the value to write
    */
   public void writeInt(long v) throws IOException {
      this.alignToByte();
      this.out.write((int)(v & 0xffL));
      this.out.write((int)(v >> 8));
      this.out.write((int)(v >> 16));
      this.out.write((int)(v >> 24));
      this.bytesWritten += 4;
   }
   
   /**
    * Clears the bit buffer state.
    */
   protected void reset() {
      this.bitBuffer = 0;
      this.freeBits = 0;
   }
   
   /**
    * Returns the number of bits required to store a signed number.
    */
   public static int signedBitCount(int num) {
      int bits;
      if(num >= 0) {
         bits = SwfWriter.bitLength(num);
         return bits + 1;
      }
      long mask = 1L << 30;
      for(bits = 31; bits > 0 && (num & mask) != 0; mask >>= 1, bits--) {
    	  
      }
      if(bits == 0) {
         return 2;
      }
      if((num & ((1 << bits) - 1)) == 0) {
         bits++;
      }
      bits++;
      return bits;
   }
   
   /**
    * Returns the number of bits needed to store the lowest 32 bits of the specified value.
    */
   public static int bitLength(long value) {
      long mask = 1L << 31;
      for(int bits = 32; bits > 0; bits--) {
         if((value & mask) != 0) {
            return bits;
         }
         mask >>= 1;
      }
      return 0;
   }
}
