import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class M extends GameCanvas implements Runnable

	{
	public M(){super(false);setFullScreenMode(true);}
	public void paint(Graphics c)
		{
		c.drawImage(I,0,0,Graphics.LEFT|Graphics.TOP);
		}
	/**
	 * Any exception from the main loop ends the thread silently.
	 */
	public void run(){try{R();}catch(Exception e){}}
	/**
	 * KC keeps the last key pressed; KP holds the key currently down and drops to 0 on release, so
	 * the loops poll KP.
	 */
	public void keyPressed(int k){KC=k;KP=k;}
	public void keyReleased(int k){KP=0;}
	/**
	 * Conditions of the form (a OP b ? 0 : -1) are non-zero when a OP b is false, so this returns
	 * x when x < x2, i.e. the smaller of x and x2. The same reading applies to every such test in
	 * this class.
	 */
	public static int minx() throws Exception{if(0!=(x>=x2?0:-1))return x;else return x2;}
	public static int miny() throws Exception{if(0!=(y>=y2?0:-1))return y;else return y2;}
	public static int maxx() throws Exception{if(0!=(x<=x2?0:-1))return x;else return x2;}
	public static int maxy() throws Exception{if(0!=(y<=y2?0:-1))return y;else return y2;}
	public static Random RNG;
	public static Image I;
	public static int[]IC;
	public static int KP;
	public static M T;
	public static Graphics G;
	public static int KC;
	public static int x;
	public static int y;
	public static int r;
	public static int g;
	public static int b;
	public static int brush;
	public static int x2;
	public static int y2;
	public static int isset;
	public static int scale;
	public static int t1;
	public static int t2;
	public static int t3;
	public static Command ok;
	public static Command cancel;
	public static Command get;
	public static int xf;
	public static int yf;
	public static int zf;
	public static int zf2;
	public static int zxx;
	public static Image imgs;
	public static InputStream res;
	public static String f1;
	public static String f2;
	public static String f3;
	public static Image fi1;
	public static Image fi2;
	public static Image fi3;
	public static Image fit1;
	public static Image fit2;
	public static Image fit3;
	public static Image img;
	public static Image img2;
	public static Image zoom;
	public static Image palette;
	public static String ftext;
	public static String brs;
	public static String formtext;
	public static int keycode;
	public static int lastkey;
	public static int lastst;
	public static String path;
	public static int startposition;
	public static String mc_path;
	public static String mc_path2;
	public static String mc_data;
	public static String mc_fdata;
	public static String[]mc_array;
	public static int itemscount;
	public static int listsize;
	public static int position;
	public static int imgx;
	public static int imgy;
/**
 * Modal file browser that polls keys until an entry is chosen or the user cancels. It returns the
 * chosen file path, or "cancelled" for the key code -7. Directory entries end in '/' and drive
 * roots end in ":/".
 */
public static String filemanager(int fmmode) throws Exception	{
		int eoc=0;
		String answer=new String("");
		Image.createImage(1,1);
		Image.createImage(1,1);
		Image.createImage(1,1);
		Image.createImage(1,1);
		Image dirIcon=Image.createImage("/diricon.png");
		Image fileIcon=Image.createImage("/motorf.png");
		Image golden=Image.createImage("/icon-pict.png");
		Image diskIcon=Image.createImage("/disko.png");
// mc_path "/" differs from mc_path2 "", so the first showdir() call lists the roots.
mc_path=new String(String.valueOf('/'));
mc_path2=new String("");
position=1;
startposition=1;
showdir();
// Number of rows that fit below the 50 px header. For example, a 320 px screen with a 16 px font
// gives (320-50)/16 = 16 rows.
listsize=(I.getHeight()-50)/G.getFont().getHeight();
while(true){
		keycode=KP;
		G.setColor(255,255,255);
		G.fillRect(0,0,I.getWidth(),I.getHeight());
		for(int i=128;i<=255;i++)			{
			G.setColor(i,i,i);
			G.drawLine(i-128,50,i-128,I.getHeight());
			G.drawLine(I.getWidth()-i+128,0,I.getWidth()-i+128,50);
			};
		G.setColor(128,192,255);
		// The highlight bar and the icons are drawn only when the list has at least one entry.
		if(0!=(itemscount<=0?0:-1)){G.fillRect(0,50+G.getFont().getHeight()*(position-startposition),I.getWidth(),G.getFont().getHeight());};
		if(0!=(itemscount<=0?0:-1)){			for(int i=64;i<=85;i++)			{
			G.setColor(i*2,i*3,255);
			G.drawLine(I.getWidth()-(85-i),50+G.getFont().getHeight()*(position-startposition),I.getWidth()-(85-i),50+G.getFont().getHeight()*(position-startposition)+G.getFont().getHeight()-1);
			};};
		G.setColor(0,0,0);
		if(0!=(itemscount<=0?0:-1)){for(int i=startposition;i<=itemscount;i++)			{
			G.drawString(mc_array[i-1],15,50+G.getFont().getHeight()*(i-startposition),Graphics.LEFT|Graphics.TOP);
			// Icon choice is checked in order: drive root, then directory, then known image
			// extensions (case-insensitive), then the generic file icon.
			if(0!=(Lib_str.endwith(mc_array[i-1],":/")!=1?0:-1)){G.drawImage(diskIcon,0,50+G.getFont().getHeight()*(i-startposition),Graphics.LEFT|Graphics.TOP);}
 else{
			if(0!=(Lib_str.endwith(mc_array[i-1],String.valueOf('/'))!=1?0:-1)){G.drawImage(dirIcon,0,50+G.getFont().getHeight()*(i-startposition),Graphics.LEFT|Graphics.TOP);}
 else{
			if(0!=(Lib_str.endwith(new String(mc_array[i-1]).toLowerCase(),".png")!=1?0:-1)){G.drawImage(golden,0,50+G.getFont().getHeight()*(i-startposition),Graphics.LEFT|Graphics.TOP);}
 else{
			if(0!=(Lib_str.endwith(new String(mc_array[i-1]).toLowerCase(),".jpg")!=1?0:-1)){G.drawImage(golden,0,50+G.getFont().getHeight()*(i-startposition),Graphics.LEFT|Graphics.TOP);}
 else{
			if(0!=(Lib_str.endwith(new String(mc_array[i-1]).toLowerCase(),".jpeg")!=1?0:-1)){G.drawImage(golden,0,50+G.getFont().getHeight()*(i-startposition),Graphics.LEFT|Graphics.TOP);}
 else{
			if(0!=(Lib_str.endwith(new String(mc_array[i-1]).toLowerCase(),".bmp")!=1?0:-1)){G.drawImage(golden,0,50+G.getFont().getHeight()*(i-startposition),Graphics.LEFT|Graphics.TOP);}
 else{
			if(0!=(Lib_str.endwith(new String(mc_array[i-1]).toLowerCase(),".gif")!=1?0:-1)){G.drawImage(golden,0,50+G.getFont().getHeight()*(i-startposition),Graphics.LEFT|Graphics.TOP);}
 else{
			G.drawImage(fileIcon,0,50+G.getFont().getHeight()*(i-startposition),Graphics.LEFT|Graphics.TOP);
			}}}}}}}
			};};
		G.drawString(new StringBuffer().append(new StringBuffer().append(itemscount).toString()).append(" файлов/папок").toString(),5,0,Graphics.LEFT|Graphics.TOP);
		G.drawString(new StringBuffer().append("Папка: ").append(mc_path).toString(),5,25,Graphics.LEFT|Graphics.TOP);
		G.drawLine(0,50,I.getWidth(),50);
		G.setColor(255,255,255);
		G.fillRect(0,I.getHeight()-20,I.getWidth(),20);
		G.setColor(0,0,0);
		G.drawLine(0,I.getHeight()-20,I.getWidth(),I.getHeight()-20);
		G.drawString(new String("Отмена"),I.getWidth()-G.getFont().stringWidth(new String("Отмена")),I.getHeight()-10-G.getFont().getHeight()/2,Graphics.LEFT|Graphics.TOP);
		if(0!=(mc_path.compareTo("")==0?0:-1)){G.drawString(new String("Вверх"),0,I.getHeight()-10-G.getFont().getHeight()/2,Graphics.LEFT|Graphics.TOP);}
		// Game action 8 (FIRE) on a directory only sets mc_path2, and showdir() switches into it
		// later in the same pass. On a file it appends the entry to mc_path and ends the browser
		// with that path. Either way the cursor resets, and the loop waits for FIRE to be released
		// so that one press acts only once.
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)){if(0!=(Lib_str.endwith(mc_array[position-1],String.valueOf('/'))!=1?0:-1)){mc_path2=new String(new StringBuffer().append(mc_path).append(mc_array[position-1]).toString());}
		if(0!=(Lib_str.endwith(mc_array[position-1],String.valueOf('/'))==1?0:-1)){mc_path=new String(new StringBuffer().append(mc_path).append(mc_array[position-1]).toString());eoc=-1;answer=new String(mc_path);};position=1;startposition=1;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));};
		// Key code -7 cancels, and -6 steps up one level.
		if(0!=(keycode!=-7?0:-1)){answer=new String("cancelled");eoc=-1;};
		// step up one level: cut mc_path2 back to the previous '/'
		if(0!=(keycode!=-6?0:-1)){if(0!=(mc_path.compareTo("")==0?0:-1)){int u=mc_path2.length()-1;do{u--;}while(0==((S.gc(mc_path2,u)!=47?0:-1)|(u!=-1?0:-1)));String tmpPath=new String(mc_path2);mc_path2=new String("");tmpPath=tmpPath.substring(0,u+1);mc_path2=new String(tmpPath);startposition=1;}};
		// Game action 1 (UP) moves up, and the window start follows the cursor. The 100 ms sleep
		// sets the repeat rate while the key is held.
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=1?0:-1)){position--;if(0!=(position>=startposition?0:-1)){startposition=position;};Thread.sleep(100);};
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=6?0:-1)){position++;if(0!=(startposition+position<=listsize?0:-1)){startposition=position-listsize+2;};if(0!=(startposition+listsize-1<=itemscount?0:-1)){startposition=itemscount-listsize+2;};Thread.sleep(100);};
		// Clamp the cursor and window start to 1..itemscount after moving.
		if(0!=(position>=1?0:-1)){position=1;};
		if(0!=(position<=itemscount?0:-1)){position=itemscount;};
		if(0!=(startposition>=1?0:-1)){startposition=1;};
		if(0!=(startposition<=itemscount?0:-1)){startposition=itemscount;};
		showdir();
		M canvas=M.T;
		canvas.repaint();
		canvas.serviceRepaints();
		if(eoc!=0){break;}
		};
