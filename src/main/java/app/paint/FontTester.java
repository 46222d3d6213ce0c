/*
 * Canvas for previewing a font. Keys cycle the face, style and size, the chosen font draws a
 * sample line, and the three setting names are listed beneath it. The result can be passed to the
 * image canvas or dropped. All three indices start at 2, which matches defaultFont (system, plain,
 * small), and the back key restores that state.
 */
package app.paint;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import unnamed.Strings;

public final class FontTester 
extends Canvas {


	/*
	 * Constructor
	 */
	
	public FontTester () {
		super();
		this.setFullScreenMode(true);
	}

	
	private int[] faces={Font.FACE_MONOSPACE,Font.FACE_PROPORTIONAL,Font.FACE_SYSTEM};
	private int[] styles={Font.STYLE_BOLD,Font.STYLE_ITALIC,Font.STYLE_PLAIN,Font.STYLE_UNDERLINED};
	private int[] sizes={Font.SIZE_LARGE,Font.SIZE_MEDIUM,Font.SIZE_SMALL};
	/**
	 * The name arrays run parallel to faces, styles and sizes, so one index selects both a
	 * constant and its label.
	 */
	private String[] faceNames={Strings.get("MONOSPACED"),Strings.get("PROPORTIONAL"),Strings.get("SYSTEM")};
	private String[] styleNames={Strings.get("BOLD"),Strings.get("ITALIC"),Strings.get("PLAIN"),Strings.get("UNDERLINED")};
	private String[] sizeNames={Strings.get("LARGE"),Strings.get("MEDIUM"),Strings.get("SMALL")};
	private int faceIndex=2;
	private int styleIndex=2;
	private int sizeIndex=2;
	private Font defaultFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	private Font currentFont=Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
	/**
	 * Set when building the font throws. It is shown as a warning on the next paint and cleared at
	 * the start of the next key press.
	 */
	private boolean unsupported=false;
	
	/*
	 * Display-related methods
	 */
	
	public final void paint ( Graphics g ) {
		CanvasUtil.drawBackground(g);
		g.setColor(0x000000);
		
		g.setFont(currentFont);
		g.drawString("Example",5,5,Graphics.TOP|Graphics.LEFT);
		int row=5+(currentFont.getHeight()+5);
		
		g.setFont(defaultFont);
		g.drawString(faceNames[faceIndex],5,row,Graphics.TOP|Graphics.LEFT);
		row=row+defaultFont.getHeight();
		g.drawString(styleNames[styleIndex],5,row,Graphics.TOP|Graphics.LEFT);
		row=row+defaultFont.getHeight();
		g.drawString(sizeNames[sizeIndex],5,row,Graphics.TOP|Graphics.LEFT);
		row=row+defaultFont.getHeight();
		
		if (unsupported) g.drawString("(!) Not supported",5,row,Graphics.TOP|Graphics.LEFT);
		
		g.setFont(defaultFont);
		CanvasUtil.drawLeftKey(g,Constants.leftLabel);
		CanvasUtil.drawRightKey(g,Constants.rightLabel);
		
		
		repaint();
		}
	
	protected final void keyPressed ( int keyCode ) {
		try {
			unsupported=false;
			if (keyCode==KEY_NUM1||keyCode==-25) faceIndex++;
			// Each index wraps right after its increment, so getFont below always gets in-range
			// values. For example, pressing 1 with faceIndex 2 gives 0, the monospace face.
			if (faceIndex>=faces.length) faceIndex=0;
			if (keyCode==KEY_NUM2||keyCode==-13) styleIndex++;
			if (styleIndex>=styles.length) styleIndex=0;
			if (keyCode==KEY_NUM3||keyCode==-14) sizeIndex++;
			if (sizeIndex>=sizes.length) sizeIndex=0;
			// Rebuilt on every key, including the exit keys. If it throws, currentFont keeps the
			// previous font even though an index has already moved.
			currentFont=Font.getFont(faces[faceIndex],styles[styleIndex],sizes[sizeIndex]);
			if (keyCode==-6) { // Back to menu
				currentFont=defaultFont;
				faceIndex=2;
				styleIndex=2;
				sizeIndex=2;
				JustPaint.display.setCurrent(JustPaint.menu);
				}
			if (keyCode==-7||keyCode==-5) {
				JustPaint.imageCanvas.font=currentFont;
				JustPaint.imageCanvas.countdown=10;
				JustPaint.display.setCurrent(JustPaint.imageCanvas);
				}
			}
		catch (Throwable t) { unsupported=true; }
		}
	
	}
