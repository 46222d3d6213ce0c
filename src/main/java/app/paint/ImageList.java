package app.paint;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Strings;

public final class ImageList 
extends Canvas {
	
	java.util.Vector images=new java.util.Vector();
	int index=0;
	
	
	private String newSlotLabel=Strings.get("NEW_SLOT");
	private String unloadLabel=Strings.get("UNLOAD");
	
	public ImageList () {
		super();
		super.setFullScreenMode(true);
		this.images.addElement(null);
	}
	
	/*
	 * Sends current image to the image canvas
	 */
	
	public final void showCurrentImage () {
		if (this.images.elementAt(this.index)==null) JustPaint.imageCanvas.setImage(Image.createImage(1,1));
		else JustPaint.imageCanvas.setImage((Image) this.images.elementAt(this.index));
		}

	
	public final void paint ( Graphics g ) {
		CanvasUtil.drawBackground(g);
		g.setClip(0,0,getWidth(),getHeight()-CanvasUtil.labelFont.getHeight());
		if (this.images.elementAt(this.index)!=null) g.drawImage((Image) this.images.elementAt(this.index),getWidth()/2,0,Graphics.TOP|Graphics.HCENTER);
		g.setClip(0,0,getWidth(),getHeight());
		g.setColor(0x000000);
		g.setFont(CanvasUtil.labelFont);
		g.drawString(""+(this.index+1)+"/"+this.images.size(),getWidth()/2,getHeight(),Graphics.BOTTOM|Graphics.HCENTER);
		CanvasUtil.drawLeftKey(g,this.newSlotLabel);
		CanvasUtil.drawRightKey(g,this.unloadLabel);
		}
	
	protected final void keyPressed ( int keyCode ) {
		if (getGameAction(keyCode)==Canvas.LEFT) this.index--;
		if (this.index<0) this.index=this.images.size()-1;
		if (getGameAction(keyCode)==Canvas.RIGHT) this.index++;
		if (this.index>=this.images.size()) this.index=0;
		this.showCurrentImage();
		if (getGameAction(keyCode)==Canvas.FIRE) JustPaint.display.setCurrent(JustPaint.imageCanvas);
		if (keyCode==-6) {
			// Add empty slot
			this.images.addElement(null);
			this.index=this.images.size()-1;
			this.showCurrentImage();
			}
		if (keyCode==-7) {
			// Unload the current slot
			this.images.removeElementAt(this.index);
			java.lang.System.gc();
			this.index--;
			if (this.index<0) this.index=0;
			if (this.images.isEmpty()) { this.images.addElement(null); this.index=0; }
			this.showCurrentImage();
			}
		this.repaint();
	}
	
}
