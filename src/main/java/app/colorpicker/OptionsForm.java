/*
 * Full-screen form with width and height number fields and an OK button, drawn and driven entirely
 * through an unnamed.Menu. Both fields start at the screen size, and OK runs an ImageUpdateThread
 * built with this instance. The three public mode flags are set from outside before the screen is
 * shown.
 */
package app.colorpicker;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import unnamed.MenuItem;

 public final class OptionsForm extends Canvas
{
    /**
     * Captured once in the constructor, after full-screen mode is turned on, so they hold the
     * full-screen size. width and height take the entered size when OK runs.
     */
    int screenWidth, screenHeight, width, height;
    public boolean canvasSizeMode   = false, resizeMode = false, centerCropMode  = false;
    
    private unnamed.Menu       form;
    unnamed.NumberField                widthField, heightField;
    private unnamed.ButtonItem             okButton;
    private Thread         okAction;
    
    public OptionsForm()
    {
	form = new unnamed.Menu();
	widthField    = new unnamed.NumberField();
	heightField   = new unnamed.NumberField();
	okButton      = new unnamed.ButtonItem();
	
	setFullScreenMode(true);
	screenWidth    = getWidth();
	screenHeight   = getHeight();
	
	widthField.label    = "Width";
	heightField.label   = "Height";
	
	widthField.value  = screenWidth;
	heightField.value = screenHeight;
	okButton.label    = "OK";
	
	// The action Thread is created once, here, with a reference back to this form.
	okAction      = new ImageUpdateThread(this);
	okButton.action = okAction;
	
	form.title = "";
	
	form.items    = new MenuItem[3];
	form.items[0] = widthField;
	form.items[1] = heightField;
	form.items[2] = okButton;
    }
    
    
    public final void paint(Graphics g)
    {	
	form.paint(g, getWidth(), getHeight());
	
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
