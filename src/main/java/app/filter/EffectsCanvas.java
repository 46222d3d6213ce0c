/*
 * Full-screen picker that previews and applies one of eighteen image effects to JustPaint.editor.image.
 * keyPressed and keyRepeated change selectedEffect or the current effect's parameter, clamp the
 * parameters, then call applyPreview to rebuild preview from JustPaint.editor.image. A confirm key
 * first calls applyEffect, which writes the result into JustPaint.editor.image and switches the display
 * back. paint only shows preview and the labels, so preview must be set before the first draw; the
 * main menu does this when it opens the screen.
 */
package app.filter;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

 public final class EffectsCanvas extends Canvas
{
    /**
     * The image paint shows; for effect -1 it is the same object as JustPaint.editor.image, not a
     * processed result.
     */
    Image preview;
    /**
     * Ranges over -1..effectNames.length-1. The value -1 means no effect; any other value indexes
     * effectNames and picks the branch in applyPreview and applyEffect.
     */
    int selectedEffect   = 0;
    private String[]          effectNames;
    /**
     * Channel shifts, kept within -255..255 by the key handlers.
     */
    int redShift = 0, greenShift = 0, blueShift = 0;
    /**
     * Kept within 0..255 by the key handlers.
     */
    int saturation = 0;
    /**
     * Degrees; the key handlers wrap it so it stays within 0..360.
     */
    int rotation = 0;
    
    /**
     * 3x3 weights indexed [column][row]. The gaussian weights sum to 16 and the average weights to
     * 9, which are the numbers passed with them to Convolution.convolve.
     */
    private int[][] gaussianKernel = new int[3][3];
    private int[][] embossKernel   = new int[3][3];
    private int[][] averageKernel  = new int[3][3];
    
    
    