int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));
keycode=KP;
return answer;
	}
/**
 * Reloads mc_array only when mc_path2 differs from mc_path, then makes them equal. An empty path
 * lists the file-system roots. Otherwise it lists the directory with findfirst/findnext until the
 * next entry comes back as "".
 */
public static void showdir() throws Exception	{
		int u=0;
		int n=0;
if(0!=(mc_path.compareTo(mc_path2)==0?0:-1)){mc_path=new String(mc_path2);if(0!=(mc_path.compareTo("")!=0?0:-1)){
		// roots come as a '|'-separated list
		mc_data=new String(Lib_jsr75i.get_roots());mc_fdata=new String("");cleararray();n=1;u=0;do{mc_array[n-1]=new StringBuffer().append(mc_array[n-1]).append((char)(S.gc(mc_data,u))).toString();u++;if(0!=(S.gc(mc_data,u)!=124?0:-1)){u++;n++;}}while(u<mc_data.length());itemscount=n-1;}else{cleararray();n=1;mc_array[n-1]=Lib_jsr75ex.findfirst(mc_path);if(0!=(mc_array[n-1].compareTo("")==0?0:-1)){do{n++;mc_array[n-1]=Lib_jsr75ex.findnext();}while(0!=(mc_array[n-1].compareTo("")==0?0:-1));};itemscount=n-1;}}
	}
/**
 * Resets all 999 slots. A listing never holds more entries than mc_array has slots.
 */
public static void cleararray() throws Exception	{
		for(int u1=1;u1<=999;u1++){mc_array[u1-1]="";}
	}
/**
 * Program body. It loads fonts, asks for the canvas size, then runs the editor loop until key '0'
 * (48) and destroys the app.
 */
