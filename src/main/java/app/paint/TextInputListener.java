/*
 * Listener for a TextBox: any command returns the display to the image canvas and copies the box
 * text into the owner's inputText field, whichever command was chosen.
 */
package app.paint;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

final class TextInputListener 
implements CommandListener {

	private final Assets owner;
	private final TextBox textBox;
	
	TextInputListener ( Assets owner, TextBox textBox ) { this.owner=owner; this.textBox=textBox; }
	
	
	
	public final void commandAction ( Command c, Displayable d ) {
		// Return to the image canvas
		JustPaint.display.setCurrent(JustPaint.imageCanvas);
		// Text is accepted
		this.owner.inputText=this.textBox.getString();
		}
	
	}
