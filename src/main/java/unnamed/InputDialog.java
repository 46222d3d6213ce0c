/*
 * Shows a one-field text entry form in one of two modes and returns its result to a JustPaint
 * screen. In mode 1 the field starts with JustPaint.save.imagePath, and OK writes the text back
 * there. In mode 2 it starts empty, and OK stores the text in JustPaint.editor.text and sets
 * textSet. Either command then redisplays the calling screen in full-screen mode; Cancel leaves
 * the stored value untouched.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import app.colorpicker.JustPaint;

public final class InputDialog implements CommandListener{
	private Form form = null;
	private Command okCommand = null;
	private Command cancelCommand = null;
	private TextField textField = null;
	
	private int mode;
	
	private int nameMode = 1;
	private int textMode = 2;
	
	/**
	 * Builds a new form on each call; a flag other than 1 or 2 creates a form that is never
	 * displayed or given a listener.
	 */
	public final void show(int flag, String str){
		form = new Form(null);
		mode = flag;
		
		if(mode == nameMode){
			// The field is prefilled with the current file name. It allows up to 1024 characters,
			// and TextField.ANY accepts any text.
			textField = new TextField("Введите имя:", JustPaint.save.imagePath, 1024, TextField.ANY);
		
			okCommand = new Command("OK", Command.SCREEN, 0);
			cancelCommand = new Command("Отмена", Command.SCREEN,0);
		
			form.append(textField);
			form.addCommand(okCommand);
			form.addCommand(cancelCommand);
		
			JustPaint.display.setCurrent(form);
		
			form.setCommandListener(this);
		}
		if(mode == textMode){
			textField = new TextField("Введите текст:", "", 1024, TextField.ANY);
			
			okCommand = new Command("OK", Command.SCREEN, 0);
			cancelCommand = new Command("Отмена", Command.SCREEN,0);
		
			form.append(textField);
			form.addCommand(okCommand);
			form.addCommand(cancelCommand);
		
			JustPaint.display.setCurrent(form);
		
			form.setCommandListener(this);
		}
	}
	
	public final void commandAction(Command command, Displayable displayable) {
		// Events from forms built by earlier show calls are ignored, since only the latest form is
		// kept.
		if(displayable == form){
			if(mode == nameMode){
				if(command == okCommand){
					JustPaint.save.imagePath = textField.getString();
					JustPaint.display.setCurrent(JustPaint.save);
					JustPaint.save.setFullScreenMode(true);
		    	}
		
				if(command == cancelCommand){
					JustPaint.display.setCurrent(JustPaint.save);
					JustPaint.save.setFullScreenMode(true);
				}
			}
			if(mode == textMode){
				if(command == okCommand){
					JustPaint.editor.text = textField.getString();
					JustPaint.editor.textSet = true;
					JustPaint.display.setCurrent(JustPaint.editor);
					JustPaint.editor.setFullScreenMode(true);
		    	}
		
				if(command == cancelCommand){
					JustPaint.display.setCurrent(JustPaint.editor);
					JustPaint.editor.setFullScreenMode(true);
				}
			}
		}
	}
}