public static void R() throws Exception	{
RNG=new Random();
IC=new int[25];
KC=0;
KP=0;
img=Image.createImage(1,1);
img2=Image.createImage(1,1);
imgs=Image.createImage(1,1);
zoom=Image.createImage(1,1);
palette=Image.createImage(1,1);
x=0;
y=0;
r=0;
g=0;
b=0;
ftext=new String("");
brush=0;
brs=new String("");
x2=0;
y2=0;
isset=0;
scale=0;
t1=0;
t2=0;
t3=0;
res=null;
f1=new String("");
f2=new String("");
f3=new String("");
fi1=Image.createImage(1,1);
fi2=Image.createImage(1,1);
fi3=Image.createImage(1,1);
fit1=Image.createImage(1,1);
fit2=Image.createImage(1,1);
fit3=Image.createImage(1,1);
ok=new Command(new String(""),1,1);
cancel=new Command(new String(""),1,1);
get=new Command(new String(""),1,1);
xf=0;
yf=0;
zf=0;
zf2=0;
zxx=0;
imgx=0;
imgy=0;
formtext=new String("");
keycode=0;
lastkey=0;
lastst=0;
path=new String("");
mc_path=new String("");
mc_path2=new String("");
mc_data=new String("");
mc_fdata=new String("");
mc_array=new String[999];
IC[0]=0;
// Every slot starts as "", so the string appends in showdir() never see null.
do{mc_array[IC[0]]=new String("");IC[0]++;}while(IC[0]<=998);startposition=0;
itemscount=0;
listsize=0;
position=0;
Lib_font32.init(3);
// fontlist.dat holds three lines, and each names a font file and a matching "/<name>.png" image.
res=S.r("/fontlist.dat");
f1=new String(S.nl(res));
f2=new String(S.nl(res));
f3=new String(S.nl(res));
S.r(res);
Lib_font32.font(0);
Lib_font32.loadfont(f1);
Lib_font32.font(1);
Lib_font32.loadfont(f2);
Lib_font32.font(2);
Lib_font32.loadfont(f3);
fi1=Image.createImage(new StringBuffer().append(String.valueOf('/')).append(f1).append(".png").toString());
fi2=Image.createImage(new StringBuffer().append(String.valueOf('/')).append(f2).append(".png").toString());
fi3=Image.createImage(new StringBuffer().append(String.valueOf('/')).append(f3).append(".png").toString());
FW.F=new Form(new String(""));
FW.F.setCommandListener(FW.fw);
Display.getDisplay(FW.fw).setCurrent(FW.F);
FW.CD=FW.F;
FW.F.setTitle("JustPaint");
ok=new Command("OK",4,1);
FW.CD.addCommand(ok);
xf=FS.Lj("Ширина",new StringBuffer().append(I.getWidth()/2).toString(),3,2);
yf=FS.Lj("Высота",new StringBuffer().append(I.getHeight()/2).toString(),3,2);
Display.getDisplay(FW.fw).setCurrent(FW.F);
FW.CD=FW.F;
// Wait in 100 ms steps until the form listener posts a command, and clear it so the next dialog
// starts fresh.
do{Thread.sleep(100);get=FW.LC;FW.LC=null;}while(0==(get==null?0:-1));
// Sizes below 1 are raised to 1. If a command other than OK arrives, imgx and imgy stay 0.
if(0!=(get!=ok?0:-1)){imgx=S.parseInt(FS.ja(xf));imgy=S.parseInt(FS.ja(yf));if(0!=(imgx>=1?0:-1)){imgx=1;}if(0!=(imgy>=1?0:-1)){imgy=1;}};
Display.getDisplay(FW.fw).setCurrent(M.T);
FW.CD=M.T;
Lib_beta.createimage(imgx,imgy);
img=Lib_beta.getimage();
x=10;
y=10;
brush=1;
isset=0;
scale=2;
while(true){
		lastkey=keycode;
		keycode=KP;
		// lastst counts the frames the same key has been held, and it is 1 on a fresh press.
		if(0!=(keycode!=lastkey?0:-1)){lastst++;}else{lastst=1;};
		G.setColor(128,128,128);
		G.fillRect(0,0,I.getWidth(),I.getHeight());
		G.drawImage(img,0,0,Graphics.LEFT|Graphics.TOP);
		G.setColor(0,0,0);
		G.drawLine(x-3,y,x-1,y);
		G.drawLine(x+1,y,x+3,y);
		G.drawLine(x,y-3,x,y-1);
		G.drawLine(x,y+1,x,y+3);
		G.setColor(r,g,b);
		// isset is -1 while a two-point shape has its first corner fixed. It is ANDed with the
		// mode test, so the preview shows only then.
		if(0!=((brush!=3?0:-1)&isset)){G.drawLine(x2,y2,x,y);}
		if(0!=((brush!=4?0:-1)&isset)){G.drawRect(M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny());}
		if(0!=((brush!=5?0:-1)&isset)){G.drawArc(M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny(),0,360);}
		if(0!=((brush!=6?0:-1)&isset)){G.drawRoundRect(M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny(),10,10);}
		if(0!=((brush!=7?0:-1)&isset)){G.fillRect(M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny());}
		if(0!=((brush!=8?0:-1)&isset)){G.fillArc(M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny(),0,360);}
		if(0!=((brush!=9?0:-1)&isset)){G.fillRoundRect(M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny(),10,10);}
		if(0!=((brush!=10?0:-1)&isset)){G.drawString(ftext,x,y,Graphics.LEFT|Graphics.TOP);}
		// In paste mode the clipboard image img2 follows the cursor as a preview.
		if(0!=(brush!=14?0:-1)){G.drawImage(img2,x,y,Graphics.LEFT|Graphics.TOP);}
		G.setColor(255,0,0);
		if(0!=((brush!=11?0:-1)&isset)){G.drawRect(M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny());}
		if(0!=((brush!=12?0:-1)&isset)){G.drawRect(M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny());}
		if(0!=((brush!=13?0:-1)&isset)){G.drawRect(M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny());}
		// Spray mode outlines its 21 px target area, from x-10 to x+10.
		if(0!=(brush!=17?0:-1)){G.drawRect(x-10-1,y-10-1,20+2,20+2);}
		// Zoom source square, always shown at 80 px after scaling. Scale 2 takes 40x40, scale 4
		// takes 20x20, and scale 8 takes 10x10, all centred on the cursor. At scale 1 zoom keeps
		// the previous image and is not drawn.
		if(0!=(scale!=2?0:-1)){zoom=S.ii(x-10*2,y-10*2,10*4,10*4);}
		if(0!=(scale!=4?0:-1)){zoom=S.ii(x-5*2,y-5*2,5*4,5*4);}
		if(0!=(scale!=8?0:-1)){zoom=S.ii(x-5,y-5,5*2,5*2);}
		zoom=Lib_canvas.resize_image(zoom,zoom.getWidth()*scale,zoom.getHeight()*scale);
		if(0!=(scale==1?0:-1)){G.drawImage(zoom,I.getWidth()-80,I.getHeight()-100,Graphics.LEFT|Graphics.TOP);G.setColor(0,0,0);G.drawString(new StringBuffer().append(new StringBuffer().append("Zoom: ").append(new StringBuffer().append(scale).toString()).toString()).append((char)(120)).toString(),I.getWidth()-80,I.getHeight()-120,Graphics.LEFT|Graphics.TOP);G.setColor(255,255,255);G.drawString(new StringBuffer().append(new StringBuffer().append("Zoom: ").append(new StringBuffer().append(scale).toString()).toString()).append((char)(120)).toString(),I.getWidth()-80-1,I.getHeight()-120-1,Graphics.LEFT|Graphics.TOP);}
		G.setColor(192,192,255);
		G.fillRect(0,I.getHeight()-20,I.getWidth(),20);
		G.setColor(0,0,0);
		if(0!=(brush!=1?0:-1)){brs=new String(" (Карандаш)");}
		if(0!=(brush!=3?0:-1)){brs=new String(" (Линия)");}
		if(0!=(brush!=4?0:-1)){brs=new String(" (Прямоугольник)");}
		if(0!=(brush!=5?0:-1)){brs=new String(" (Эллипс)");}
		if(0!=(brush!=6?0:-1)){brs=new String(" (Скр.прямоугольник)");}
		if(0!=(brush!=7?0:-1)){brs=new String(" (Закр.прямоугольник)");}
		if(0!=(brush!=8?0:-1)){brs=new String(" (Закр.эллипс)");}
		if(0!=(brush!=9?0:-1)){brs=new String(" (Закр.скр.прямоугольник)");}
		if(0!=(brush!=10?0:-1)){brs=new String(" (Текст)");}
		// These checks run in order, so the later assignment wins. A brush that is down overrides
		// " (Кисть)".
		if(0!=(brush!=2?0:-1)){brs=new String(" (Кисть)");}
		if(0!=((brush!=2?0:-1)&isset)){brs=new String(" (Кисть - опущена)");}
		if(0!=(brush!=11?0:-1)){brs=new String(" (Обрезка)");}
		if(0!=(brush!=12?0:-1)){brs=new String(" (Копирование)");}
		if(0!=(brush!=13?0:-1)){brs=new String(" (Вырезка)");}
		if(0!=(brush!=14?0:-1)){brs=new String(" (Вставка)");}
		if(0!=(brush!=15?0:-1)){brs=new String(" (Пипетка)");}
		if(0!=(brush!=16?0:-1)){brs=new String(" (Полная заливка)");}
		if(0!=(brush!=17?0:-1)){brs=new String(" (Распыление)");}
		G.drawString(new StringBuffer().append(new StringBuffer().append(new StringBuffer().append(x).toString()).append(new String(",")).toString()).append(new StringBuffer().append(y).toString()).append(brs).toString(),5,I.getHeight()-10-G.getFont().getHeight()/2,Graphics.LEFT|Graphics.TOP);
		G.setColor(r,g,b);
		G.fillRect(I.getWidth()-18,I.getHeight()-18,16,16);
		G.setColor(0,0,0);
		G.drawRect(I.getWidth()-18,I.getHeight()-18,16,16);
		// move one step on a fresh press, then keep moving after the key has been held for a while
		if(0!=(lastst!=1?0:-1)){if(0!=((keycode!=0?T.getGameAction(keycode):0)!=1?0:-1)){y--;}if(0!=((keycode!=0?T.getGameAction(keycode):0)!=6?0:-1)){y++;}if(0!=((keycode!=0?T.getGameAction(keycode):0)!=5?0:-1)){x++;}if(0!=((keycode!=0?T.getGameAction(keycode):0)!=2?0:-1)){x--;}}
		// Auto-repeat starts once the same key has been held for more than 10 frames.
		if(0!=(lastst<=10?0:-1)){if(0!=((keycode!=0?T.getGameAction(keycode):0)!=1?0:-1)){y--;}if(0!=((keycode!=0?T.getGameAction(keycode):0)!=6?0:-1)){y++;}if(0!=((keycode!=0?T.getGameAction(keycode):0)!=5?0:-1)){x++;}if(0!=((keycode!=0?T.getGameAction(keycode):0)!=2?0:-1)){x--;}}
		if(0!=(keycode!=35?0:-1)){setcolordialog();}
		// Key '1' cycles the brush mode 1..17 and drops any half-finished shape. The loop then
		// waits for release.
		if(0!=(keycode!=49?0:-1)){if(0!=(++brush!=18?0:-1)){brush=1;}isset=0;do{Thread.sleep(25);}while(0!=(KP!=49?0:-1));}
		// Key '3' cycles the zoom: 2, 4, 8, then 16 becomes 1, then 2.
		if(0!=(keycode!=51?0:-1)){scale=scale*2;if(0!=(scale!=16?0:-1)){scale=1;}while(0!=(KP!=51?0:-1)){}}
		// Key '7' loads an image through the browser and rebuilds the canvas at that image's size.
		// A browser result of "cancelled" leaves the canvas unchanged.
		if(0!=(keycode!=55?0:-1)){path=new String(filemanager(0));if(0!=(path.compareTo("cancelled")==0?0:-1)){img=Lib_imloadjsr75.loadimage(new StringBuffer().append(String.valueOf('/')).append(path).toString());Lib_beta.createimage(0,0);Lib_memclean.clean();Lib_beta.createimage(img.getWidth(),img.getHeight());Lib_beta.replace();G.drawImage(img,0,0,Graphics.LEFT|Graphics.TOP);Lib_beta.replace();Lib_memclean.clean();};while(0!=(KP!=55?0:-1)){}}
		// Key '*' opens the save form. The white-to-transparent and half-transparency options
		// apply to a copy (imgs) before it is written as PNG.
		if(0!=(keycode!=42?0:-1)){FW.F=new Form(new String(""));FW.F.setCommandListener(FW.fw);Display.getDisplay(FW.fw).setCurrent(FW.F);FW.CD=FW.F;FW.F.setTitle("JustPaint >> сохранить");ok=new Command("OK",4,1);cancel=new Command("Cancel",4,1);FW.CD.addCommand(ok);FW.CD.addCommand(cancel);xf=FS.Lj("Путь","c:/other/a.png",200,0);yf=FS.Lj("Настройки",2);zf=FS.I(yf,"Сделать белый цвет прозрачным");zf2=FS.I(yf,"Сделать картинку полупрозрачной (если прозрачность уже есть, она будет усилена)");Display.getDisplay(FW.fw).setCurrent(FW.F);FW.CD=FW.F;do{Thread.sleep(100);get=FW.LC;FW.LC=null;}while(0==(get==null?0:-1));if(0!=(get!=ok?0:-1)){imgs=img;if(0!=FS.L(yf,zf)){Lib_alpha.settransparentcolor(255,255,255);imgs=Lib_alpha.setopaque(imgs,255);}if(0!=FS.L(yf,zf2)){imgs=Lib_effects.change(imgs,0,-128);}formtext=new String(FS.ja(xf));FW.F=new Form(new String(""));FW.F.setCommandListener(FW.fw);Display.getDisplay(FW.fw).setCurrent(FW.F);FW.CD=FW.F;FW.F.setTitle("JustPaint >> сохранить");zxx=FW.F.append("Идет сохранение...");zxx=FW.F.append("Пожалуйста, подождите.");if(0!=(Lib_png3.save_png(imgs,formtext)!=1?0:-1)){}};Display.getDisplay(FW.fw).setCurrent(M.T);FW.CD=M.T;while(0!=(KP!=42?0:-1)){}}
		// Each edit is drawn between a pair of Lib_beta.replace() calls, and img is then reread
		// with getimage() so that later frames show the result.
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)&brush==1){Lib_beta.replace();G.setColor(r,g,b);G.fillRect(x,y,1,1);Lib_beta.replace();img=Lib_beta.getimage();}
		// Two-press shapes: the first FIRE fixes corner (x2,y2) and sets isset to -1, and the
		// second FIRE draws between that corner and the cursor. minx..maxy normalise the corners,
		// so the shape can be drawn in any direction.
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)&brush==3){if(0!=~isset){isset=-1;x2=x;y2=y;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}else{Lib_beta.replace();G.setColor(r,g,b);G.drawLine(x2,y2,x,y);Lib_beta.replace();img=Lib_beta.getimage();isset=0;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}}
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)&brush==4){if(0!=~isset){isset=-1;x2=x;y2=y;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}else{Lib_beta.replace();G.setColor(r,g,b);G.drawRect(M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny());Lib_beta.replace();img=Lib_beta.getimage();isset=0;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}}
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)&brush==6){if(0!=~isset){isset=-1;x2=x;y2=y;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}else{Lib_beta.replace();G.setColor(r,g,b);G.drawRoundRect(M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny(),10,10);Lib_beta.replace();img=Lib_beta.getimage();isset=0;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}}
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)&brush==5){if(0!=~isset){isset=-1;x2=x;y2=y;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}else{Lib_beta.replace();G.setColor(r,g,b);G.drawArc(M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny(),0,360);Lib_beta.replace();img=Lib_beta.getimage();isset=0;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}}
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)&brush==7){if(0!=~isset){isset=-1;x2=x;y2=y;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}else{Lib_beta.replace();G.setColor(r,g,b);G.fillRect(M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny());Lib_beta.replace();img=Lib_beta.getimage();isset=0;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}}
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)&brush==8){if(0!=~isset){isset=-1;x2=x;y2=y;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}else{Lib_beta.replace();G.setColor(r,g,b);G.fillArc(M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny(),0,360);Lib_beta.replace();img=Lib_beta.getimage();isset=0;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}}
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)&brush==9){if(0!=~isset){isset=-1;x2=x;y2=y;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}else{Lib_beta.replace();G.setColor(r,g,b);G.fillRoundRect(M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny(),10,10);Lib_beta.replace();img=Lib_beta.getimage();isset=0;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}}
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)&brush==10){if(0!=~isset){isset=-1;ftext=new String(requeststring("Текст",""));int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}else{Lib_beta.replace();G.setColor(r,g,b);G.drawString(ftext,x,y,Graphics.LEFT|Graphics.TOP);Lib_beta.replace();img=Lib_beta.getimage();isset=0;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}}
		// Brush mode 2 flips isset between 0 and -1 (XOR with all ones) on each FIRE. While the
		// flag is -1, the next line paints a pixel on every frame.
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)&brush==2){isset=isset^0xffffffff;Lib_beta.replace();G.setColor(r,g,b);G.fillRect(x,y,1,1);Lib_beta.replace();img=Lib_beta.getimage();int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}
		if(0!=((brush!=2?0:-1)&isset)){Lib_beta.replace();G.setColor(r,g,b);G.fillRect(x,y,1,1);Lib_beta.replace();img=Lib_beta.getimage();}
		// Crop replaces the canvas with the selected rectangle and recreates the drawing target at
		// its size.
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)&brush==11){if(0!=~isset){isset=-1;x2=x;y2=y;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}else{img=S.ii(img,M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny());Lib_beta.createimage(0,0);Lib_beta.createimage(img.getWidth(),img.getHeight());Lib_beta.replace();G.drawImage(img,0,0,Graphics.LEFT|Graphics.TOP);Lib_beta.replace();isset=0;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}}
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)&brush==12){if(0!=~isset){isset=-1;x2=x;y2=y;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}else{img2=S.ii(img,M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny());isset=0;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}}
		// Cut copies the selection to img2, then fills the area with white.
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)&brush==13){if(0!=~isset){isset=-1;x2=x;y2=y;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}else{img2=S.ii(img,M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny());isset=0;Lib_beta.replace();G.setColor(255,255,255);G.fillRect(M.minx(),M.miny(),M.maxx()-M.minx(),M.maxy()-M.miny());Lib_beta.replace();img=Lib_beta.getimage();isset=0;int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}}
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)&brush==14){Lib_beta.replace();G.drawImage(img2,x,y,Graphics.LEFT|Graphics.TOP);Lib_beta.replace();img=Lib_beta.getimage();int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}
		// The eyedropper takes r, g and b from the canvas pixel under the cursor.
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)&brush==15){r=Lib_effects.get(img,x,y,1);g=Lib_effects.get(img,x,y,2);b=Lib_effects.get(img,x,y,3);int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}
		// Fill recolours every pixel that matches the colour under the cursor, across the whole
		// image.
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)&brush==16){t1=Lib_effects.get(img,x,y,1);t2=Lib_effects.get(img,x,y,2);t3=Lib_effects.get(img,x,y,3);img=Lib_effects.changecolor(img,t1,t2,t3,255,r,g,b);Lib_beta.replace();G.drawImage(img,0,0,Graphics.LEFT|Graphics.TOP);Lib_beta.replace();int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));}
		// spray: one random pixel within 10 px of the cursor
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)&brush==17){Lib_beta.replace();G.setColor(r,g,b);G.fillRect(x-10+(RNG.nextInt()&-1>>>1)%(10+10+1),y-10+(RNG.nextInt()&-1>>>1)%(10+10+1),1,1);Lib_beta.replace();img=Lib_beta.getimage();}
		if(0!=(keycode!=57?0:-1)){effectsbrowser();}
		// Key code -8 must still be held after 1 s to open the new-canvas form. A new canvas also
		// puts the cursor back at (10,10).
		if(0!=(keycode!=-8?0:-1)){Thread.sleep(1000);if(0!=(KP!=-8?0:-1)){FW.F=new Form(new String(""));FW.F.setCommandListener(FW.fw);Display.getDisplay(FW.fw).setCurrent(FW.F);FW.CD=FW.F;FW.F.setTitle("JustPaint");ok=new Command("OK",4,1);cancel=new Command("Отмена",4,1);FW.CD.addCommand(ok);FW.CD.addCommand(cancel);xf=FS.Lj("Ширина",new StringBuffer().append(I.getWidth()/2).toString(),3,2);yf=FS.Lj("Высота",new StringBuffer().append(I.getHeight()/2).toString(),3,2);Display.getDisplay(FW.fw).setCurrent(FW.F);FW.CD=FW.F;do{Thread.sleep(100);get=FW.LC;FW.LC=null;}while(0==(get==null?0:-1));if(0!=(get!=ok?0:-1)){imgx=S.parseInt(FS.ja(xf));imgy=S.parseInt(FS.ja(yf));if(0!=(imgx>=1?0:-1)){imgx=1;}if(0!=(imgy>=1?0:-1)){imgy=1;}Lib_beta.createimage(imgx,imgy);img=Lib_beta.getimage();x=10;y=10;};Display.getDisplay(FW.fw).setCurrent(M.T);FW.CD=M.T;while(0!=(KP!=-8?0:-1)){}}}
		M canvas=M.T;
		canvas.repaint();
		canvas.serviceRepaints();
		if(keycode==48){break;}
		};