    public EffectsCanvas()
    {
	setFullScreenMode(true);
	effectNames = new String[18];
	effectNames[0] = "Discoloration";
	effectNames[1] = "Negative";
	effectNames[2] = "Blackout";
	effectNames[3] = "Clarification";
	effectNames[4] = "Sepia";
	effectNames[5] = "Blur";
	effectNames[6] = "Distortion";
	effectNames[7] = "Black-white";
	effectNames[8] = "Adjust red";
	effectNames[9] = "Adjusting green";
	effectNames[10] = "Adjust blue";
	effectNames[11] = "Saturation";
	effectNames[12] = "Turn";
	effectNames[13] = "Sun";
	effectNames[14] = "Eaten paper";
	effectNames[15] = "Blur";
	effectNames[16] = "Emboss";
	effectNames[17] = "Average (3x3)";
	
	gaussianKernel[0][0] = 1;
	gaussianKernel[1][0] = 2;
	gaussianKernel[2][0] = 1;
	gaussianKernel[0][1] = 2;
	gaussianKernel[1][1] = 4;
	gaussianKernel[2][1] = 2;
	gaussianKernel[0][2] = 1;
	gaussianKernel[1][2] = 2;
	gaussianKernel[2][2] = 1;
	
	// Only the diagonal corners [0][0] and [2][2] are nonzero, -1 and 1; this kernel is passed with
	// 1 and 128.
	embossKernel[0][0]   = -1;
	embossKernel[1][0]   = 0;
	embossKernel[2][0]   = 0;
	embossKernel[0][1]   = 0;
	embossKernel[1][1]   = 0;
	embossKernel[2][1]   = 0;
	embossKernel[0][2]   = 0;
	embossKernel[1][2]   = 0;
	embossKernel[2][2]   = 1;
	
	averageKernel[0][0] = 1;
	averageKernel[1][0] = 1;
	averageKernel[2][0] = 1;
	averageKernel[0][1] = 1;
	averageKernel[1][1] = 1;
	averageKernel[2][1] = 1;
	averageKernel[0][2] = 1;
	averageKernel[1][2] = 1;
	averageKernel[2][2] = 1;
    }
    
    
    private void applyPreview()
    {
	// Every branch rebuilds preview from JustPaint.editor.image, never from the previous preview, so
	// parameter changes don't pile up in the preview.
	if(selectedEffect == -1)
	{
	    preview = JustPaint.editor.image;
	}
	
	if(selectedEffect >= 0 && selectedEffect <= 7)
	{
	    // Indexes 0..7 go to PixelOps.simpleEffect unchanged, as its effect number.
	    preview = PixelOps.simpleEffect(JustPaint.editor.image, selectedEffect);
	}
	
	if(selectedEffect == 8)
	{
	    // The channel numbers passed are 1 for red, 2 for green and 3 for blue.
	    preview = PixelOps.adjustChannel(JustPaint.editor.image, 1, redShift);
	}
	
	if(selectedEffect == 9)
	{
	    preview = PixelOps.adjustChannel(JustPaint.editor.image, 2, greenShift);
	}
	
	if(selectedEffect == 10)
	{
	    preview = PixelOps.adjustChannel(JustPaint.editor.image, 3, blueShift);
	}
	
	if(selectedEffect == 11)
	{
	    preview = PixelOps.saturate(JustPaint.editor.image, saturation);
	}
	
	if(selectedEffect == 12)
	{
	    preview = Rotator.rotate(JustPaint.editor.image, rotation);
	}
	
	if(selectedEffect == 13)
	{
	    preview = Convolution.sunEffect(JustPaint.editor.image);
	}
	
	if(selectedEffect == 14)
	{
	    preview = Convolution.eatenPaperEffect(JustPaint.editor.image);
	}
	
	if(selectedEffect == 15)
	{
	    preview = Convolution.convolve(JustPaint.editor.image, gaussianKernel, 16, 0, true);
	}
	
	if(selectedEffect == 16)
	{
	    preview = Convolution.convolve(JustPaint.editor.image, embossKernel, 1, 128, true);
	}
	
	if(selectedEffect == 17)
	{
	    preview = Convolution.convolve(JustPaint.editor.image, averageKernel, 9, 0, true);
	}
    }
    
    
    /**
     * Same dispatch as applyPreview, but the result replaces JustPaint.editor.image; for -1 nothing
     * changes and the screen simply closes.
     */
    private void applyEffect()
    {
	if(selectedEffect >= 0 && selectedEffect <= 7)
	{
	    JustPaint.editor.image = PixelOps.simpleEffect(JustPaint.editor.image, selectedEffect);
	}
	
	if(selectedEffect == 8)
	{
	    JustPaint.editor.image = PixelOps.adjustChannel(JustPaint.editor.image, 1, redShift);
	}
	
	if(selectedEffect == 9)
	{
	    JustPaint.editor.image = PixelOps.adjustChannel(JustPaint.editor.image, 2, greenShift);
	}
	
	if(selectedEffect == 10)
	{
	    JustPaint.editor.image = PixelOps.adjustChannel(JustPaint.editor.image, 3, blueShift);
	}
	
	if(selectedEffect == 11)
	{
	    JustPaint.editor.image = PixelOps.saturate(JustPaint.editor.image, saturation);
	}
	
	if(selectedEffect == 12)
	{
	    JustPaint.editor.image = Rotator.rotate(JustPaint.editor.image, rotation);
	    // Rotation and the eaten-paper effect also set JustPaint.editor.floating, which the main menu's
	    // Release entry clears.
	    JustPaint.editor.floating = true;
	}
	
	if(selectedEffect == 13)
	{
	    JustPaint.editor.image = Convolution.sunEffect(JustPaint.editor.image);
	}
	
	if(selectedEffect == 14)
	{
	    JustPaint.editor.image = Convolution.eatenPaperEffect(JustPaint.editor.image);
	    JustPaint.editor.floating = true;
	}
	
	if(selectedEffect == 15)
	{
	    JustPaint.editor.image = Convolution.convolve(JustPaint.editor.image, gaussianKernel, 16, 0, true);
	}
	
	if(selectedEffect == 16)
	{
	    JustPaint.editor.image = Convolution.convolve(JustPaint.editor.image, embossKernel, 1, 128, true);
	}
	
	if(selectedEffect == 17)
	{
	    JustPaint.editor.image = Convolution.convolve(JustPaint.editor.image, averageKernel, 9, 0, true);
	}
	
	// The display returns to JustPaint.editor after every confirm, whether or not an effect ran.
	JustPaint.display.setCurrent(JustPaint.editor);
    }
    
    
    public final void paint(Graphics g)
    {
	g.setColor(0, 0, 0);
	g.fillRect(0, 0, getWidth(), getHeight());
	
	// The clip keeps the centered preview out of the 30-pixel bands at the top and bottom, where
	// the title, effect name and value are drawn.
	g.setClip(0, 30, getWidth(), getHeight()-60);
	
	g.drawImage(preview, getWidth()/2-preview.getWidth()/2, getHeight()/2-preview.getHeight()/2, Graphics.TOP|Graphics.LEFT);
	
	g.setClip(0, 0, getWidth(), getHeight());
	
	g.setColor(255, 255, 255);
	
	g.drawString("Effects", getWidth()/2, 15-Fonts.defaultFont.getHeight()/2, Graphics.TOP|Graphics.HCENTER);
	
	if(selectedEffect != -1)
	{
	    // The name is centered 21 pixels above the bottom, the value 7 pixels above it, and the
	    // title 15 pixels from the top.
	    g.drawString(effectNames[selectedEffect], getWidth()/2, getHeight()-21-Fonts.defaultFont.getHeight()/2, Graphics.TOP|Graphics.HCENTER);
	}
	
	String text = "";
	
	if(selectedEffect == 8)
	{
	    // Non-negative shifts get an explicit plus sign, so zero shows as "+0".
	    if(redShift < 0)
		text = ""+redShift;
	    else
		text = "+"+redShift;
	}
	
	if(selectedEffect == 9)
	{
	    if(greenShift < 0)
		text = ""+greenShift;
	    else
		text = "+"+greenShift;
	}
	
	if(selectedEffect == 10)
	{
	    if(blueShift < 0)
		text = ""+blueShift;
	    else
		text = "+"+blueShift;
	}
	
	if(selectedEffect == 11)
	{
	    text = ""+saturation;
	}
	
	if(selectedEffect == 12)
	{
	    // An apostrophe follows the rotation value, e.g. "90'".
	    text = ""+rotation+"'";
	}
	
	g.drawString(text, getWidth()/2, getHeight()-7-Fonts.defaultFont.getHeight()/2, Graphics.TOP|Graphics.HCENTER);
	
	// Asking for a repaint after each frame keeps the screen redrawing.
	repaint();
    }
    
    
    protected final void keyPressed(int keyCode)
    {
	// Keys -4 and KEY_NUM6 step forward through the effects; -3 and KEY_NUM4 step back.
	if(keyCode == -4)
	{
	    selectedEffect = selectedEffect+1;
	}
	
	if(keyCode == -3)
	{
	    selectedEffect = selectedEffect-1;
	}
	
	if(keyCode == KEY_NUM4)
	{
	    selectedEffect = selectedEffect-1;
	}
	
	if(keyCode == KEY_NUM6)
	{
	    selectedEffect = selectedEffect+1;
	}
	
	// Index -1 shows the unmodified image
	if(selectedEffect < -1)
	{
	    // Stepping back from -1 lands on the last effect, 17.
	    selectedEffect = effectNames.length-1;
	}
	
	// Stepping past 17 wraps to -1.
	if(selectedEffect >= effectNames.length)
	{
	    selectedEffect = -1;
	}
	
	// KEY_NUM2 raises the current parameter by one but lowers rotation, and KEY_NUM8 does the
	// reverse. Effects 0..7 and 13..17 have no parameter, so for them these keys only refresh the
	// preview.
	if(keyCode == KEY_NUM2)
	{
	    if(selectedEffect == 8)
	    {
		redShift = redShift+1;
	    }
	    
	    if(selectedEffect == 9)
	    {
		greenShift = greenShift+1;
	    }
	    
	    if(selectedEffect == 10)
	    {
		blueShift = blueShift+1;
	    }
	    
	    if(selectedEffect == 11)
	    {
		saturation = saturation+1;
	    }
	    
	    if(selectedEffect == 12)
	    {
		rotation = rotation-1;
	    }
	}
	
	if(keyCode == KEY_NUM8)
	{
	    if(selectedEffect == 8)
	    {
		redShift = redShift-1;
	    }

	    if(selectedEffect == 9)
	    {
		greenShift = greenShift-1;
	    }
	    
	    if(selectedEffect == 10)
	    {
		blueShift = blueShift-1;
	    }
	    
	    if(selectedEffect == 11)
	    {
		saturation = saturation-1;
	    }
	    
	    if(selectedEffect == 12)
	    {
		rotation = rotation+1;
	    }
	}
	
	
	// Clamping runs after every key, so a shift of 255 plus one stays 255.
	if(redShift > 255)
	{
	    redShift = 255;
	}
	
	if(redShift < -255)
	{
	    redShift = -255;
	}
	
	
	if(greenShift > 255)
	{
	    greenShift = 255;
	}
	
	if(greenShift < -255)
	{
	    greenShift = -255;
	}
	
	
	if(blueShift > 255)
	{
	    blueShift = 255;
	}
	
	if(blueShift < -255)
	{
	    blueShift = -255;
	}
	
	if(saturation < 0)
	{
	    saturation = 0;
	}
	
	if(saturation > 255)
	{
	    saturation = 255;
	}
	
	
	// Rotation wraps instead of clamping: -1 becomes 359 and 361 becomes 1, while 360 itself is
	// kept.
	if(rotation < 0)
	{
	    rotation = 359;
	}
	
	if(rotation > 360)
	{
	    rotation = 1;
	}
	
	
	// applyEffect runs before applyPreview below, so the preview is then rebuilt from the image
	// that already carries the effect.
	if(keyCode == -5)
	{
	    applyEffect();
	}
	
	if(keyCode == KEY_NUM5)
	{
	    applyEffect();
	}
	
	applyPreview();
    }
    
    
    
