/*
 * A list row showing a label beside a square box that is crossed by two diagonal lines while
 * checked. Toggling flips the checked flag, and the row's height is the item font height plus 2
 * pixels above and below.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CheckBoxItem extends ListItem {
   private String label = "";
   public boolean checked = false;

   public CheckBoxItem() {

   }

   public CheckBoxItem(String label) {
      this.label = label;
   }

   public final void paint(Graphics g) {
      // draw label
      g.setColor(0);
      g.setFont(Theme.itemFont);
      if(this.selected) {
         g.drawRect(0, this.y, this.width - 1, this.height - 1);
      }
      // The label starts after the box: a 2-pixel margin, a box as wide as the font is tall, then
      // 2 more pixels, so a 14-pixel font puts the label at x = 18.
      g.drawString(label, 2 + Theme.itemFont.getHeight() + 2, this.y + 2, Graphics.TOP | Graphics.LEFT);

      // draw "check box"
      g.drawRect(2, this.y + 2, Theme.itemFont.getHeight(), Theme.itemFont.getHeight());
      if(this.checked) {
         g.drawLine(2, this.y + 2, 2 + Theme.itemFont.getHeight(), this.y + 2 + Theme.itemFont.getHeight());
         g.drawLine(2 + Theme.itemFont.getHeight(), this.y + 2, 2, this.y + 2 + Theme.itemFont.getHeight());
      }
   }

   public final int getItemHeight() {
      return Theme.itemFont.getHeight() + 4; // 2 pixels on each side
   }

   public final void toggle() {
      this.checked = !this.checked;
   }
}
