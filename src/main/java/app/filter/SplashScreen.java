/*
 * Shows a logo on a gradient while it creates every screen of the program, drawing a progress bar
 * after each one. It then slides two labels up from the bottom edge and waits for a soft key to
 * open one of two screens. loadResources must run first, because it fills the JustPaint fields
 * that keyPressed and the other screens use. The loading flag makes keyPressed ignore keys until
 * loading has finished.
 */
package app.filter;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import unnamed.NameInputDialog;

public final class SplashScreen extends GameCanvas {

	public SplashScreen() {
		// false lets key events reach keyPressed as on a plain Canvas.
		super(false);
		setFullScreenMode(true);
		try {
			// Any Throwable here leaves logo as a 1×1 image, so drawSplash always has an image to
			// centre.
			logo = Image.createImage("/logo.png");
		} catch (Throwable t) {
			// cannot load logo
			logo = Image.createImage(1,1);
		}
	}

	private boolean loading = true;
	private int steps = 18;
	
	private Image logo;
	private Font font = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	
	private void drawSplash() {
		Graphics g = getGraphics();
		
		GraphicsUtil.fillGradient(g,
								  232, 241, 247,
								  75, 111, 108,
								  0,
								  0,
								  getWidth(),
								  getHeight());
		g.drawImage(logo,getWidth()/2-logo.getWidth()/2,getHeight()/2-logo.getHeight()/2,Graphics.TOP|Graphics.LEFT);
		g.setColor(43,94,136);
		// The dark track under the progress bar is drawn only while loading, so the final
		// drawSplash call leaves it out.
		if (loading) g.fillRect(0,getHeight()-10,getWidth(),5);
		flushGraphics();
	}
	private void drawProgress(int step) {
		// Multiplying before dividing keeps early steps visible: on a 240-pixel screen with step = 6
		// the bar is 240*6/18 = 80 pixels, and step = steps fills the full width.
		int width = getWidth()*step/steps; // progress bar width
		Graphics g = getGraphics();
		// draw red progress bar from left
		g.setColor(255,0,0);
		g.fillRect(0,getHeight()-10,width,5);
		// Only the bar's strip is flushed, so the rest of the screen stays as drawSplash left it.
		flushGraphics(0,getHeight()-10,width,5);
	}

	private int scrollY = 100500;
	
	
	public final void loadResources() {
		drawSplash();
		drawProgress(0);
		// Screens are built in this order with one progress step each; JustPaint.help.start runs
		// only after all of them exist.
		JustPaint.editor = new ImageEditor();
		drawProgress(1);
		JustPaint.colorPicker = new ChooseScreen();
		drawProgress(2);
		JustPaint.palettePage = new PresetScreen();
		drawProgress(3);
		JustPaint.save = new SaveForm();
		drawProgress(4);
		JustPaint.textForm = new MultiTapCanvas();
		drawProgress(5);
		JustPaint.menu = new MainMenu();
		drawProgress(6);
		JustPaint.sizeForm = new ResizeForm();
		drawProgress(7);
		JustPaint.info = new InfoScreen();
		drawProgress(8);
		JustPaint.fileBrowser = new FilterMenu();
		drawProgress(9);
		JustPaint.effects = new EffectsCanvas();
		drawProgress(10);
		JustPaint.viewer = new PreviewScreen();
		drawProgress(11);
		JustPaint.shapeEditor = new PatternEditor();
		drawProgress(12);
		JustPaint.filters = new FilterChainList();
		drawProgress(13);
		JustPaint.filterBuilder = new FilterChainBuilder();
		drawProgress(14);
		JustPaint.matrix = new KernelEditor();
		drawProgress(15);
		JustPaint.inputDialog = new NameInputDialog();
		drawProgress(16);
		JustPaint.help = new HelpScreen();
		drawProgress(17);
		JustPaint.help.start();
		drawProgress(steps);
		// Clearing loading before the redraw both drops the track and lets keyPressed act.
		loading = false;
		drawSplash();
		
		scrollY = getHeight();
		// scrollY starts at the bottom edge and moves up one pixel per flushed frame, so the loop
		// runs once per pixel of font height. Nothing is cleared between frames.
		while (scrollY > getHeight()-font.getHeight()) {
			Graphics g = getGraphics();
			
			g.setFont(font);
			g.setColor(43,94,136);
			g.fillRect(0,scrollY,font.stringWidth("Create"),font.getHeight());
			g.fillRect(getWidth()-font.stringWidth("Open"),scrollY,font.stringWidth("Open"),font.getHeight());
			g.setColor(255,255,255);			
			g.drawString("Create",0,scrollY,Graphics.LEFT|Graphics.TOP);
			g.drawString("Open",getWidth(),scrollY,Graphics.RIGHT|Graphics.TOP);
			flushGraphics(0,scrollY,getWidth(),font.getHeight());
			scrollY--;
		}
	}

	protected final void keyPressed(int keyCode) {
		if (!loading) {
			if (keyCode == -6) {
				JustPaint.display.setCurrent(JustPaint.sizeForm); // create new canvas
			}
			if (keyCode == -7) {
				JustPaint.display.setCurrent(JustPaint.fileBrowser); // open existing file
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
	}

	protected final void pointerReleased(int x, int y) {
	}
}