FW.fw.destroyApp(true);
	}
/**
 * Shows a one-field text form and returns its text on OK. For any other command it returns "".
 */
public static String requeststring(String caption,String def) throws Exception	{
		String result=new String("");
		FW.F=new Form(new String(""));
		FW.F.setCommandListener(FW.fw);
		Display.getDisplay(FW.fw).setCurrent(FW.F);
		FW.CD=FW.F;
		FW.F.setTitle("JustPaint");
		ok=new Command("OK",4,1);
		FW.CD.addCommand(ok);
		xf=FS.Lj(caption,def,100,0);
		Display.getDisplay(FW.fw).setCurrent(FW.F);
		FW.CD=FW.F;
		do{Thread.sleep(100);get=FW.LC;FW.LC=null;}while(0==(get==null?0:-1));
		if(0!=(get!=ok?0:-1)){result=new String(FS.ja(xf));};
		Display.getDisplay(FW.fw).setCurrent(M.T);
		FW.CD=M.T;
return result	;
	}
/**
 * Colour picker with three pages: 1 is RGB, 2 is the palette, 3 is grey. Keys '1' and '3' switch
 * pages, and '#' (35) leaves.
 */
public static void setcolordialog() throws Exception	{
		int selection=0;
		int mxc=0;
		int myc=0;
		// Wait for the opening '#' to be released, so the same press does not close the picker at
		// once.
		while(0!=(KP!=35?0:-1)){}
selection=1;
palette=Image.createImage("/palette.png");
palette=Lib_canvas.resize_image(palette,I.getWidth(),I.getHeight()-29);
mxc=I.getWidth()/2;
myc=I.getHeight()/2+30;
while(true){
// RGB page: keys 4/7, 5/8 and 6/9 raise or lower R, G and B. Each channel wraps, so 256 becomes 0
// and -1 becomes 255.
keycode=KP;if(0!=(selection!=1?0:-1)){G.setColor(0,0,0);G.fillRect(0,0,I.getWidth(),I.getHeight());G.setColor(255,255,255);G.drawString(new String("RGB"),I.getWidth()/2-G.getFont().stringWidth(new String("RGB"))/2,15-G.getFont().getHeight()/2,Graphics.LEFT|Graphics.TOP);G.drawString(new String("3 >>"),I.getWidth()-G.getFont().stringWidth(new String("3 >>")),15-G.getFont().getHeight()/2,Graphics.LEFT|Graphics.TOP);G.drawString(new String("<< 1"),0,15-G.getFont().getHeight()/2,Graphics.LEFT|Graphics.TOP);G.setColor(r,g,b);G.fillRect(5,35,I.getWidth()-10,I.getHeight()-80);G.setColor(255,255,255);G.drawRect(5,35,I.getWidth()-10,I.getHeight()-80);G.setColor(r,0,0);G.fillRect(5,I.getHeight()-40,(I.getWidth()-20)/3,35);G.setColor(0,g,0);G.fillRect(10+(I.getWidth()-20)/3,I.getHeight()-40,(I.getWidth()-20)/3,35);G.setColor(0,0,b);G.fillRect(10+(I.getWidth()-20)/3*2+5,I.getHeight()-40,(I.getWidth()-20)/3,35);G.setColor(255,255,255);G.drawString(new StringBuffer().append(r).toString(),(5+(I.getWidth()-20)/3)/2-G.getFont().stringWidth(new StringBuffer().append(r).toString())/2,I.getHeight()-40+35/2-G.getFont().getHeight()/2,Graphics.LEFT|Graphics.TOP);G.drawString(new StringBuffer().append(g).toString(),((10+(I.getWidth()-20)/3)*2+(I.getWidth()-20)/3)/2-G.getFont().stringWidth(new StringBuffer().append(g).toString())/2,I.getHeight()-40+35/2-G.getFont().getHeight()/2,Graphics.LEFT|Graphics.TOP);G.drawString(new StringBuffer().append(b).toString(),((10+(I.getWidth()-20)/3*2+5)*2+(I.getWidth()-20)/3)/2-G.getFont().stringWidth(new StringBuffer().append(b).toString())/2,I.getHeight()-40+35/2-G.getFont().getHeight()/2,Graphics.LEFT|Graphics.TOP);if(0!=(keycode!=52?0:-1)){r++;}if(0!=(keycode!=55?0:-1)){r--;}if(0!=(keycode!=53?0:-1)){g++;}if(0!=(keycode!=56?0:-1)){g--;}if(0!=(keycode!=54?0:-1)){b++;}if(0!=(keycode!=57?0:-1)){b--;}if(0!=(r!=256?0:-1)){r=0;}if(0!=(g!=256?0:-1)){g=0;}if(0!=(b!=256?0:-1)){b=0;}if(0!=(r!=-1?0:-1)){r=255;}if(0!=(g!=-1?0:-1)){g=255;}if(0!=(b!=-1?0:-1)){b=255;}}
// The cursor is clamped to the palette area, which starts at y=30. The colour is read at palette
// coordinates (mxc, myc-30).
if(0!=(selection!=2?0:-1)){G.setColor(0,0,0);G.fillRect(0,0,I.getWidth(),I.getHeight());G.setColor(255,255,255);G.drawString(new String("Палитра"),I.getWidth()/2-G.getFont().stringWidth(new String("Палитра"))/2,15-G.getFont().getHeight()/2,Graphics.LEFT|Graphics.TOP);G.drawString(new String("3 >>"),I.getWidth()-G.getFont().stringWidth(new String("3 >>")),15-G.getFont().getHeight()/2,Graphics.LEFT|Graphics.TOP);G.drawString(new String("<< 1"),0,15-G.getFont().getHeight()/2,Graphics.LEFT|Graphics.TOP);G.drawImage(palette,0,30,Graphics.LEFT|Graphics.TOP);G.drawLine(mxc-5,myc,mxc-1,myc);G.drawLine(mxc+1,myc,mxc+5,myc);G.drawLine(mxc,myc-5,mxc,myc-1);G.drawLine(mxc,myc+1,mxc,myc+5);if(0!=(keycode!=50?0:-1)){myc--;}if(0!=(keycode!=56?0:-1)){myc++;}if(0!=(keycode!=52?0:-1)){mxc--;}if(0!=(keycode!=54?0:-1)){mxc++;}if(0!=(mxc>=0?0:-1)){mxc=0;}if(0!=(myc>=30?0:-1)){myc=30;}if(0!=(mxc<=I.getWidth()?0:-1)){mxc=I.getWidth();}if(0!=(myc<=I.getHeight()?0:-1)){myc=I.getHeight();}r=Lib_effects.get(palette,mxc,myc-30,1);g=Lib_effects.get(palette,mxc,myc-30,2);b=Lib_effects.get(palette,mxc,myc-30,3);G.setColor(r,g,b);G.fillRect(5+G.getFont().stringWidth(new String("<< 1")),5,20,20);G.setColor(255,255,255);G.drawRect(5+G.getFont().stringWidth(new String("<< 1")),5,20,20);}
// The grey page forces g and b to equal r, and every digit key moves all three together.
if(0!=(selection!=3?0:-1)){g=r;b=r;G.setColor(0,0,0);G.fillRect(0,0,I.getWidth(),I.getHeight());G.setColor(255,255,255);G.drawString(new String("Оттенок серого"),I.getWidth()/2-G.getFont().stringWidth(new String("Оттенок серого"))/2,15-G.getFont().getHeight()/2,Graphics.LEFT|Graphics.TOP);G.drawString(new String("3 >>"),I.getWidth()-G.getFont().stringWidth(new String("3 >>")),15-G.getFont().getHeight()/2,Graphics.LEFT|Graphics.TOP);G.drawString(new String("<< 1"),0,15-G.getFont().getHeight()/2,Graphics.LEFT|Graphics.TOP);G.setColor(r,g,b);G.fillRect(5,35,I.getWidth()-10,I.getHeight()-40);G.setColor(255,255,255);G.drawRect(5,35,I.getWidth()-10,I.getHeight()-40);if(0!=(keycode!=52?0:-1)){r++;g++;b++;}if(0!=(keycode!=55?0:-1)){r--;g--;b--;}if(0!=(keycode!=53?0:-1)){r++;g++;b++;}if(0!=(keycode!=56?0:-1)){r--;g--;b--;}if(0!=(keycode!=54?0:-1)){r++;g++;b++;}if(0!=(keycode!=57?0:-1)){r--;g--;b--;}if(0!=(r!=256?0:-1)){r=0;}if(0!=(g!=256?0:-1)){g=0;}if(0!=(b!=256?0:-1)){b=0;}if(0!=(r!=-1?0:-1)){r=255;}if(0!=(g!=-1?0:-1)){g=255;}if(0!=(b!=-1?0:-1)){b=255;}}
if(0!=(keycode!=49?0:-1)){selection--;while(0!=(KP!=49?0:-1)){}}
if(0!=(keycode!=51?0:-1)){selection++;while(0!=(KP!=51?0:-1)){}}
// Pages wrap from 0 to 3 and from 4 to 1.
if(0!=(selection>=1?0:-1)){selection=3;}
if(0!=(selection<=3?0:-1)){selection=1;}
M canvas=M.T;
canvas.repaint();
canvas.serviceRepaints();
if(keycode==35){break;}
};
while(0!=(KP!=35?0:-1)){};
	}
