package unnamed;

import javax.microedition.lcdui.Graphics;

public final class NumberField implements MenuItem{
    public String label;
    public int value;
    private boolean editing = false;
    private int height = font.getHeight();
    
    public final void paint(Graphics graphics, int top, int width, boolean selected){
    	graphics.setFont(font);
    	graphics.setColor(0, 0, 0);

    	if(selected) graphics.drawRect(5, top, width-10, font.getHeight());

    	if(!editing) graphics.drawString(label+": "+value, 6, top, Graphics.TOP | Graphics.LEFT);
    	if(editing) graphics.drawString(label+": "+value+"_", 6, top, Graphics.TOP | Graphics.LEFT);
    }

    public final void handleKey(int c){
    	// Select (-5) toggles editing. While editing, keys 48 to 57 append the digit 0 to 9, and
    	// -8 or '*' (42) drops the last digit.
    	if(c == -5)
    		editing = !editing;
    	
    	if(editing){
	    	if(c == 48) value*=10;
	    	if(c == 49) value=value*10+1;
	    	if(c == 50) value=value*10+2;
	    	if(c == 51) value=value*10+3;
	    	if(c == 52) value=value*10+4;
	    	if(c == 53) value=value*10+5;
	    	if(c == 54) value=value*10+6;
	    	if(c == 55) value=value*10+7;
	    	if(c == 56) value=value*10+8;
	    	if(c == 57) value=value*10+9;
	    	if(c == -8) value/=10;
	    	if(c == 42) value/=10;
    	}
    	
    	// This runs after the digit handling, so a 5 pressed while not editing only starts editing
    	// and adds no digit.
    	if(!editing && c == 53)
    		editing = true;
    }

    public final int getHeight(){
    	return height;
    }
    public final boolean isEditing(){
	    return editing;
    }
}
