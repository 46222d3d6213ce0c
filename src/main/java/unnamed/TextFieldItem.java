/*
 * A list row that shows a text string and, when toggled, replaces the current screen with a
 * full-screen text editor preset to that text. Pressing OK copies the edited text back, restores
 * the screen that was current when editing began, and drops the editor. The row's border is black
 * while selected and in the accent colour otherwise.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public final class TextFieldItem extends ListItem implements CommandListener {
   private String text = "";
   private TextBox textBox;
   private Command okCommand;
   private Displayable previousDisplayable;

   public TextFieldItem() {

   }

   public TextFieldItem(String text) {
      this.text = text;
   }

   public final void paint(Graphics g) {
      g.setFont(Theme.itemFont);
      if(this.selected) {
         g.setColor(0);
      } else {
         g.setColor(Theme.accentColor);
      }
      g.drawRect(0, this.y, this.width - 1, this.height - 1);
      g.setColor(0);
      g.drawString(this.text, 2, this.y + 2, Graphics.TOP | Graphics.LEFT);
   }

   public final int getItemHeight() {
      return Theme.itemFont.getHeight() + 4; // 2 pixels on each side
   }

   // opens a text box to edit the text
   public final void toggle() {
      // The current screen is remembered so that commandAction can return to it.
      this.previousDisplayable = Theme.display.getCurrent();
      this.textBox = new TextBox(null, this.text, Integer.MAX_VALUE, TextField.ANY);
      this.okCommand = new Command("OK", Command.OK, 1);
      this.textBox.addCommand(this.okCommand);
      this.textBox.setCommandListener(this);
      Theme.display.setCurrent(this.textBox);
   }

   public final void commandAction(Command command, Displayable displayable) {
      // OK is the only command added to the editor, so the text changes only when the user
      // confirms.
      if(command == this.okCommand) {
         this.text = this.textBox.getString();
         Theme.display.setCurrent(this.previousDisplayable);
         this.textBox = null;
         System.gc(); // save memory :P
      }
   }

   public final String getText() {
      return this.text;
   }

   public final void setText(String text) {
      this.text = text;
   }
}
