/*
 * Shows a system form with one text field and OK and Cancel commands, then writes the entered text
 * back into shared application state. open builds a new form on each call and records the mode;
 * commandAction, registered as the form's listener, uses that mode to pick the target. Mode 1
 * edits the save screen's default path and returns to it; mode 2 sets the preset screen's name,
 * marks it changed and returns there. Cancel returns to the same screen without writing.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import app.filter.JustPaint;

public final class NameInputDialog implements CommandListener {
    private Form form = null;
    private Command okCommand = null;
    private Command cancelCommand = null;
    private TextField textField = null;

    /**
     * Set by each open call and read by commandAction; values other than 1 or 2 build an empty
     * form that is never shown.
     */
    private int mode;
    private int nameMode = 1;
    private int textMode = 2;

    // Type/Mode of dialogs (different initializes and actions).
    // 1. name input dialog.
    // 2. text input dialog.
    public final void open(int mode, String askname) {
        this.form = new Form(null);
        this.mode = mode;

        // 1. dialog for preset filename.
        if (this.mode == this.nameMode) {
            // Starts from the current path, so OK with no edits keeps it; limit 1024 characters.
            this.textField = new TextField("Enter the name: ", JustPaint.save.defaultPath, 1024, TextField.ANY);
            this.okCommand = new Command("OK", Command.SCREEN, 0);
            this.cancelCommand = new Command("Cancel", Command.SCREEN, 0);
            this.form.append(this.textField);
            this.form.addCommand(this.okCommand);
            this.form.addCommand(this.cancelCommand);
            JustPaint.display.setCurrent(this.form);
            this.form.setCommandListener(this);
        }

        // 2. dialog for text input.
        if (this.mode == this.textMode) {
            this.textField = new TextField("Enter text: ", "", 1024, TextField.ANY);
            this.okCommand = new Command("OK", Command.SCREEN, 0);
            this.cancelCommand = new Command("Cancel", Command.SCREEN, 0);
            this.form.append(this.textField);
            this.form.addCommand(this.okCommand);
            this.form.addCommand(this.cancelCommand);
            JustPaint.display.setCurrent(this.form);
            this.form.setCommandListener(this);
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Events from a form replaced by a later open call are ignored, because only the latest
        // form is stored.
        if (displayable == this.form){
            // 1. dialog for file name.
            if (this.mode == this.nameMode) {
                if (command == this.okCommand) {
                    JustPaint.save.defaultPath = this.textField.getString();
                    JustPaint.display.setCurrent(JustPaint.save);
                    // Full-screen mode is set again after switching back from the form.
                    JustPaint.save.setFullScreenMode(true);
                }

                if (command == this.cancelCommand) {
                    JustPaint.display.setCurrent(JustPaint.save);
                    JustPaint.save.setFullScreenMode(true);
                }
            }

            // 2. dialog for text input.
            if (this.mode == this.textMode) {
                if (command == this.okCommand) {
                    JustPaint.presetScreen.name = this.textField.getString();
                    JustPaint.presetScreen.nameChanged = true;
                    JustPaint.display.setCurrent(JustPaint.presetScreen);
                    JustPaint.presetScreen.setFullScreenMode(true);
                }

                if (command == this.cancelCommand) {
                    JustPaint.display.setCurrent(JustPaint.presetScreen);
                    JustPaint.presetScreen.setFullScreenMode(true);
                }
            }

        }
    }
}