/**
 * Effect preview. LEFT and RIGHT cycle the modes -1..8 with wraparound, and UP and DOWN adjust
 * saturation or rotation. FIRE leaves and applies the selected effect to img; mode -1 leaves img
 * as it was.
 */
public static void effectsbrowser() throws Exception	{
		Image modImg=Image.createImage(1,1);
		int percent=0;
		int angle=0;
		int effectmode=0;
		String filtName=new String("");
		String filt2Name=new String("");
		effectmode=-1;
		modImg=img;
		percent=50;
		while(true){
keycode=KP;G.setColor(0,0,0);
		G.fillRect(0,0,I.getWidth(),I.getHeight());
		// Clip the preview between the 30 px title bar and the 30 px bottom bar.
		G.setClip(0,30,I.getWidth(),I.getHeight()-30-30);
		G.drawImage(modImg,I.getWidth()/2-modImg.getWidth()/2,I.getHeight()/2-modImg.getHeight()/2,Graphics.LEFT|Graphics.TOP);
		G.setClip(0,0,I.getWidth(),I.getHeight());
		G.setColor(255,255,255);
		if(0!=(effectmode!=-1?0:-1)){filtName=new String("Нет эффекта");}
		if(0!=(effectmode!=0?0:-1)){filtName=new String("Обесцвечивание");}
		if(0!=(effectmode!=1?0:-1)){filtName=new String("Негатив");}
		if(0!=(effectmode!=2?0:-1)){filtName=new String("Затемнение");}
		if(0!=(effectmode!=3?0:-1)){filtName=new String("Осветление");}
		if(0!=(effectmode!=4?0:-1)){filtName=new String("Сепия");}
		if(0!=(effectmode!=5?0:-1)){filtName=new String("Шум");}
		if(0!=(effectmode!=6?0:-1)){filtName=new String("Насыщенность");}
		if(0!=(effectmode!=7?0:-1)){filtName=new String("Вращение");}
		if(0!=(effectmode!=8?0:-1)){filtName=new String("Искажение");}
		if(0!=(effectmode!=-1?0:-1)){filt2Name=new String("< OK >");}
		if(0!=(effectmode!=0?0:-1)){filt2Name=new String("< Применить >");}
		if(0!=(effectmode!=1?0:-1)){filt2Name=new String("< Применить >");}
		if(0!=(effectmode!=2?0:-1)){filt2Name=new String("< Применить >");}
		if(0!=(effectmode!=3?0:-1)){filt2Name=new String("< Применить >");}
		if(0!=(effectmode!=4?0:-1)){filt2Name=new String("< Применить >");}
		if(0!=(effectmode!=5?0:-1)){filt2Name=new String("< Применить >");}
		if(0!=(effectmode!=6?0:-1)){filt2Name=new String("< - > < Применить > < + >");}
		if(0!=(effectmode!=7?0:-1)){filt2Name=new String("< - > < Применить > < + >");}
		if(0!=(effectmode!=8?0:-1)){filt2Name=new String("< Применить >");}
		G.drawString(filtName,I.getWidth()/2-G.getFont().stringWidth(filtName)/2,15-G.getFont().getHeight()/2,Graphics.LEFT|Graphics.TOP);
		G.drawString(filt2Name,I.getWidth()/2-G.getFont().stringWidth(filt2Name)/2,I.getHeight()-15-G.getFont().getHeight()/2,Graphics.LEFT|Graphics.TOP);
		if(0!=(effectmode!=6?0:-1)){G.setColor(255,255,255);G.fillRect(I.getWidth()-10,I.getHeight()/2-50,5,105);G.setColor(0,0,0);G.drawRect(I.getWidth()-10,I.getHeight()/2-50,5,105);G.setColor(255,255,255);G.fillRect(I.getWidth()-15,I.getHeight()/2-50+percent,15,5);G.setColor(0,0,0);G.drawRect(I.getWidth()-15,I.getHeight()/2-50+percent,15,5);}
		if(0!=(effectmode!=7?0:-1)){G.setColor(255,255,255);G.fillRect(I.getWidth()-10,I.getHeight()/2-60,5,125);G.setColor(0,0,0);G.drawRect(I.getWidth()-10,I.getHeight()/2-60,5,125);G.setColor(255,255,255);G.fillRect(I.getWidth()-15,I.getHeight()/2-60+angle,15,5);G.setColor(0,0,0);G.drawRect(I.getWidth()-15,I.getHeight()/2-60+angle,15,5);}
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=1?0:-1)&effectmode==6){percent--;if(0!=(percent>=0?0:-1)){percent=0;}modImg=Lib_effects.saturation(img,percent);}
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=6?0:-1)&effectmode==6){percent++;if(0!=(percent<=100?0:-1)){percent=100;}modImg=Lib_effects.saturation(img,percent);}
		// angle is kept in 0..120 and passed as angle*3, which gives 0..360.
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=1?0:-1)&effectmode==7){angle--;if(0!=(angle>=0?0:-1)){angle=0;}modImg=Lib_turn.rotate(img,angle*3);}
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=6?0:-1)&effectmode==7){angle++;if(0!=(angle<=120?0:-1)){angle=120;}modImg=Lib_turn.rotate(img,angle*3);}
		// Each step rebuilds the preview from the unmodified img, so effects never stack while
		// browsing.
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=5?0:-1)){effectmode++;if(0!=(effectmode!=9?0:-1)){effectmode=-1;}if(0!=(effectmode!=-1?0:-1)){modImg=img;}if(0!=((effectmode<0?0:-1)&(effectmode>5?0:-1))){modImg=Lib_effects.effect(img,effectmode);}if(0!=(effectmode!=6?0:-1)){modImg=Lib_effects.saturation(img,percent*2);}if(0!=(effectmode!=7?0:-1)){modImg=Lib_turn.rotate(img,angle*3);}if(0!=(effectmode!=8?0:-1)){modImg=Lib_effects.effect(img,6);}int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=5?0:-1));}
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=2?0:-1)){effectmode--;if(0!=(effectmode!=-2?0:-1)){effectmode=8;}if(0!=(effectmode!=-1?0:-1)){modImg=img;}if(0!=((effectmode<0?0:-1)&(effectmode>5?0:-1))){modImg=Lib_effects.effect(img,effectmode);}if(0!=(effectmode!=6?0:-1)){modImg=Lib_effects.saturation(img,percent*2);}if(0!=(effectmode!=7?0:-1)){modImg=Lib_turn.rotate(img,angle*3);}if(0!=(effectmode!=8?0:-1)){modImg=Lib_effects.effect(img,6);}int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=2?0:-1));}
		M canvas=M.T;
		canvas.repaint();
		canvas.serviceRepaints();
		if(0!=((keycode!=0?T.getGameAction(keycode):0)!=8?0:-1)){break;}
		};
int k;do{k=KP;}while(0!=((k!=0?T.getGameAction(k):0)!=8?0:-1));
// The chosen effect is applied again to img here, and the drawing target is rebuilt at the
// result's size, because rotation can change the image size.
if(0!=((effectmode<0?0:-1)&(effectmode>5?0:-1))){img=Lib_effects.effect(img,effectmode);}
if(0!=(effectmode!=6?0:-1)){img=Lib_effects.saturation(img,percent*2);}
if(0!=(effectmode!=7?0:-1)){img=Lib_turn.rotate(img,angle*3);}
if(0!=(effectmode!=8?0:-1)){img=Lib_effects.effect(img,6);}
Lib_beta.createimage(img.getWidth(),img.getHeight());
Lib_beta.replace();
G.drawImage(img,0,0,Graphics.LEFT|Graphics.TOP);
Lib_beta.replace();
	}
	}
