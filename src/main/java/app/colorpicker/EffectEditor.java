/*
 * A full-screen canvas that previews an effect on the editor's current image and then writes it
 * back. Key handlers move effectIndex through -1 (the unchanged image) and 0 to 17, and adjust the
 * parameters of the effect that is showing. Every key event ends in applyEffect, which rebuilds
 * preview from JustPaint.editor.image. The select keys first run commitEffect, which replaces the
 * editor's image and switches the display back to the editor. paint draws preview, so preview must
 * be set before the first frame.
 */
package app.colorpicker;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class EffectEditor
  extends Canvas
{
  Image preview;
  /**
   * Selects what is shown and applied: -1 means the untouched image, and 0 to 17 index
   * effectNames.
   */
  int effectIndex = 0;
  private String[] effectNames;
  /**
   * The three channel shifts are kept within -255..255 by the key handlers.
   */
  int redShift = 0;
  int greenShift = 0;
  int blueShift = 0;
  /**
   * Kept within 0..255 by the key handlers.
   */
  int saturation = 0;
  /**
   * Wraps so that stepping below 0 gives 359 and stepping past 360 gives 1, which means 360 itself
   * can be shown.
   */
  int rotationAngle = 0;
  
  /**
   * The blur weights sum to 1+2+1+2+4+2+1+2+1 = 16, which is the 16 passed with this kernel in
   * applyEffect and commitEffect.
   */
  private int[][] blurKernel = new int[3][3];
  /**
   * Only two opposite corners are non-zero (-1 and +1), so the weights sum to 0. It is passed with
   * 1 and 128 rather than with a weight sum.
   */
  private int[][] embossKernel = new int[3][3];
  /**
   * The nine weights of 1 sum to 9, which matches the 9 passed with this kernel.
   */
  private int[][] averageKernel = new int[3][3];
  
  public EffectEditor()
  {
    setFullScreenMode(true);
    this.effectNames = new String[18];
    this.effectNames[0] = "Обесцвечивание";
    this.effectNames[1] = "Негатив";
    this.effectNames[2] = "Затемнение";
    this.effectNames[3] = "Осветление";
    this.effectNames[4] = "Сепия";
    this.effectNames[5] = "Размытие";
    this.effectNames[6] = "Искажение";
    this.effectNames[7] = "Черно-белый";
    this.effectNames[8] = "Регулировка красного";
    this.effectNames[9] = "Регулировка зеленого";
    this.effectNames[10] = "Регулировка синего";
    this.effectNames[11] = "Насыщенность";
    this.effectNames[12] = "Поворот";
    this.effectNames[13] = "Солнце";
    this.effectNames[14] = "Изъеденная бумага";
    this.effectNames[15] = "Blur";
    this.effectNames[16] = "Emboss";
    this.effectNames[17] = "Average (3x3)";
    
    this.blurKernel[0][0] = 1;this.blurKernel[1][0] = 2;this.blurKernel[2][0] = 1;
    this.blurKernel[0][1] = 2;this.blurKernel[1][1] = 4;this.blurKernel[2][1] = 2;
    this.blurKernel[0][2] = 1;this.blurKernel[1][2] = 2;this.blurKernel[2][2] = 1;
    
    this.embossKernel[0][0] = -1;this.embossKernel[1][0] = 0;this.embossKernel[2][0] = 0;
    this.embossKernel[0][1] = 0;this.embossKernel[1][1] = 0;this.embossKernel[2][1] = 0;
    this.embossKernel[0][2] = 0;this.embossKernel[1][2] = 0;this.embossKernel[2][2] = 1;
    
    this.averageKernel[0][0] = 1;this.averageKernel[1][0] = 1;this.averageKernel[2][0] = 1;
    this.averageKernel[0][1] = 1;this.averageKernel[1][1] = 1;this.averageKernel[2][1] = 1;
    this.averageKernel[0][2] = 1;this.averageKernel[1][2] = 1;this.averageKernel[2][2] = 1;
  }
  
  /**
   * Each call rebuilds the preview from the editor's image, not from the previous preview, so
   * parameter changes never stack. Each index hits exactly one branch. An index outside -1..17
   * leaves preview as it was.
   */
  private void applyEffect()
  {
    if (this.effectIndex == -1) {
      this.preview = JustPaint.editor.image;
    }
    if ((this.effectIndex >= 0) && (this.effectIndex <= 7)) {
      this.preview = ImageOps.applyFilter(JustPaint.editor.image, this.effectIndex);
    }
    if (this.effectIndex == 8) {
      // The channel numbers 1, 2 and 3 go with effect indices 8, 9 and 10 and their matching shift
      // fields.
      this.preview = ImageOps.adjustChannel(JustPaint.editor.image, 1, this.redShift);
    }
    if (this.effectIndex == 9) {
      this.preview = ImageOps.adjustChannel(JustPaint.editor.image, 2, this.greenShift);
    }
    if (this.effectIndex == 10) {
      this.preview = ImageOps.adjustChannel(JustPaint.editor.image, 3, this.blueShift);
    }
    if (this.effectIndex == 11) {
      this.preview = ImageOps.desaturate(JustPaint.editor.image, this.saturation);
    }
    if (this.effectIndex == 12) {
      this.preview = ImageRotator.rotateImage(JustPaint.editor.image, this.rotationAngle);
    }
    if (this.effectIndex == 13) {
   		   this.preview = ImageEffects.spotlight(JustPaint.editor.image);
   	   }
   	   if(this.effectIndex == 14)
   	   {
   	   	   this.preview = ImageEffects.shuffleColumns(JustPaint.editor.image);
   	   }
   	   if (this.effectIndex == 15) {
   		this.preview = ImageEffects.convolveKernel(JustPaint.editor.image, this.blurKernel, 16, 0, true);
   	   }
   	   if (this.effectIndex == 16) {
   		this.preview = ImageEffects.convolveKernel(JustPaint.editor.image, this.embossKernel, 1, 128, true);
   	   }
   	   if (this.effectIndex == 17) {
   		this.preview = ImageEffects.convolveKernel(JustPaint.editor.image, this.averageKernel, 9, 0, true);
   	   }
  }
  
  /**
   * Uses the same dispatch and arguments as applyEffect, so the committed image matches what was
   * previewed. Both methods must be changed together. With index -1 nothing is replaced and the
   * editor is simply shown again.
   */
  private void commitEffect()
  {
    if ((this.effectIndex >= 0) && (this.effectIndex <= 7)) {
      JustPaint.editor.image = ImageOps.applyFilter(JustPaint.editor.image, this.effectIndex);
    }
    if (this.effectIndex == 8) {
      JustPaint.editor.image = ImageOps.adjustChannel(JustPaint.editor.image, 1, this.redShift);
    }
    if (this.effectIndex == 9) {
      JustPaint.editor.image = ImageOps.adjustChannel(JustPaint.editor.image, 2, this.greenShift);
    }
    if (this.effectIndex == 10) {
      JustPaint.editor.image = ImageOps.adjustChannel(JustPaint.editor.image, 3, this.blueShift);
    }
    if (this.effectIndex == 11) {
      JustPaint.editor.image = ImageOps.desaturate(JustPaint.editor.image, this.saturation);
    }
    if (this.effectIndex == 12)
    {
      JustPaint.editor.image = ImageRotator.rotateImage(JustPaint.editor.image, this.rotationAngle);
      // Only the rotation and column-shuffle branches set the modified flag in this method.
      JustPaint.editor.modified = true;
    }
    if (this.effectIndex == 13) {
   		   JustPaint.editor.image = ImageEffects.spotlight(JustPaint.editor.image);
   	   }
   	   if(this.effectIndex == 14)
   	   {
   	   	   JustPaint.editor.image = ImageEffects.shuffleColumns(JustPaint.editor.image);
   	   	   JustPaint.editor.modified = true;
   	   }
   	   if (this.effectIndex == 15) {
   		JustPaint.editor.image = ImageEffects.convolveKernel(JustPaint.editor.image, this.blurKernel, 16, 0, true);
   	   }
   	   if (this.effectIndex == 16) {
   		JustPaint.editor.image = ImageEffects.convolveKernel(JustPaint.editor.image, this.embossKernel, 1, 128, true);
   	   }
   	   if (this.effectIndex == 17) {
   		JustPaint.editor.image = ImageEffects.convolveKernel(JustPaint.editor.image, this.averageKernel, 9, 0, true);
   	   }
    JustPaint.display.setCurrent(JustPaint.editor);
  }
  
  public final void paint(Graphics g)
  {
    g.setColor(0, 0, 0);
    g.fillRect(0, 0, getWidth(), getHeight());
    // The clip keeps the image out of the 30-pixel bands at the top and bottom, where the title,
    // effect name and value are drawn.
    g.setClip(0, 30, getWidth(), getHeight() - 60);
    // Centres the preview on the screen. An image larger than the screen is cut off evenly on both
    // sides.
    g.drawImage(this.preview, getWidth() / 2 - this.preview.getWidth() / 2, getHeight() / 2 - this.preview.getHeight() / 2, Graphics.TOP | Graphics.LEFT);
    g.setClip(0, 0, getWidth(), getHeight());
    
    g.setColor(255, 255, 255);
    g.drawString("Эффекты", getWidth() / 2, 15 - Editor.font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
    if (this.effectIndex != -1) {
      // No name is drawn for index -1, so only the title appears over the plain image.
      g.drawString(this.effectNames[this.effectIndex], getWidth() / 2, getHeight() - 21 - Editor.font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
    }
    // Parameter text for the current effect, left empty for effects without one. Shifts always
    // show a sign: 5 becomes "+5" and -5 stays "-5". Rotation gets an apostrophe, so 45 becomes
    // "45'".
    String extra = "";
    if (this.effectIndex == 8) {
      if (this.redShift < 0) {
        extra += this.redShift;
      } else {
        extra += "+" + this.redShift;
      }
    }
    if (this.effectIndex == 9) {
      if (this.greenShift < 0) {
        extra += this.greenShift;
      } else {
        extra += "+" + this.greenShift;
      }
    }
    if (this.effectIndex == 10) {
      if (this.blueShift < 0) {
        extra += this.blueShift;
      } else {
        extra += "+" + this.blueShift;
      }
    }
    if (this.effectIndex == 11) {
      extra += this.saturation;
    }
    if (this.effectIndex == 12) {
      extra += this.rotationAngle + "'";
    }
    g.drawString(extra, getWidth() / 2, getHeight() - 7 - Editor.font.getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
    
    // Requesting a repaint from inside paint keeps the canvas redrawing continuously.
    repaint();
  }
  
  protected final void keyPressed(int keyCode)
  {
    // The raw codes -4 and -3 step forward and back, the same as keys 6 and 4.
    if (keyCode == -4) {
      this.effectIndex += 1;
    }
    if (keyCode == -3) {
      this.effectIndex -= 1;
    }
    if (keyCode == Canvas.KEY_NUM4) {
      this.effectIndex -= 1;
    }
    if (keyCode == Canvas.KEY_NUM6) {
      this.effectIndex += 1;
    }
    // Wraps both ways through the -1 "original" slot. From -1, going back gives -2, which becomes
    // 17. From 17, going forward gives 18, which becomes -1.
    if (this.effectIndex < -1) {
      this.effectIndex = (this.effectNames.length - 1);
    }
    if (this.effectIndex >= this.effectNames.length) {
      this.effectIndex = -1;
    }
    // Key 2 raises the current parameter and key 8 lowers it. Rotation runs the other way: key 2
    // decrements the angle.
    if (keyCode == Canvas.KEY_NUM2)
    {
      if (this.effectIndex == 8) {
        this.redShift += 1;
      }
      if (this.effectIndex == 9) {
        this.greenShift += 1;
      }
      if (this.effectIndex == 10) {
        this.blueShift += 1;
      }
      if (this.effectIndex == 11) {
        this.saturation += 1;
      }
      if (this.effectIndex == 12) {
        this.rotationAngle -= 1;
      }
    }
    if (keyCode == Canvas.KEY_NUM8)
    {
      if (this.effectIndex == 8) {
        this.redShift -= 1;
      }
      if (this.effectIndex == 9) {
        this.greenShift -= 1;
      }
      if (this.effectIndex == 10) {
        this.blueShift -= 1;
      }
      if (this.effectIndex == 11) {
        this.saturation -= 1;
      }
      if (this.effectIndex == 12) {
        this.rotationAngle += 1;
      }
    }
    // Clamping happens after the adjustment, so one step past a limit has no effect: 255 + 1
    // becomes 256, which is clamped back to 255.
    if (this.redShift > 255) {
      this.redShift = 255;
    }
    if (this.redShift < -255) {
      this.redShift = -255;
    }
    if (this.greenShift > 255) {
      this.greenShift = 255;
    }
    if (this.greenShift < -255) {
      this.greenShift = -255;
    }
    if (this.blueShift > 255) {
      this.blueShift = 255;
    }
    if (this.blueShift < -255) {
      this.blueShift = -255;
    }
    if (this.saturation < 0) {
      this.saturation = 0;
    }
    if (this.saturation > 255) {
      this.saturation = 255;
    }
    if (this.rotationAngle < 0) {
      this.rotationAngle = 359;
    }
    if (this.rotationAngle > 360) {
      this.rotationAngle = 1;
    }
    // Committing happens before the applyEffect call below, so the new preview is computed from
    // the image that was just replaced.
    if (keyCode == -5) {
      commitEffect();
    }
    if (keyCode == Canvas.KEY_NUM5) {
      commitEffect();
    }
    applyEffect();
  }
  
  /**
   * Held keys change the parameters in steps of 10 and skip both navigation and rotation. For
   * example, redShift 250 + 10 = 260, which is clamped to 255.
   */
  protected final void keyRepeated(int keyCode)
  {
    if (keyCode == Canvas.KEY_NUM2)
    {
      if (this.effectIndex == 8) {
        this.redShift += 10;
      }
      if (this.effectIndex == 9) {
        this.greenShift += 10;
      }
      if (this.effectIndex == 10) {
        this.blueShift += 10;
      }
      if (this.effectIndex == 11) {
        this.saturation += 10;
      }
    }
    if (keyCode == Canvas.KEY_NUM8)
    {
      if (this.effectIndex == 8) {
        this.redShift -= 10;
      }
      if (this.effectIndex == 9) {
        this.greenShift -= 10;
      }
      if (this.effectIndex == 10) {
        this.blueShift -= 10;
      }
      if (this.effectIndex == 11) {
        this.saturation -= 10;
      }
    }
    if (this.redShift > 255) {
      this.redShift = 255;
    }
    if (this.redShift < -255) {
      this.redShift = -255;
    }
    if (this.greenShift > 255) {
      this.greenShift = 255;
    }
    if (this.greenShift < -255) {
      this.greenShift = -255;
    }
    if (this.blueShift > 255) {
      this.blueShift = 255;
    }
    if (this.blueShift < -255) {
      this.blueShift = -255;
    }
    if (this.saturation < 0) {
      this.saturation = 0;
    }
    if (this.saturation > 255) {
      this.saturation = 255;
    }
    // Recomputed even when the key changed nothing.
    applyEffect();
  }
  
  protected final void keyReleased(int keyCode) {}
  
  protected final void pointerDragged(int x, int y) {}
  
  protected final void pointerPressed(int x, int y) {}
  
  protected final void pointerReleased(int x, int y) {}
}
