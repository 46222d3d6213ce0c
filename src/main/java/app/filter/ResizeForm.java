/*
 * Full-screen form with width and height number fields and an OK button, drawn and driven entirely
 * through an unnamed.Form. Both fields start at the screen size, and OK runs a ResizeOkThread
 * built with this instance. The three public mode flags are set from outside before the screen is
 * shown.
 */
package app.filter;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import unnamed.ListItem;

 public final class ResizeForm extends Canvas
{
    /**
     * Captured once in the constructor, after full-screen mode is turned on, so they hold the
     * full-screen size.
     */
    int screenWidth, screenHeight;
    public boolean canvasSizeMode   = false, resizeMode = false, centerMode  = false;
    
    private unnamed.Form       form;
    unnamed.NumberField                widthField, heightField;
    private unnamed.Button             okButton;
    private Thread         okAction;
    
    public ResizeForm()
    {
	form = new unnamed.Form();
	widthField    = new unnamed.NumberField();
	heightField   = new unnamed.NumberField();
	okButton      = new unnamed.Button();
	
	setFullScreenMode(true);
	screenWidth    = getWidth();
	screenHeight   = getHeight();
	
	widthField.label    = "Width";
	heightField.label   = "Height";
	
	widthField.value  = screenWidth;
	heightField.value = screenHeight;
	okButton.label    = "OK";
	
	// The action Thread is created once, here, with a reference back to this form.
	okAction      = new ResizeOkThread(this);
	okButton.action = okAction;
	
	form.title = "";
	// The form top is an eighth of the space left after three font lines: height 320 and font 16
	// give (320-48)/8=34.
	form.top = (getHeight()-Fonts.defaultFont.getHeight()*3) / 8;
	
	form.items    = new ListItem[3];
	form.items[0] = widthField;
	form.items[1] = heightField;
	form.items[2] = okButton;
    }
    
    
    public final void paint(Graphics g)
    {	
	form.draw(g, getWidth(), getHeight());
	
	repaint();
    }
    
    
    protected final void keyPressed(int keyCode)
    {
	form.handleKey(keyCode);
    }
    
    protected final void keyReleased(int keyCode)
    {
    }
    
    /**
     * Repeated keys also go to the form, so holding a key acts like pressing it repeatedly.
     */
    protected final void keyRepeated(int keyCode)
    {
	form.handleKey(keyCode);
    }
    
    protected final void pointerDragged(int x, int y)
    {
    }
    
    protected final void pointerPressed(int x, int y)
    {
    }
    
    protected final void pointerReleased(int x, int y)
    {
    }
}
