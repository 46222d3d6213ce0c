/*
 * A full-screen canvas that browses directories and opens an image into the editor. Listing and
 * loading are handed to a new DirectoryReader thread each time. paint polls that thread, and once
 * it has finished, paint takes its entries or its image. Each entry carries one leading character
 * that is stripped for display. A trailing '/' marks a directory: selecting one appends it to
 * currentPath, and selecting anything else loads it and sets JustPaint.save.imagePath. Key -6 goes
 * up one level and key -7 returns to the editor.
 */
package app.colorpicker;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class FileBrowser
  extends Canvas
{
  private DirectoryReader loader;
  private String[] entries = null;
  private int selected = 0;
  private String currentPath = "";
  /**
   * loading and openingImage record which kind of result the running loader will produce. paint
   * reads the matching loader field only after the thread is no longer alive.
   */
  private boolean loading = false;
  private boolean openingImage = false;
  private boolean firstRun = true;
  private int scrollOffset;
  private int visibleRows;
  
  public FileBrowser()
  {
    setFullScreenMode(true);
  }
  
  public final void paint(Graphics g)
  {
    // loader is null until the first frame runs. Both flags start false, so the short-circuit &&
    // never calls isAlive on null.
    if ((this.loading) && (!this.loader.isAlive()))
    {
      this.entries = this.loader.entries;
      this.selected = 0;
      this.loading = false;
    }
    if ((this.openingImage) && (!this.loader.isAlive()))
    {
      JustPaint.editor.image = this.loader.image;
      JustPaint.editor.modified = true;
      JustPaint.editor.offsetX = 20;
      JustPaint.editor.offsetY = 20;
      JustPaint.display.setCurrent(JustPaint.editor);
      this.openingImage = false;
    }
    // The first frame starts a listing of the root path "" and shows an empty list until the
    // thread finishes.
    if (this.firstRun)
    {
      this.currentPath = "";
      this.loader = new DirectoryReader();
      // mode 1 lists a directory, mode 2 loads an image
      this.loader.request(1, "");
      this.loader.start();
      this.loading = true;
      this.firstRun = false;
      this.entries = new String[0];
    }
    // Keeps the selected row near the middle of the list. For example, with a height of 250 and a
    // font height of 20, visibleRows is 10. For selected 8, the offset is (8 - 5) * 20 = 60, so
    // the row is drawn at y = 50 + 160 - 60 = 150.
    this.visibleRows = ((getHeight() - 50) / Editor.font.getHeight());
    if (this.selected > this.visibleRows / 2) {
      this.scrollOffset = ((this.selected - this.visibleRows / 2) * Editor.font.getHeight());
    } else {
      this.scrollOffset = 0;
    }
    g.setFont(Editor.font);
    g.setColor(255, 255, 255);
    g.fillRect(0, 0, getWidth(), getHeight());
    g.setColor(0, 0, 0);
    
    g.drawLine(0, 45, getWidth(), 45);
    g.drawString(this.currentPath, 5, 5, Graphics.TOP | Graphics.LEFT);
    if (this.entries.length > 0) {
      // The second header line repeats the selected entry's name under the current path.
      g.drawString(this.entries[this.selected].substring(1), 5, 5 + Editor.font.getHeight(), Graphics.TOP | Graphics.LEFT);
    }
    // Clipping below the separator at y = 45 keeps scrolled rows out of the header.
    g.setClip(0, 45, getWidth(), getHeight());
    for (int i = 0; i < this.entries.length; i++) {
      if (i == this.selected)
      {
        Highlighter.drawGradient(g, 0, 128, 255, 255, 255, 255, 0, 50 + Editor.font.getHeight() * i - this.scrollOffset, getWidth(), Editor.font.getHeight());
        g.setColor(255, 255, 255);
        
        g.drawString(this.entries[i].substring(1), 5, 50 + Editor.font.getHeight() * i - this.scrollOffset, Graphics.TOP | Graphics.LEFT);
      }
      else
      {
        g.setColor(0, 0, 0);
        g.drawString(this.entries[i].substring(1), 5, 50 + Editor.font.getHeight() * i - this.scrollOffset, Graphics.TOP | Graphics.LEFT);
      }
    }
    g.setClip(0, 0, getWidth(), getHeight());
    
    repaint();
  }
  
  protected final void keyPressed(int keyCode)
  {
    // A directory entry is appended to currentPath, trailing slash included. This keeps paths
    // joinable by plain concatenation.
    if (((keyCode == -5) || (keyCode == Canvas.KEY_NUM5)) && (this.entries.length > 0)) {
      if (this.entries[this.selected].charAt(this.entries[this.selected].length() - 1) == '/')
      {
        this.currentPath += this.entries[this.selected].substring(1);
        this.loader = new DirectoryReader();
        this.loader.request(1, this.currentPath);
        this.loader.start();
        this.loading = true;
      }
      else
      {
        this.loader = new DirectoryReader();
        this.loader.request(2, this.currentPath + this.entries[this.selected].substring(1));
        this.loader.start();
        this.openingImage = true;
        // The save path is the opened path with ".png" appended.
        JustPaint.save.imagePath = (this.currentPath + this.entries[this.selected].substring(1) + ".png");
      }
    }
    if (keyCode == -1) {
      this.selected -= 1;
    }
    if (keyCode == -2) {
      this.selected += 1;
    }
    if (keyCode == Canvas.KEY_NUM2) {
      this.selected -= 1;
    }
    if (keyCode == Canvas.KEY_NUM8) {
      this.selected += 1;
    }
    // Selection wraps around, so going up from the first entry selects the last.
    if (this.selected < 0) {
      this.selected = (this.entries.length - 1);
    }
    if (this.selected >= this.entries.length) {
      this.selected = 0;
    }
    // Goes up one level: first drop the trailing slash, then drop characters until the next slash
    // or until the path is empty. For example, "a/b/" becomes "a/b" and then "a/". On an empty
    // path, substring throws and the path resets to "".
    if (keyCode == -6)
    {
      try
      {
        this.currentPath = this.currentPath.substring(0, this.currentPath.length() - 1);
      }
      catch (Throwable t)
      {
        this.currentPath = "";
      }
      while ((!this.currentPath.endsWith("/")) && (this.currentPath != ""))
      {
        try
        {
          this.currentPath = this.currentPath.substring(0, this.currentPath.length() - 1);
        }
        catch (Throwable t)
        {
          this.currentPath = "";
        }
      }
      this.loader = new DirectoryReader();
      this.loader.request(1, this.currentPath);
      this.loader.start();
      this.loading = true;
    }
    if (keyCode == -7) {
      JustPaint.display.setCurrent(JustPaint.editor);
    }
  }
  
  /**
   * Held keys only move the selection, using the same codes and wrap-around as keyPressed.
   */
  protected final void keyRepeated(int keyCode)
  {
    if (keyCode == -1) {
      this.selected -= 1;
    }
    if (keyCode == -2) {
      this.selected += 1;
    }
    if (keyCode == Canvas.KEY_NUM2) {
      this.selected -= 1;
    }
    if (keyCode == Canvas.KEY_NUM8) {
      this.selected += 1;
    }
    if (this.selected < 0) {
      this.selected = (this.entries.length - 1);
    }
    if (this.selected >= this.entries.length) {
      this.selected = 0;
    }
  }
  
  protected final void keyReleased(int keyCode) {}
  
  protected final void pointerDragged(int x, int y) {}
  
  protected final void pointerPressed(int x, int y) {}
  
  protected final void pointerReleased(int x, int y) {}
}
