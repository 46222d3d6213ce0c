/*
 * A full-screen canvas that stacks list items vertically, keeps one of them selected, scrolls so
 * the selection stays on screen, and routes key and pointer input to it. Adding an item re-runs
 * the layout, which gives each item its y from the top down, below an optional title bar, and then
 * re-checks the selection. Painting draws the background, then every item shifted up by the scroll
 * offset and clipped to its own bounds, then the title bar unshifted on top. The constructor
 * stores the MIDlet's Display in Theme, which TextFieldItem uses to switch screens.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public final class ItemListCanvas extends Canvas {
   private Vector items = new Vector();
   /**
    * -1 means nothing is selected; ensureVisible turns it into 0 once the list has items and
    * clamps it to the last index.
    */
   private int selectedIndex = -1;
   private ListItem selectedItem = null;
   public int itemSpacing = 2;
   private int scrollLimit = 0;
   /**
    * Pixels the content is shifted up when painted; pointer y is shifted down by the same amount
    * so hit tests use content coordinates.
    */
   private int scrollOffset = 0;
   public String title = null;
   private boolean useBackground = true;

   public ItemListCanvas(MIDlet midlet) {
      this.setFullScreenMode(true);
      Theme.display = Display.getDisplay(midlet);
   }

   public final void paint(Graphics g) {
      // reset clip
      g.setClip(0, 0, this.getWidth(), this.getHeight());

      // draw background
      g.setColor(Theme.primaryColor);
      g.fillRect(0, 0, this.getWidth(), this.getHeight());
      if(this.useBackground) {
         ImageUtil.drawGradientLine(g, Theme.gradientStart, Theme.gradientEnd, 0, 0, this.getWidth(), this.getHeight());
      }

      // draw all items
      g.translate(0, -this.scrollOffset);
      // Items keep absolute content coordinates, so the translate above maps them to the screen,
      // and the clip keeps each item inside its own row.
      for(int i = 0; i < this.items.size(); i++) {
         ListItem item = (ListItem)this.items.elementAt(i);
         g.setClip(0, item.y, item.width, item.height);
         item.paint(g);
      }

      // paint top panel
      g.translate(0, this.scrollOffset);
      // The scroll translation is undone first so the title stays pinned at the top whatever the
      // scroll offset.
      g.setClip(0, 0, this.getWidth(), this.getHeight());
      if(this.title != null) {
         g.setColor(0);
         g.fillRect(0, 0, this.getWidth(), Theme.titleFont.getHeight());
         if(this.useBackground) {
            ImageUtil.drawGradientLine(g, Theme.accentColor, 0, 0, 0, this.getWidth(), Theme.titleFont.getHeight() / 2);
         }
         g.setColor(Theme.primaryColor);
         g.setFont(Theme.titleFont);
         g.drawString(this.title, this.getWidth() / 2, 0, Graphics.TOP | Graphics.HCENTER);
      }

      // paint again :P
      this.repaint();
   }

   private int titleHeight() {
      return this.title == null ? 0 : Theme.titleFont.getHeight();
   }

   public final void addItem(ListItem item) {
      this.items.addElement(item);
      this.arrangeItems();
      this.ensureVisible();
   }

   private void arrangeItems() {
      // Layout starts below the title bar; with a 16-pixel title font, spacing 2 and two items of
      // height 18, the items land at y = 18 and y = 38.
      int position = this.titleHeight() + this.itemSpacing;
      for(int i = 0; i < this.items.size(); i++) {
         ListItem item = (ListItem)this.items.elementAt(i);
         item.width = this.getWidth();
         item.x = 0;
         item.y = position;
         item.height = item.getItemHeight();
         position += item.height + this.itemSpacing;
      }
   }

   /**
    * This only clears the old item's flag; ensureVisible then clamps the index and marks the new
    * item, so stepping past either end leaves the selection on the first or last item.
    */
   private void selectItem(int index) {
      if(this.selectedItem != null) {
         this.selectedItem.selected = false;
         this.selectedItem = null;
      }
      this.selectedIndex = index;
      this.ensureVisible();
   }

   private void ensureVisible() {
      if(this.selectedIndex == -1 && !this.items.isEmpty()) {
         this.selectedIndex = 0;
      }
      if(this.selectedIndex >= this.items.size()) {
         this.selectedIndex = this.items.size() - 1;
      }
      if(this.selectedIndex >= 0) {
         this.selectedItem = (ListItem)this.items.elementAt(this.selectedIndex);
         this.selectedItem.selected = true;

         // adjust scroll offset
         if(this.selectedItem.y < this.scrollOffset + this.titleHeight()) {
            // If the item's top is hidden under the title bar, scroll so it sits just below it;
            // for example, y 38 with a 16-pixel title gives offset 22.
            this.scrollOffset = this.selectedItem.y - this.titleHeight();
         }
         // If the item's bottom is below the screen, scroll just enough to put it at the bottom
         // edge; for example, y 300, height 18 and screen 240 give offset 78.
         if(this.selectedItem.y + this.selectedItem.height - this.scrollOffset > this.getHeight()) {
            this.scrollOffset = (this.selectedItem.y + this.selectedItem.height) - this.getHeight();
         }
      }
   }

   protected final void keyPressed(int keyCode) {
      // nothing to handle without items
      if(this.items.isEmpty()) {
         return;
      }
      // The selected item sees every key first, with its game action, before the list reacts to
      // fire, down or up.
      this.selectedItem.handleKey(keyCode, this.getGameAction(keyCode));

      // handle 'fire'
      if(this.getGameAction(keyCode) == Canvas.FIRE) {
         this.selectedItem.toggle();
      }

      // handle 'down'
      if(this.getGameAction(keyCode) == Canvas.DOWN) {
         // An item can keep the selection on itself by returning false from canMoveDown or
         // canMoveUp.
         if(this.selectedItem != null ? this.selectedItem.canMoveDown() : true) {
            this.selectItem(this.selectedIndex + 1);
         }
      }

      // handle 'up'
      if(this.getGameAction(keyCode) == Canvas.UP) {
         if(this.selectedItem != null ? this.selectedItem.canMoveUp() : true) {
            this.selectItem(this.selectedIndex - 1);
         }
      }
   }

   protected final void keyReleased(int keyCode) {
   	
   }

   protected final void keyRepeated(int keyCode) {
   	
   }

   protected final void pointerDragged(int x, int y) {

   }

   protected final void pointerPressed(int x, int y) {
      y += this.scrollOffset;
      for(int i = 0; i < this.items.size(); i++) {
         ListItem item = (ListItem)this.items.elementAt(i);
         if(x >= 0 && y >= item.y && x <= 0 + item.width && y <= item.y + item.height) {
            // A tap on the already selected row activates it, while a tap on any other row only
            // selects it.
            if(this.selectedIndex == i) {
               this.selectedItem.toggle();
            } else {
               this.selectItem(i);
            }
         }
      }
   }

   protected final void pointerReleased(int x, int y) {
	   
   }
}
