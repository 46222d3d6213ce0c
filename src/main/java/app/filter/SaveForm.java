/*
 * Full-screen save dialog built from an unnamed.Form that holds, in order, a format choice, a
 * FilenameItem, OK and Cancel. OK runs a SaveThread and Cancel runs a CancelThread, both built
 * with a reference to this form. Drawing and key input are passed straight to the form.
 */
package app.filter;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import unnamed.FilenameItem;
import unnamed.ListItem;

 public final class SaveForm extends Canvas
{
    public String defaultPath  = "c:/other/a.png";
    
    private unnamed.Form       form;
    /**
     * Package-visible, so other classes in app.filter can read it.
     */
    unnamed.ChoiceItem           formatChoice;
    private FilenameItem filenameItem;
    private unnamed.Button             okCommand, cancelCommand;
    private Thread         saveAction, cancelAction;
    
    
    
    
    public SaveForm()
    {
	form = new unnamed.Form();
	formatChoice         = new unnamed.ChoiceItem();
	filenameItem         = new FilenameItem();
	okCommand            = new unnamed.Button();
	cancelCommand        = new unnamed.Button();
	
	setFullScreenMode(true);
	
	formatChoice.label = "Format";
	// The option order gives each format its index: 0 PNG, 1 JPEG HQ, 2 JPEG LQ.
	formatChoice.options    = new String[3];
	formatChoice.options[0] = "PNG";
	formatChoice.options[1] = "JPEG HQ";
	formatChoice.options[2] = "JPEG LQ";
	
	okCommand.label = "OK";
	// Each button's Thread is created once here and receives this form.
	saveAction = new SaveThread(this);
	okCommand.action = saveAction;
	
	cancelCommand.label = "Cancel";
	cancelAction      = new CancelThread(this);
	cancelCommand.action = cancelAction;
	
	form.title = "Conservation";
	form.items       = new ListItem[4];
	form.items[0] = formatChoice;
	form.items[1] = filenameItem;
	form.items[2] = okCommand;
	form.items[3] = cancelCommand;
    }
    
    
    
    
    public final void paint(Graphics g)
    {
	form.draw(g, getWidth(), getHeight());
	
	// Asking for another paint after every frame keeps the form redrawing continuously.
	repaint();
    }
    
    
    protected final void keyPressed(int keyCode)
    {
	form.handleKey(keyCode);
    }
    
    protected final void keyReleased(int keyCode)
    {
    }
    
    protected final void keyRepeated(int keyCode)
    {
	// Repeated keys are forwarded exactly like presses.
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
