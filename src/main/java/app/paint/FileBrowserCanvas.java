/*
 * Full-screen browser that lists entries produced by a background ImageLoader thread and opens a
 * chosen file in the editor. Key handlers and the first paint start loads and raise the loading or
 * pendingOpen flag. paint polls those flags each frame and takes the loader's entries or image
 * once its thread has ended. Every entry string carries one leading character that is stripped
 * before display or use in a path, and entries ending in '/' are treated as directories.
 */
package app.paint;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class FileBrowserCanvas extends Canvas
{
  /**
   * Index into entries; key handlers wrap it around at both ends.
   */
  private int selected = 0;
  private String[] entries;
  /**
   * Path built from opened directory names, each ending in '/'; empty means the top level.
   */
  private String currentPath = "";
  private boolean loading = false;
  private boolean pendingOpen = false;
  private boolean needsLoad = true;
  /**
   * Vertical shift of the list that keeps the selection near the middle of the visible rows.
   */
  private int scrollPixels;
  private int visibleRows;
  /**
   * A new instance is created for each load; paint reads its entries or image after the thread
   * ends.
   */
  private ImageLoader loader;

  public FileBrowserCanvas()
  {
    Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    setFullScreenMode(true);
  }

  public final void paint(Graphics g)
  {
    // The loader is polled instead of joined so paint never blocks; a listing replaces entries
    // only after the thread has finished.
    if ((loading) && (!loader.isAlive()))
    {
      entries = loader.entries;
      selected = 0;
      loading = false;
    }
    // After a file load ends, hands the image to the editor, flags it changed, sets both its mode
    // values to 20 and switches to it.
    if ((pendingOpen) && (!loader.isAlive()))
    {
      JustPaint.editor.setImage(loader.image);
      JustPaint.editor.dirty = true;
      JustPaint.editor.mode = 20;
      JustPaint.editor.imageMode = 20;
      JustPaint.display.setCurrent(JustPaint.editor);
      pendingOpen = false;
    }
    // needsLoad starts true, so the first paint starts the top-level listing; entries is emptied
    // so nothing is listed until the loader finishes.
    if (needsLoad)
    {
      currentPath = "";
      loader = new ImageLoader();
      loader.configure(1, "");
      loader.start();
      loading = true;
      needsLoad = false;
      entries = new String[0];
    }
    // Rows that fit below the 50-pixel header. Example: a 320-pixel screen with a 16-pixel font
    // gives (320-50)/16 = 16 rows, so scrolling starts after index 8; at index 12 the list shifts
    // (12-8)*16 = 64 pixels.
    visibleRows = ((getHeight() - 50) / EditState.font.getHeight());
    if (selected > visibleRows / 2)
      scrollPixels = ((selected - visibleRows / 2) * EditState.font.getHeight());
    else
      scrollPixels = 0;
    g.setFont(EditState.font);
    g.setColor(255, 255, 255);
    g.fillRect(0, 0, getWidth(), getHeight());
    g.setColor(0, 0, 0);
    g.drawLine(0, 45, getWidth(), 45);
    g.drawString(currentPath, 5, 5, Graphics.TOP | Graphics.LEFT);
    if (entries.length > 0)
      g.drawString(entries[selected].substring(1), 5, 5 + EditState.font.getHeight(), Graphics.TOP | Graphics.LEFT);
    // Clipping below the separator at y 45 stops scrolled rows from drawing over the header.
    g.setClip(0, 46, getWidth(), getHeight());
    CanvasUtil.fillBackground(g);
    for (int i = 0; i < entries.length; i++)
    {
      if (i == selected) {
        g.setColor(0);
        g.fillRect(0, 50 + EditState.font.getHeight() * i - scrollPixels, getWidth(), EditState.font.getHeight());
        g.setColor(255, 255, 255);
        g.drawString(entries[i].substring(1), 5, 50 + EditState.font.getHeight() * i - scrollPixels, Graphics.TOP | Graphics.LEFT);
      }
      else {
        g.setColor(0, 0, 0);
        g.drawString(entries[i].substring(1), 5, 50 + EditState.font.getHeight() * i - scrollPixels, Graphics.TOP | Graphics.LEFT);
      }
    }
    // The left-key label appears only inside a subdirectory, where going up changes the path.
    if (!currentPath.equals(""))
      CanvasUtil.drawLeftKey(g, Constants.leftKey);
    CanvasUtil.drawRightKey(g, Constants.rightKey);
    g.setClip(0, 0, getWidth(), getHeight());
    // Requesting another repaint keeps paint running, so the loader flags are checked even without
    // key input.
    repaint();
  }

  protected final void keyPressed(int keycode)
  {
    if (((keycode == -5) || (keycode == Canvas.KEY_NUM5)) && (entries.length > 0))
    {
      // entries ending in '/' are directories
      if (entries[selected].charAt(entries[selected].length() - 1) == '/')
      {
        // Descends: the directory name, already ending in '/', is appended and a listing of the
        // new path starts with configure mode 1.
        currentPath = currentPath + entries[selected].substring(1);
        loader = new ImageLoader();
        loader.configure(1, currentPath);
        loader.start();
        loading = true;
      }
      else
      {
        // A file is loaded with configure mode 2; paint opens it in the editor once the thread
        // ends.
        loader = new ImageLoader();
        loader.configure(2, currentPath + entries[selected].substring(1));
        loader.start();
        pendingOpen = true;
        // Prefills the save name by dropping the last four characters and appending '-1'; for path
        // 'pics/' and entry 'xcat.png' this gives 'pics/cat-1'.
        JustPaint.save.nameField.setText(currentPath + entries[selected].substring(1, entries[selected].length() - 4) + "-1");
      }
    }
    // Codes -1 and -2 and keys 2 and 8 step the selection.
    if (keycode == -1) selected -= 1;
    if (keycode == -2) selected += 1;
    if (keycode == Canvas.KEY_NUM2) selected -= 1;
    if (keycode == Canvas.KEY_NUM8) selected += 1;
    // Wraps past either end; with an empty list selected can become -1, which paint tolerates
    // because it indexes entries only when the list is non-empty.
    if (selected < 0) selected = entries.length - 1;
    if (selected >= entries.length) selected = 0;
    if (keycode == -6)
    {
      // go up one directory level
      try {
        // Going up first drops the trailing '/', then trims characters back to the previous '/',
        // so 'a/b/' becomes 'a/'. On an empty path substring throws, and the catch keeps it empty;
        // the listing reloads either way.
        currentPath = currentPath.substring(0, currentPath.length() - 1);
      }
      catch (Throwable e) {
        currentPath = "";
      }
      while ((!currentPath.endsWith("/")) && (currentPath.length() > 0))
        try {
          currentPath = currentPath.substring(0, currentPath.length() - 1);
        }
        catch (Throwable e) {
          currentPath = "";
        }
      loader = new ImageLoader();
      loader.configure(1, currentPath);
      loader.start();
      loading = true;
    }
    if (keycode == -7)
      JustPaint.display.setCurrent(JustPaint.mainMenu);
  }

  /**
   * Holding a movement key keeps stepping with the same wrap rules; selection and navigation keys
   * do not repeat.
   */
  protected final void keyRepeated(int keycode)
  {
    if (keycode == -1) selected -= 1;
    if (keycode == -2) selected += 1;
    if (keycode == Canvas.KEY_NUM2) selected -= 1;
    if (keycode == Canvas.KEY_NUM8) selected += 1;
    if (selected < 0) selected = entries.length - 1;
    if (selected >= entries.length) selected = 0;
  }
}
