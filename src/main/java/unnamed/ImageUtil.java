/*
 * Holds an RGB colour that it writes as three or four bytes to a SwfWriter, and offers static
 * helpers that pull channels out of a packed 0xRRGGBB int and paint a vertical colour gradient
 * onto a MIDP Graphics, one horizontal line per row.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

/**
 * <p>封装了颜色输出及Graphics渐变绘制的类.
 */
public class ImageUtil
{
   /**
    * Channels written by writeRgb; the three-argument constructor sets each to 255, and the
    * no-argument one leaves them at 0.
    */
   private int red;
   private int green;
   private int blue;

   /**
    * 构造器, 红色, 绿色, 蓝色成分均设为255, 参数不被使用
    * @param r 红色
    * @param g 绿色
    * @param b 蓝色
    */
    public ImageUtil(int r, int g, int b)
    {
        red = 255;
        green = 255;
        blue = 255;
    }

    /**
    * 输出红色, 绿色, 蓝色成分至SwfWriter输出流
    * @param out SwfWriter流
    * @throws IOException 可能抛出IO异常
    */
   public final void writeRgb(SwfWriter out) throws IOException
   {
   	out.writeByte(red);
   	out.writeByte(green);
   	out.writeByte(blue);
   }

   /**
    * 输出带alpha的RGBA成分信息至SwfWriter输出流
    * @param out SwfWriter流
    * @throws IOException 可能抛出IO异常
    */
   public final void writeRgba(SwfWriter out) throws IOException
   {
   	writeRgb(out);
   	// Alpha is fixed at 255 whatever the colour.
   	out.writeByte(255);
   }

   /**
    * Empty constructor. */
   public ImageUtil() {
        super();
    }

    /* 颜色处理 ******************************************************************/

    public static int getRed(int color)
    { return color >> 16 & 255; }
    /**
     * Shift binds tighter than &, so this is (color >> 8) & 255; for 0x00FF8040, getRed gives 255
     * and getGreen gives 128.
     */
    public static int getGreen(int color)
    { return color >> 8 & 255; }

    /**
     * 从(0, 0)开始绘制垂直渐变, startX与startY不被使用
     */
    public static void drawGradientLine(
            Graphics g, int startColor, int endColor,
            int startX, int startY, int width, int height
    ) {
        int startR = getRed(startColor);
        int startG = getGreen(startColor);
        int endR = getRed(endColor);
        int endG = getGreen(endColor);
        int endB = endColor & 0xff;
        int startB = startColor & 0xff;
        int top = 0;
        int left = 0;
        try
        {
            int right = width + left;
            int bottom = height + top;

            for (int y = top; y < bottom; y++)
            {
                // Each channel is start + (y - (bottom-1)) * (end-start) / (bottom-1) +
                // (end-start), which gives start on row 0 and end on row bottom-1; e.g. red 0 to
                // 200 over 5 rows gives 0, 50, 100, 150, 200. A height of 1 makes the divisor
                // zero, and the catch below swallows the exception, so nothing is drawn.
                g.setColor(
                        startR + (y - bottom + 1) * (endR - startR)
                                / (bottom - top - 1) + (endR - startR),

                        startG + (y - bottom + 1) * (endG - startG)
                                / (bottom - top - 1) + (endG - startG),

                        startB + (y - bottom + 1) * (endB - startB)
                                / (bottom - top - 1) + (endB - startB)
                );
                g.drawLine(left, y, right - 1, y);
            }
        }
        catch (Throwable e){}
    }
}
