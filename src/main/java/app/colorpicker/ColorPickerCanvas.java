/*
 * Full-screen colour picker that edits the shared pen colour JustPaint.r, g and b, which
 * ImageUtils.setPixel writes into images. A tap steps a channel by one in keyPressed; keyRepeated
 * marks a channel as held, each paint then steps every held channel once, and keyReleased clears
 * the mark. paint wraps the channels into 0..255, draws the preview, the decimal and hex readouts
 * and one swatch per channel, then requests another repaint so held keys keep stepping. Key #
 * returns to the editor and key 3 opens the palette page.
 */
package app.colorpicker;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class ColorPickerCanvas extends Canvas{
/**
 * Held flags per channel and direction; only keyRepeated sets them and only keyReleased clears
 * them, so a single tap steps once and never sets one.
 */
private boolean redUpHeld = false;
private boolean greenUpHeld = false;
private boolean blueUpHeld = false;
private boolean redDownHeld = false;
private boolean greenDownHeld = false;
private boolean blueDownHeld = false;

/**
 * Swatches sit at x 5, 10 plus one width and 15 plus two widths; a screen 240 wide gives 73 each
 * and a row ending at x 234.
 */
private int swatchWidth = (getWidth()-20)/3;
private String redHex;
private String greenHex;
private String blueHex;
	public ColorPickerCanvas(){
		
		setFullScreenMode(true);
	}

        public final void paint(final javax.microedition.lcdui.Graphics g){
        	
                // Held steps run before wrapping, so holding 4 with red at 255 shows 0 on the next
                // frame.
                if(redUpHeld){
                JustPaint.r = JustPaint.r+1;
                }
                if(greenUpHeld){
                    JustPaint.g = JustPaint.g+1;
                    }
                if(blueUpHeld){
                    JustPaint.b = JustPaint.b+1;
                    }
                
                if(redDownHeld){
                    JustPaint.r = JustPaint.r-1;
                    }
                if(greenDownHeld){
                        JustPaint.g = JustPaint.g-1;
                        }
                if(blueDownHeld){
                        JustPaint.b = JustPaint.b-1;
                        }
                
                // Wrap each channel around at the ends of 0..255
                if(JustPaint.r > 255){
                    JustPaint.r = 0;
                    }
                    if(JustPaint.g > 255){
                    	JustPaint.g = 0;
                        }
                    if(JustPaint.b > 255){
                    	JustPaint.b = 0;
                        }
                    // Steps are single, so a channel leaves the range only as 256 or -1, which
                    // become 0 and 255.
                    if(JustPaint.r < 0){
                    	JustPaint.r = 255;
                        }
                        if(JustPaint.g < 0){
                        	JustPaint.g = 255;
                            }
                        if(JustPaint.b < 0){
                        	JustPaint.b = 255;
                            }
                    
                    
// Black backdrop; the preview starts below the two text rows and ends 50 pixels above the bottom,
// leaving room for the 40-pixel swatch row at height minus 45.
g.setColor(0,0,0);
g.fillRect(0,0, getWidth(), getHeight());
                g.setColor(JustPaint.r, JustPaint.g, JustPaint.b);
                g.fillRect(5, 5 + (Editor.font.getHeight()*2),
                			  getWidth() - 10, getHeight() - 50 - (Editor.font.getHeight()*2) - 5);
                g.setColor(255,255,255);
                g.drawRect(5, 5 + (Editor.font.getHeight()*2),
                		 	 getWidth() - 10, getHeight() - 50 - (Editor.font.getHeight()*2) - 5);
                g.drawString(JustPaint.r + "," + JustPaint.g+ "," + JustPaint.b, getWidth() / 2, 0,
						 Graphics.TOP | Graphics.HCENTER);
                redHex = Integer.toHexString(JustPaint.r);
                greenHex = Integer.toHexString(JustPaint.g);
                blueHex = Integer.toHexString(JustPaint.b);
                // toHexString gives one digit below 16, e.g. 10 gives "a", padded to "0a", so
                // 255,10,0 reads ff0a00.
                if(redHex.length() == 1){
                    redHex = "0" + redHex;
                    }
                    if(greenHex.length() == 1){
                    	greenHex = "0" + greenHex;
                        }
                    if(blueHex.length() == 1){
                    	blueHex = "0" + blueHex;
                        }
                g.drawString(redHex + greenHex + blueHex, getWidth() / 2, Editor.font.getHeight(),
						 Graphics.TOP | Graphics.HCENTER);
                
                // Each swatch shows one channel alone, left to right red, green, blue.
                g.setColor(JustPaint.r ,0, 0);
                g.fillRect(5,getHeight()-45,  swatchWidth,40);
                g.setColor(0 ,JustPaint.g, 0);
                g.fillRect(10+swatchWidth,getHeight()-45, swatchWidth,40);
                g.setColor(0 ,0, JustPaint.b);
                g.fillRect(15+(swatchWidth*2),getHeight()-45, swatchWidth,40);
                
                	
                this.repaint();
        }

        /**
         * Keys 4, 5 and 6 raise red, green and blue by one, and 7, 8 and 9 lower them; a value may
         * leave 0..255 here until the next paint wraps it.
         */
        protected final void keyPressed(final int keyCode){

            if(keyCode == Canvas.KEY_POUND){
             JustPaint.display.setCurrent(JustPaint.editor);
             }
            
            if(keyCode == Canvas.KEY_NUM4){
                JustPaint.r = JustPaint.r+1;
             }
             if(keyCode == Canvas.KEY_NUM7){
                JustPaint.r = JustPaint.r-1;
             }
             
             if(keyCode == Canvas.KEY_NUM5){
                 JustPaint.g = JustPaint.g+1;
              }
              if(keyCode == Canvas.KEY_NUM8){
                 JustPaint.g = JustPaint.g-1;
              }
              if(keyCode == Canvas.KEY_NUM6){
                 JustPaint.b = JustPaint.b+1;
              }
              if(keyCode == Canvas.KEY_NUM9){
                 JustPaint.b = JustPaint.b-1;
              }
              if(keyCode == Canvas.KEY_NUM3){
                  JustPaint.display.setCurrent(JustPaint.palettePage);
               }
        }

        /**
         * Clears the released key's flag so paint stops stepping that channel.
         */
        protected final void keyReleased(final int keyCode){
        	
        	if(keyCode == Canvas.KEY_NUM4){
                redUpHeld = false;
             }
             if(keyCode == Canvas.KEY_NUM7){
                redDownHeld = false;
             }
             
             if(keyCode == Canvas.KEY_NUM5){
                greenUpHeld = false;
              }
              if(keyCode == Canvas.KEY_NUM8){
                greenDownHeld = false;
              }
              if(keyCode == Canvas.KEY_NUM6){
                blueUpHeld = false;
              }
              if(keyCode == Canvas.KEY_NUM9){
                blueDownHeld = false;
              }
            
            
        }

        /**
         * Runs while a key stays down; the flag makes every later paint step that channel until
         * release.
         */
        protected final void keyRepeated(final int keyCode){
        	if(keyCode == Canvas.KEY_NUM4){
                redUpHeld = true;
             }
             if(keyCode == Canvas.KEY_NUM7){
                redDownHeld = true;
             }
             
             if(keyCode == Canvas.KEY_NUM5){
                greenUpHeld = true;
              }
              if(keyCode == Canvas.KEY_NUM8){
                greenDownHeld = true;
              }
              if(keyCode == Canvas.KEY_NUM6){
                blueUpHeld = true;
              }
              if(keyCode == Canvas.KEY_NUM9){
                blueDownHeld = true;
              }
                
        }

        protected final void pointerReleased(final int x, final int y){
        }

        protected final void pointerPressed(final int x, final int y){
        }

        protected final void pointerDragged(final int x, final int y){
        }
}
