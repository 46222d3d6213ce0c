/*
 * Full-screen list of named effects, each an EffectItem whose filter codes run in order over the
 * editor image. The constructor seeds one effect; paint draws a row per item with the selected row
 * highlighted and requests another repaint. keyPressed moves the selection, applies the selected
 * effect and returns to the editor, or opens the filter builder on key 0.
 */
package app.colorpicker;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FilterList extends Canvas{

	 
	Vector items = new Vector();
	private int selectedIndex = 0;
public FilterList(){
	
	setFullScreenMode(true);
	
	
	// The seeded effect runs codes w, s, d and b, which keyPressed maps to filter indexes 7, 4, 2
	// and 5.
	EffectItem effect = new EffectItem();
	effect.name = "Старое фото";
	effect.effectCodes.addElement("w");
	effect.effectCodes.addElement("s");
	effect.effectCodes.addElement("d");
	effect.effectCodes.addElement("b");
	items.addElement(effect);
	
    
}
    public final void paint(Graphics g) {
        g.setFont(Editor.font);
        
        g.setColor(255,255,255);
        g.fillRect(0,0,getWidth(),getHeight());
        // Row i sits at y equal to i times the font height; the selected row gets a blue band with
        // white text, the others black text.
        for(int i = 0; i < items.size(); i++){
        	if(this.selectedIndex == i){
        		
        	g.setColor(0,128,255);
        	
        	g.fillRect(0,i*Editor.font.getHeight(),getWidth(),Editor.font.getHeight());
        	g.setColor(255,255,255);
        	
        	g.drawString(((EffectItem)items.elementAt(i)).name, 5,i*Editor.font.getHeight(), Graphics.TOP | Graphics.LEFT);
        	}else{

        		g.setColor(0,0,0);
            	g.drawString(((EffectItem)items.elementAt(i)).name, 5,i*Editor.font.getHeight(), Graphics.TOP | Graphics.LEFT);
        	}
        	
        }
        
        
        
        g.setColor(0,0,0);
    	
    	// Hint for key 0, which opens the filter builder; drawn on the bottom text row.
    	g.drawString("0 - создать",getWidth()/2,getHeight()-Editor.font.getHeight(), Graphics.TOP | Graphics.HCENTER);
    	
        
        
        repaint();
    }

    protected final void keyPressed(final int keyCode) {
    	
    	// Keys 2 or -1 move up and 8 or -2 move down; the index wraps, so up from row 0 lands on
    	// the last row, and with one item it stays 0.
    	if (keyCode == Canvas.KEY_NUM2 || keyCode == -1) {
			selectedIndex--;
			
			}
		
		if (keyCode == Canvas.KEY_NUM8 || keyCode == -2) {
			selectedIndex++;
		
		}
		
		if(selectedIndex<0){
    		selectedIndex=items.size()-1;
    	}
    	if(selectedIndex>=items.size()){
    		selectedIndex=0;
    	}
		// Each code maps to one ImageOps.applyFilter index, g 0, n 1, d 2, l 3, s 4, b 5, i 6, w
		// 7; a code matching none is skipped, and each filter gets the previous one's output.
		if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
    		EffectItem effect = (EffectItem)items.elementAt(selectedIndex);
    			
    		Image image = JustPaint.editor.image;
    		// Apply each filter of the chosen effect in turn
    		for(int i = 0; i < effect.effectCodes.size(); i++){
    		String code = (String)effect.effectCodes.elementAt(i);
    		if(code == "g"){
    			image=ImageOps.applyFilter(image, 0);
    		}
    		
    		if(code == "n"){
    			image=ImageOps.applyFilter(image, 1);
    		}
    		if(code == "d"){
    			image=ImageOps.applyFilter(image, 2);
    		}
    		
    		if(code == "l"){
    			image=ImageOps.applyFilter(image, 3);
    		}
    		
    		if(code == "s"){
    			image=ImageOps.applyFilter(image, 4);
    		}
    		
    		if(code == "b"){
    			image=ImageOps.applyFilter(image, 5);
    		}
    		
    		if(code == "i"){
    			image=ImageOps.applyFilter(image, 6);
    		}
    		
    		if(code == "w"){
    			image=ImageOps.applyFilter(image, 7);
    		}
    		}
    		// The result replaces the editor image only after all filters have run.
    		JustPaint.editor.image = image;
    		JustPaint.display.setCurrent(JustPaint.editor);
    		}
    		if(keyCode == Canvas.KEY_NUM0){
    			JustPaint.display.setCurrent(JustPaint.filterBuilder);
    			
    			}
    	
    }

    protected final void keyReleased(final int keyCode) {
    } // KEY RELEASED

    protected final void keyRepeated(final int keyCode) {
    } // KEY REPEATED

    protected final void pointerReleased(final int x, final int y) {
    } // POINTER RELEASED

    protected final void pointerPressed(final int x, final int y) {
    } // POINTER PRESSED

    protected final void pointerDragged(final int x, final int y) {
    } // POINTER DRAGGED

} // CANVAS
