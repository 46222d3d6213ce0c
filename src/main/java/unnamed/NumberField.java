/*
 * A menu item holding an int that the user edits with the keypad. It is drawn as "label: value",
 * with an underscore cursor while editing.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class NumberField implements MenuItem{
    public String label;
    public int value;
    private boolean editing = false;
    private int height = font.getHeight();
    
    public final void paint(Graphics graphics, int top, int width, boolean selected){
    	graphics.setFont(font);
    	graphics.setColor(0, 0, 0);

    	// The selection frame leaves a 5-pixel margin on each side and is one font line tall.
    	if(selected) graphics.drawRect(5, top, width-10, font.getHeight());

    	if(!editing) graphics.drawString(label+": "+value, 6, top, Graphics.TOP | Graphics.LEFT);
    	if(editing) graphics.drawString(label+": "+value+"_", 6, top, Graphics.TOP | Graphics.LEFT);
    }

    public final void handleKey(int key){
    	// Select (-5) toggles editing. While editing, keys 0 to 9 append their digit, and -8 or
    	// '*' drops the last digit.
    	if(key == -5)
    		editing = !editing;
    	
    	if(editing){
	    	// Each digit shifts value one decimal place left: 12 followed by key 3 gives 123, and
	    	// '*' then gives 12 again.
	    	if(key == Canvas.KEY_NUM0) value*=10;
	    	if(key == Canvas.KEY_NUM1) value=value*10+1;
	    	if(key == Canvas.KEY_NUM2) value=value*10+2;
	    	if(key == Canvas.KEY_NUM3) value=value*10+3;
	    	if(key == Canvas.KEY_NUM4) value=value*10+4;
	    	if(key == Canvas.KEY_NUM5) value=value*10+5;
	    	if(key == Canvas.KEY_NUM6) value=value*10+6;
	    	if(key == Canvas.KEY_NUM7) value=value*10+7;
	    	if(key == Canvas.KEY_NUM8) value=value*10+8;
	    	if(key == Canvas.KEY_NUM9) value=value*10+9;
	    	if(key == -8) value/=10;
	    	if(key == Canvas.KEY_STAR) value/=10;
    	}
    	
    	// Key 5 outside editing starts editing without adding a digit, because the digit checks
    	// above ran while editing was still false.
    	if(!editing && key == Canvas.KEY_NUM5)
    		editing = true;
    }

    public final int getHeight(){
    	return height;
    }
    public final boolean isEditing(){
	    return editing;
    }
}