    protected final void keyReleased(int keyCode)
    {
    }
    
    /**
     * Held up/down keys change the shifts and saturation in steps of 10; rotation and effect
     * selection do not change on repeat. For example, a redShift of 250 plus 10 gives 260, which
     * is clamped to 255.
     */
    protected final void keyRepeated(int keyCode)
    {
	if(keyCode == KEY_NUM2)
	{
	    if(selectedEffect == 8)
	    {
		redShift = redShift+10;
	    }
	    
	    if(selectedEffect == 9)
	    {
		greenShift = greenShift+10;
	    }
	    
	    if(selectedEffect == 10)
	    {
		blueShift = blueShift+10;
	    }
	    
	    if(selectedEffect == 11)
	    {
		saturation = saturation+10;
	    }
	}
	
	if(keyCode == KEY_NUM8)
	{
	    if(selectedEffect == 8)
	    {
		redShift = redShift-10;
	    }

	    if(selectedEffect == 9)
	    {
		greenShift = greenShift-10;
	    }
	    
	    if(selectedEffect == 10)
	    {
		blueShift = blueShift-10;
	    }
	    
	    if(selectedEffect == 11)
	    {
		saturation = saturation-10;
	    }
	}
	
	
	if(redShift > 255)
	{
	    redShift = 255;
	}
	
	if(redShift < -255)
	{
	    redShift = -255;
	}
	
	
	if(greenShift > 255)
	{
	    greenShift = 255;
	}
	
	if(greenShift < -255)
	{
	    greenShift = -255;
	}
	
	
	if(blueShift > 255)
	{
	    blueShift = 255;
	}
	
	if(blueShift < -255)
	{
	    blueShift = -255;
	}
	
	if(saturation < 0)
	{
	    saturation = 0;
	}
	
	if(saturation > 255)
	{
	    saturation = 255;
	}
	
	// The preview is rebuilt on every repeat, even when no value changed.
	applyPreview();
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
