/*
 * Full-screen message panel drawn over the editor's buffer image: a white rounded box sized to
 * lines slides in from the left over ten frames and is centred vertically. paint redraws itself
 * continually, stepping slideOffset toward 0. keyPressed leaves for the menu or the editor and
 * resets slideOffset to 10 so the next showing slides in again.
 */
package app.colorpicker;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class InfoForm extends Canvas{
	
    
/**
 * Text rows of the panel, one font height each; the last row is the highlighted one.
 */
String[] lines;
    
    // Slide-in animation step; 0 means fully shown
    private int slideOffset = 10;
	private int selectedIndex = 0;

	public InfoForm(){
		
		setFullScreenMode(true);
	}

        public final void paint(final javax.microedition.lcdui.Graphics g){
        	g.setFont(Editor.font);
        	
        	// lines must be set before this screen is shown; paint dereferences it without a
        	// check.
        	g.drawImage(JustPaint.editor.buffer, 0, 0, Graphics.LEFT | Graphics.TOP);
                g.setColor(255,255,255);
                // x is -20 minus width/10 times slideOffset: on a 240-wide screen it starts at
                // -260, off screen, moves 24 pixels per frame and rests at -20. Height is rows
                // times font height plus 20, centred on the screen middle.
                g.fillRoundRect(-20-getWidth()/10*slideOffset,
                				getHeight()/2-10-(Editor.font.getHeight()*lines.length)/2,		
                				getWidth(),
                				(Editor.font.getHeight()*lines.length)+20,10,10);
                
                g.setColor(0,0,0);
                
                g.drawRoundRect(-20-getWidth()/10*slideOffset,
                				getHeight()/2-10-(Editor.font.getHeight()*lines.length)/2,		
                				getWidth(),
                				(Editor.font.getHeight()*lines.length)+20,10,10);
                
                // The highlight always marks the last row; selectedIndex is rewritten on every
                // paint.
                selectedIndex = lines.length - 1;
                Highlighter.drawGradient(g, 0, 128, 255, 255, 255, 255, -21-getWidth()/10*slideOffset,
                				 getHeight()/2-(Editor.font.getHeight()*lines.length)/2+(selectedIndex*Editor.font.getHeight()), 
                				 getWidth(),
                				 Editor.font.getHeight());
                
                g.setColor(0,0,0);
                // Black rules above and below the highlighted row frame the band.
                g.drawLine(-20-getWidth()/10*slideOffset,  
					 getHeight()/2-(Editor.font.getHeight()*lines.length)/2+(selectedIndex*Editor.font.getHeight()), 
					 getWidth()-20-getWidth()/10*slideOffset,
					 getHeight()/2-(Editor.font.getHeight()*lines.length)/2+(selectedIndex*Editor.font.getHeight()));
                
                
                
                g.drawLine(-20-getWidth()/10*slideOffset,  
                		    getHeight()/2-(Editor.font.getHeight()*lines.length)/2+(selectedIndex*Editor.font.getHeight())+Editor.font.getHeight(), 
                		   getWidth()-20-getWidth()/10*slideOffset,
                		  getHeight()/2-(Editor.font.getHeight()*lines.length)/2+(selectedIndex*Editor.font.getHeight())+Editor.font.getHeight());
                
                // Highlighted row text is white, the others black, each shifted along with the
                // panel.
                for(int i = 0; i < lines.length; i++){
                	if(i == selectedIndex){
                		g.setColor(255,255,255);
					}else{
	                    g.setColor(0,0,0);
					}
	            	g.drawString(lines[i], 5-getWidth()/10*slideOffset, 
	            				 getHeight()/2-(Editor.font.getHeight()*lines.length)/2+(i*Editor.font.getHeight()), Graphics.TOP | Graphics.LEFT);
	            	
            }
                
                if(slideOffset>0){
                	slideOffset--;
                }
                this.repaint();
        }

        protected final void keyPressed(final int keyCode){

           // Keys -5 or 5 open the menu and -7 returns to the editor.
           if(keyCode == -5 || keyCode == Canvas.KEY_NUM5){
             JustPaint.display.setCurrent(JustPaint.menu);
             slideOffset=10;
           }            
           if(keyCode == -7){
                JustPaint.display.setCurrent(JustPaint.editor);
                slideOffset=10;
           }
        }

        protected final void keyReleased(final int keyCode){
        }

        protected final void keyRepeated(final int keyCode){
        }

        protected final void pointerReleased(final int x, final int y){
        }

        protected final void pointerPressed(final int x, final int y){
        }

        protected final void pointerDragged(final int x, final int y){
        }
   
}
