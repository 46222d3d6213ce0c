/*
 * Draws a full-screen menu of fifteen commands over JustPaint.editor.background and sends the chosen
 * command to another screen through JustPaint.display. keyPressed moves selectedIndex with
 * wraparound and resets slideOffset to 10. paint redraws every frame and lowers slideOffset by one
 * on each pass, so the highlight bar slides in. Confirming a command often prepares state on the
 * target screen (image, flags, text lines) before making it current, so those fields must be set
 * before setCurrent is called.
 */
package app.filter;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

 public final class MainMenu extends Canvas
{
    /**
     * Order matters: keyPressed dispatches on the index into this array, so inserting or
     * reordering entries means renumbering every selectedIndex branch.
     */
    private String[] items;
    /**
     * The wraparound in keyPressed always keeps this within 0..items.length-1; paint uses it to
     * place the highlight bar.
     */
    private int selectedIndex             = 0;
    /**
     * Animation counter that runs from 10 down to 0. Each step moves the highlight bar's left edge
     * by getWidth()/10, so a value of 10 puts it at or just past the right edge.
     */
    private int slideOffset               = 10;
    private int menuHeight                = 0;
    
    
    public MainMenu()
    {
	setFullScreenMode(true);
	
	items    = new String[15];
	items[0] = "Review";
	items[1] = "Save";
	items[2] = "Create";
	items[3] = "Clean";
	items[4] = "Canvas size";
	items[5] = "Resize";
	items[6] = "Center tenderloin";
	items[7] = "Effects";
	items[8] = "Filters";
	items[9] = "Matrix";
	items[10] = "Open";
	items[11] = "Information";
	items[12] = "Release";
	items[13] = "Turn";
	items[14] = "Exit";
	
	// One font line per item plus 20 pixels, which paint splits as 10 above and 10 below the text;
	// with a 16-pixel font this is 16*15+20=260.
	menuHeight = Fonts.defaultFont.getHeight()*items.length+20;
    }
    
    
    public final void paint(Graphics g)
    {
	
	g.setFont(Fonts.defaultFont);
	
	// The background goes first because the box and the text are painted over it.
	g.drawImage(JustPaint.editor.background, 0, 0, Graphics.TOP|Graphics.LEFT);
	
	g.setColor(255, 255, 255);
	// The box top is 10 pixels above the first text row, which starts at getHeight()/2 minus half
	// the text block. The box starts at x=20 and is getWidth() wide, so it runs past the right
	// edge of the screen.
	g.fillRoundRect(20, getHeight()/2-10-(Fonts.defaultFont.getHeight()*items.length)/2, getWidth(), menuHeight, 10, 10);
	g.setColor(0, 0, 0);
	g.drawRoundRect(20, getHeight()/2-10-(Fonts.defaultFont.getHeight()*items.length)/2, getWidth(), menuHeight, 10, 10);
	
	// Highlight bar slides in from the right as slideOffset counts down to zero
	GraphicsUtil.fillGradient(g, 0, 128, 255, 255, 255, 255, 20+1+getWidth()/10*slideOffset, getHeight()/2-(Fonts.defaultFont.getHeight()*items.length)/2+selectedIndex*Fonts.defaultFont.getHeight(), getWidth(), Fonts.defaultFont.getHeight());
	
	g.setColor(0, 0, 0);
	// Black rules on the top and bottom edges of the highlighted row start at the same sliding x
	// as the gradient; for example, width 240 and slideOffset 5 give 20+24*5=140.
	g.drawLine(20+getWidth()/10*slideOffset, getHeight()/2-(Fonts.defaultFont.getHeight()*items.length)/2+selectedIndex*Fonts.defaultFont.getHeight(), getWidth(), getHeight()/2-(Fonts.defaultFont.getHeight()*items.length)/2+selectedIndex*Fonts.defaultFont.getHeight());
	g.drawLine(20+getWidth()/10*slideOffset, getHeight()/2-(Fonts.defaultFont.getHeight()*items.length)/2+selectedIndex*Fonts.defaultFont.getHeight()+Fonts.defaultFont.getHeight(), getWidth(), getHeight()/2-(Fonts.defaultFont.getHeight()*items.length)/2+selectedIndex*Fonts.defaultFont.getHeight()+Fonts.defaultFont.getHeight());
	
	
	// The selected row is drawn white to stand out on the gradient, and every other row black.
	for(int i = 0; i < items.length; i++)
	{
	    if(i == selectedIndex)
	    {
		g.setColor(255, 255, 255);
	    }
	    else
	    {
		g.setColor(0, 0, 0);
	    }
	    g.drawString(items[i], 25, getHeight()/2-(Fonts.defaultFont.getHeight()*items.length)/2+i*Fonts.defaultFont.getHeight(), Graphics.TOP|Graphics.LEFT);
	}
	
	// Counting stops at 0, so once the slide ends the bar rests at x=21.
	if(slideOffset > 0)
	{
	    slideOffset = slideOffset-1;
	}
	
	// Asking for another paint at the end of every paint keeps frames coming, which is what
	// advances the slide animation.
	repaint();
    }
    
    
    
    
    protected final void keyPressed(int keyCode)
    {
	// Key -7 returns to JustPaint.editor without acting on the selection; slideOffset is reset so the
	// slide replays the next time the menu appears.
	if(keyCode == -7)
	{
	    JustPaint.display.setCurrent(JustPaint.editor);
	    slideOffset = 10;
	}
	
	// Moving up from the first item wraps to the last (0 to 14).
	if(keyCode == KEY_NUM2)
	{
	    selectedIndex = selectedIndex-1;
	    
	    if(selectedIndex < 0)
	    {
		selectedIndex = items.length-1;
	    }
	    
	    slideOffset = 10;
	}
	
	if(keyCode == KEY_NUM8)
	{
	    selectedIndex = selectedIndex+1;
	    
	    if(selectedIndex >= items.length)
	    {
		selectedIndex = 0;
	    }
	    
	    slideOffset = 10;
	}
	
	// Key -1 behaves exactly like KEY_NUM2, and -2 below behaves like KEY_NUM8.
	if(keyCode == -1)
	{
	    selectedIndex = selectedIndex-1;
	    
	    if(selectedIndex < 0)
	    {
		selectedIndex = items.length-1;
	    }
	    
	    slideOffset = 10;
	}
	
	if(keyCode == -2)
	{
	    selectedIndex = selectedIndex+1;
	    
	    if(selectedIndex >= items.length)
	    {
		selectedIndex = 0;
	    }
	    
	    slideOffset = 10;
	}
	
	// Either key confirms the highlighted entry; every branch except Exit resets slideOffset.
	if(keyCode == -5 || keyCode == KEY_NUM5)
	{
	    if(selectedIndex == 0)
	    {
		PreviewScreen viewer = JustPaint.viewer;
		
		// Aspect-preserving fit: width first, then height on the possibly already scaled image.
		// For example, a 480x320 image on a 240x320 screen becomes 240x(320*240/480)=240x160, and
		// the height test then passes unchanged. Images that already fit are shown at their own
		// size.
		viewer.image = JustPaint.editor.image;
		
		if(viewer.image.getWidth() > viewer.getWidth())
		{
		    viewer.image = ImageScaler.scale(viewer.image, viewer.getWidth(), (viewer.image.getHeight()*viewer.getWidth())/viewer.image.getWidth());
		}
		
		if(viewer.image.getHeight() > viewer.getHeight())
		{
		    viewer.image = ImageScaler.scale(viewer.image, (viewer.image.getWidth()*viewer.getHeight())/viewer.image.getHeight(), viewer.getHeight());
		}
		
		JustPaint.display.setCurrent(JustPaint.viewer);
		slideOffset = 10;
	    }
	    
	    if(selectedIndex == 1)
	    {
		JustPaint.display.setCurrent(JustPaint.save);
		slideOffset = 10;
	    }
		
	    if(selectedIndex == 2)
	    {
		JustPaint.display.setCurrent(JustPaint.sizeForm);
		slideOffset = 10;
	    }
	    
	    if(selectedIndex == 3)
	    {
		// Clean replaces the image with a new mutable image of the same size instead of drawing
		// over the old one.
		JustPaint.editor.image = Image.createImage(JustPaint.editor.image.getWidth(), JustPaint.editor.image.getHeight());
		JustPaint.display.setCurrent(JustPaint.editor);
		slideOffset = 10;
	    }
	    
	    if(selectedIndex == 4)
	    {
		// The same JustPaint.sizeForm screen serves three commands, and the flag set here is the only
		// thing that tells them apart.
		JustPaint.sizeForm.canvasSizeMode = true;
		JustPaint.display.setCurrent(JustPaint.sizeForm);
		slideOffset = 10;
	    }
	    
	    if(selectedIndex == 5)
	    {
		JustPaint.sizeForm.resizeMode = true;
		JustPaint.display.setCurrent(JustPaint.sizeForm);
		slideOffset = 10;
	    }
	    
	    if(selectedIndex == 6)
	    {
		JustPaint.sizeForm.centerMode = true;
		JustPaint.display.setCurrent(JustPaint.sizeForm);
		slideOffset = 10;
	    }
	    
	    if(selectedIndex == 7)
	    {
		EffectsCanvas effects = JustPaint.effects;
		
		// The effects screen is reset each time it opens: selectedEffect -1 previews the untouched
		// image, the channel shifts and rotation start at zero, and saturation starts at 255.
		effects.preview = JustPaint.editor.image;
				effects.selectedEffect  = -1;
		effects.blueShift    = 0;
		effects.greenShift   = 0;
		effects.redShift  = 0;
		effects.saturation    = 255;
		effects.rotation = 0;
		
		JustPaint.display.setCurrent(JustPaint.effects);
		slideOffset = 10;
	    }
	    
	    if(selectedIndex == 8)
	    {
		JustPaint.display.setCurrent(JustPaint.filters);
		slideOffset = 10;
	    }
	    
	    if(selectedIndex == 9)
	    {
		JustPaint.display.setCurrent(JustPaint.matrix);
		slideOffset = 10;
	    }
	    
	    if(selectedIndex == 10)
	    {
		JustPaint.display.setCurrent(JustPaint.fileBrowser);
		slideOffset = 10;
	    }
	    
	    if(selectedIndex == 11)
	    {
		InfoScreen info = JustPaint.info;
		
		// The info text is rebuilt on every open, so the size line matches the current image, e.g.
		// "320x240".
		info.lines = new String[6];
		info.lines[0] = "Information";
		info.lines[1] = " ";
		info.lines[2] = "Image size: ";
		info.lines[3] = ""+JustPaint.editor.image.getWidth()+"x"+JustPaint.editor.image.getHeight();
		info.lines[4] = " ";
		info.lines[5] = "Back";
		
		JustPaint.display.setCurrent(JustPaint.info);
		slideOffset = 10;
	    }
	    
	    if(selectedIndex == 12)
	    {
		// Clears JustPaint.editor.floating, which EffectsCanvas sets after the rotation and eaten-paper
		// effects.
		JustPaint.editor.floating = false;
		JustPaint.display.setCurrent(JustPaint.editor);
		slideOffset = 10;
	    }
	    
	    if(selectedIndex == 13)
	    {
		JustPaint.display.setCurrent(null);
		slideOffset = 10;
	    }
	    
	    // Exit is the only branch that leaves slideOffset untouched.
	    if(selectedIndex == 14)
	    {
		JustPaint.midlet.exitMIDlet();
	    }
	}
    }
    protected final void keyReleased(int keyCode)
    {
    }
    protected final void keyRepeated(int keyCode)
    {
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
