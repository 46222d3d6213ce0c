/*
 * Draws a vertical list of MenuItem entries under a centred title and routes key presses. A key
 * either moves a wrapping selection or goes to the selected item. The caller must set title and a
 * non-empty items array before calling paint or handleKey.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import app.colorpicker.Highlighter;

public final class Menu {
    private static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    public MenuItem[] items;
    public String title;
    private int itemTop = 0;
    private int selected = 0;
    public int spacing = 5; 
    
    public final void paint(Graphics graphics, int width, int height){
    	graphics.setFont(font);
    	graphics.setColor(255, 255, 255);
    	graphics.fillRect(0, 0, width, height);
    	
    	Highlighter.drawGradient(graphics, 128,128, 255,255,255,255, 0,0,width,font.getHeight());
    	// Items start one font line plus spacing below the top; each next item goes below the
    	// previous one's height plus spacing.
    	itemTop = font.getHeight() + spacing;
    	
    	graphics.setColor(0, 0, 0);
    	graphics.drawString(title, width/2, 0, Graphics.TOP | Graphics.HCENTER);

        boolean isSelected;
    	for(int i = 0; i < items.length; i++){
    		if(i == selected)
    			isSelected = true;
    		else
    			isSelected = false;
    		items[i].paint(graphics, itemTop, width, isSelected);
    		itemTop+=items[i].getHeight()+spacing;
    	}
    }
    
    public final void handleKey(int key){
    	// Both -1/-2 and the 2/8 keys move the selection. They are ignored while the
    	// selected item is editing, because it then takes those keys as digits.
    	if(key == -1 && !items[selected].isEditing())
    		selected--;
    	if(key == -2 && !items[selected].isEditing())
    		selected++;
    	
    	if(key == Canvas.KEY_NUM2 && !items[selected].isEditing())
    		selected--; //up
    	if(key == Canvas.KEY_NUM8 && !items[selected].isEditing())
    		selected++; //down
    	
    	// Selection wraps: moving up from 0 with three items gives -1, which becomes 2.
    	if(selected < 0)
    		selected = items.length-1;
    	if(selected >= items.length)
    		selected = 0;
    	
    	// The key then goes to the item selected after the move, so that item also receives the
    	// navigation key itself.
    	items[selected].handleKey(key);
    }


}
