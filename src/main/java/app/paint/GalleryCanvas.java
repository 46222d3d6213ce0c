/*
 * Full-screen viewer for a four-slot image list. Painting draws the current slot's image above a
 * counter such as "2/4", and keys pick a slot, open the editor or empty the slot. Both methods pad
 * the shared images Vector with nulls to four entries, so slot indices 0 to 3 stay valid.
 */
package app.paint;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GalleryCanvas extends Canvas
{
	public GalleryCanvas() {setFullScreenMode(true);}

	public final void paint(Graphics g)
	{
		CanvasUtil.paintBackground(g);
		Vector images=JustPaint.imageList.images;
		int pos=JustPaint.imageList.current;
		while (images.size()<4) images.addElement(null);
		// The clip keeps the image out of the bottom strip, one font height tall, where the
		// counter goes.
		g.setClip(0,0,getWidth(),getHeight()-CanvasUtil.font.getHeight());
		if (images.elementAt(pos)!=null)
			g.drawImage((Image)images.elementAt(pos),getWidth()/2,0,Graphics.TOP|Graphics.HCENTER);
		g.setClip(0,0,getWidth(),getHeight());
		g.setColor(0);g.setFont(CanvasUtil.font);
		g.drawString(""+(pos+1)+"/"+images.size(),getWidth()/2,getHeight(),Graphics.BOTTOM|Graphics.HCENTER);
		CanvasUtil.drawSoftKey(g,"Выгрузить");
	}

	protected final void keyPressed(int key)
	{
		Vector images=JustPaint.imageList.images;
		while (images.size()<4) images.addElement(null);
		// Directions map to slots: up is 0, left 1, right 2, down 3.
		if (getGameAction(key)==Canvas.UP) JustPaint.imageList.current=0;
		if (getGameAction(key)==Canvas.LEFT) JustPaint.imageList.current=1;
		if (getGameAction(key)==Canvas.RIGHT) JustPaint.imageList.current=2;
		if (getGameAction(key)==Canvas.DOWN) JustPaint.imageList.current=3;
		JustPaint.imageList.refresh();
		if (getGameAction(key)==FIRE)
		{
			JustPaint.display.setCurrent(JustPaint.editor);
		}
		// right soft key: unload the current image
		if (key==-7)
		{
			images.setElementAt(null,JustPaint.imageList.current);
			// Asks for garbage collection so the removed image's memory can be freed.
			System.gc();
			JustPaint.imageList.refresh();
		}
		repaint();
	}
	
}
