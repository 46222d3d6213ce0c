package unnamed;

public final class ZStream{

  byte[] nextIn;       // next input byte
  int nextInIndex;
  int availIn;          // number of bytes available at nextIn
  long totalIn;          // total nb of input bytes read so far

  byte[] nextOut;      // next output byte should be put there
  int nextOutIndex;
  int availOut;         // remaining free space at nextOut
  long totalOut;         // total nb of bytes output so far

  DeflateState dstate;

  long adler;

  ZMessage msg = new ZMessage();

  ZStream() {
  }

  /**
   * Returns -2 when no deflate state is attached.
   */
  final int deflate(int flush) {
    if(dstate == null) {
      return -2; // stream error
    }
    return dstate.deflate(this, flush);
  }

  final void flushPending(){
    // At most availOut bytes are copied. The rest stays pending for a later call.
    int len=dstate.pending;

    if(len>availOut) len=availOut;
    if(len==0) return;

    // This check only prints the offsets; it does not stop the copy below.
    if(dstate.pendingBuf.length<=dstate.pendingOut ||
       nextOut.length<=nextOutIndex ||
       dstate.pendingBuf.length<(dstate.pendingOut+len) ||
       nextOut.length<(nextOutIndex+len)){
      System.out.println(dstate.pendingBuf.length+", "+dstate.pendingOut+
			 ", "+nextOut.length+", "+nextOutIndex+", "+len);
      System.out.println("avail_out="+availOut);
    }

    System.arraycopy(dstate.pendingBuf, dstate.pendingOut,
		     nextOut, nextOutIndex, len);

    nextOutIndex+=len;
    dstate.pendingOut+=len;
    totalOut+=len;
    availOut-=len;
    dstate.pending-=len;
    // When everything has been sent, the read offset rewinds so pending data starts at the buffer
    // head again.
    if(dstate.pending==0){
      dstate.pendingOut=0;
    }
  }

}
