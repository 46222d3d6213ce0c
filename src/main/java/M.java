/*
 * A full-screen paint editor on a GameCanvas. R() asks for a picture size, then loops until key 0:
 * each pass samples the held key from KP, redraws the picture, cursor, tool preview, magnifier and
 * status panel through G, and applies the current brush when FIRE is pressed. filemanager,
 * setcolordialog, effectsbrowser and requeststring are blocking loops called from that loop, and
 * each waits for its exit key to be released before it returns, so the editor does not act on the
 * same press. All state is static and shared: cursor x and y, anchor x2 and y2, armed, colour r, g
 * and b, the picture img and the file-list fields. Form dialogs poll FW.LC every 100 ms and
 * compare the command they take against ok by identity. I, G and T are read but never assigned in
 * this class, so they must be set before run() starts R().
 */
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.GameCanvas;

public class M extends GameCanvas implements Runnable {
    public static Random RNG;
    public static Image I;
    public static M T;
    public static Graphics G;
    public static int KC;
    /**
     * Written by the key-event calls and read by the editor thread inside empty spin loops such as
     * while(KP == key). volatile makes each spin read the current value rather than one cached
     * copy.
     */
    public static volatile int KP;
    public static int[] IC;
    public static int b;
    /**
     * Rotation read from the brush 18 form and passed to Lib_turn.rotate when the shape is built.
     */
    public static int angle;
    /**
     * Current tool id, 1..19. The editor loop advances it with key 1, and each tool's preview,
     * status label and FIRE action is chosen by comparing against it.
     */
    public static int brush;
    public static String brushName;
    public static Command cancel;
    /**
     * The three font names are the first three lines of /fontlist.dat, read in R. Each name is
     * handed to Lib_font32.loadfont and also names a /<name>.png resource.
     */
    public static String fontName1;
    public static String fontName2;
    public static String fontName3;
    public static Image fontImage1;
    public static Image fontImage2;
    public static Image fontImage3;
    public static Image fit1;
    public static Image fit2;
    public static Image fit3;
    /**
     * Path typed in the save form; it is passed to Lib_png3.save_png and shown in the failure
     * message.
     */
    public static String savePath;
    public static int g;
    /**
     * String entered for brush 10. It is previewed at the cursor while armed and drawn into the
     * picture by the second FIRE.
     */
    public static String text;
    /**
     * The command taken from FW.LC by the latest form loop.
     */
    public static Command received;
    /**
     * The picture being edited, in picture coordinates. After each committed stroke it is re-read
     * with Lib_beta.getimage(), while crop, load, fill, transparency and effects replace it
     * outright.
     */
    public static Image img;
    /**
     * Filled by copy (brush 12) and cut (brush 13), and stamped by paste (brush 14).
     */
    public static Image clipboard;
    /**
     * Rotated rectangle prepared by the first FIRE of brush 18 and stamped at the cursor by the
     * second.
     */
    public static Image shape;
    /**
     * The image handed to Lib_png3.save_png. It starts as img and takes the results of the save
     * options that are ticked.
     */
    public static Image imageToSave;
    /**
     * 0 when no two-press tool is in progress. It is -1 after the first FIRE has stored the
     * anchor, or for brush 2 while the brush is down.
     */
    public static int armed;
    /**
     * Size entered in a new-picture form. When OK is chosen it is raised to at least 1.
     */
    public static int pictureWidth;
    public static int pictureHeight;
    public static int k;
    /**
     * Number of entries showdir filled; entries[0..itemscount-1] are the rows filemanager shows.
     */
    public static int itemscount;
    /**
     * KP is sampled into keycode once at the top of each pass, so every key test in that pass sees
     * the same key even if KP changes meanwhile. lastkey keeps the previous pass's sample.
     */
    public static int keycode;
    public static int lastkey;
    /**
     * Counts the passes in a row with the same keycode; it is 1 on the first pass of a press. The
     * editor and the RGB mode act when it is 1 and again when it is above 10, which gives a single
     * step and then repeats after a pause.
     */
    public static int heldPasses;
    /**
     * Folder whose listing is in entries; "" means the list of roots. showdir reloads only when
     * requestedFolder differs from it.
     */
    public static String folder;
    public static String rootList;
    /**
     * 999 slots, indexed 1-based through [i-1]. showdir writes names here and filemanager draws
     * them.
     */
    public static String[] entries;
    /**
     * How many rows fit below the 50-pixel header of the file picker. It is set once per
     * filemanager call.
     */
    public static int visibleRows;
    public static String mc_fdata;
    public static String requestedFolder;
    /**
     * Colour chart loaded from /palette.png and stretched to the screen width and height minus 29.
     * Palette mode draws it below the 30-pixel title band.
     */
    public static Image palette;
    /**
     * Commands are recreated for every form, and dialogs test received == ok by reference. So ok
     * must be the very object added to the form currently shown; another instance with the same
     * label would not match.
     */
    public static Command ok;
    public static String path;
    /**
     * 1-based index of the highlighted entry. startposition is the entry drawn in the first row,
     * so the highlight sits at row position - startposition.
     */
    public static int position;
    public static int r;
    public static InputStream fontList;
    /**
     * Scroll offsets, clamped to 0 or below before each frame is drawn and added to picture
     * coordinates for on-screen drawing. Commits into the picture use x and y without them.
     */
    public static int sx;
    /**
     * Zoom factor for the magnifier panel, cycled 2, 4, 8 by key 3.
     */
    public static int scale;
    public static int startposition;
    public static int sy;
    /**
     * Colour read under the cursor by the fill and transparency tools.
     */
    public static int pixelR;
    public static int pixelG;
    public static int pixelB;
    /**
     * Magnified square around the cursor, rebuilt every pass.
     */
    public static Image zoom;
    /**
     * Cursor in picture coordinates; its screen position is x + sx, y + sy.
     */
    public static int x;
    public static int y;
    /**
     * Anchor stored by the first FIRE of a two-press tool and read through minx..maxy. Brush 18
     * reuses x2 and y2 as the shape's length and width.
     */
    public static int x2;
    /**
     * item1..item4 hold the ints returned by FS.Lj and FS.I when a form is built. They are passed
     * back to FS.ja and FS.L to read what was entered.
     */
    public static int item1;
    public static int y2;
    public static int item2;
    public static int item3;
    public static int item4;
    public static int appendedItem;

    /**
     * GameCanvas(false) keeps key events going to keyPressed and keyReleased, which KP depends on.
     * Full-screen mode lets the layout use the whole display.
     */
    public M() {
        super(false);
        setFullScreenMode(true);
    }
                    
    public void paint(Graphics graphics) {
        graphics.drawImage(I, 0, 0, Graphics.LEFT | Graphics.TOP);
    }
 
    public void run() {
        
   // R() runs the whole editor on this thread; any exception it throws ends the MIDlet.
   try{     
     R();
   }catch(Exception e){FW.fw.destroyApp(true);}
        
    }
 
    /**
     * KP holds the key currently down and is zeroed by any release, so the loops of the form
     * while(KP == key) end on release. Only one key is tracked at a time. hideNotify zeroes it too.
     */
    public void keyPressed( int keyCode ) {
        KC = keyCode;
        KP = keyCode;
    }
 
    public void keyReleased( int keyCode ) {
        KP = 0;
    }

    // A key released while a form covers the canvas never reaches keyReleased, so KP is zeroed here.
    protected void hideNotify() {
        KP = 0;
    }
    
    /**
     * minx, maxx, miny and maxy turn anchor x2, y2 and cursor x, y into a rectangle that does not
     * depend on which corner was set first. Example: anchor (12, 3) and cursor (5, 9) give minx 5,
     * maxx 12, miny 3, maxy 9, so the width is 7 and the height 6. Equal coordinates give a width
     * of 0.
     */
    public static int minx() throws Exception
    {
        int RET =0;
        if (x>=x2)
        RET=x2;
        if (x<x2)
        RET=x;
        return RET;
    }
    
    public static int maxx() throws Exception
    {
        int RET =0;
        if (x<=x2)
        RET=x2;
        if (x>x2)
        RET=x;
        return RET;
    }
    
    public static int miny() throws Exception
    {
        int RET =0;
        if (y>=y2)
        RET=y2;
        if (y<y2)
        RET=y;
        return RET;
    }
    
    public static int maxy() throws Exception
    {
        int RET =0;
        if (y<=y2)
        RET=y2;
        if (y>y2)
        RET=y;
        return RET;
    }
    
    /**
     * Blanks all 999 slots (0..998), which is the size R() gives entries; the loop bound and the
     * array size must change together.
     */
    public static void cleararray() throws Exception
    {
        int maxi=999;
        int i=1;
       
        do
        {
            // Slots are set to "" rather than left null because showdir builds root names with +,
            // and on a null slot that would start from the text "null".
            entries[i-1]="";
            i=i+1;
        }
        while(!(i>maxi));
    }
    /**
     * Fills entries and itemscount for requestedFolder: the roots when it is empty, otherwise the
     * entries of that folder.
     */
    public static void showdir() throws Exception
    {
        int charIndex = 0;
        int itemIndex = 0;
        String roots = new String();
        // The listing only reloads when requestedFolder differs from folder, so calling this every pass
        // costs nothing until a folder change is queued.
        if(!(folder.compareTo(requestedFolder) == 0)) {
            // folder is updated before loading, so the next call sees the two equal and skips
            // reloading until requestedFolder changes again.
            folder = new String(requestedFolder);
            if(!(folder.compareTo("") != 0)) {
                // roots come as one string, entries separated by '|'
                roots = new String(Lib_jsr75i.get_roots());
                rootList = new String(roots);
                mc_fdata = new String("");
                cleararray();
                itemIndex = 1;
                charIndex = 0;
                do {
                    {
                        entries[itemIndex - 1] = entries[itemIndex - 1] + ((char)S.gc(rootList, charIndex));
                        charIndex++;
                        if((S.gc(rootList, charIndex) == '|')) {
                            {
                                charIndex++;
                                itemIndex++;
                            }
                        }
                    }
                }
                while(!!(charIndex < rootList.length()));
                // itemIndex was raised once for each '|' met, so an entry counts only when a '|'
                // follows it. Characters after the last '|' are stored in the next slot but lie
                // beyond itemscount.
                itemscount = itemIndex - 1;
            } else {
                cleararray();
                itemIndex = 1;
                // The folder listing ends at the first "" returned. Example: names A and B, then
                // "": slots 0..2 hold A, B and "", itemIndex ends at 3 and itemscount is 2. An
                // empty folder returns "" at once and gives itemscount 0.
                entries[1 - 1] = Lib_jsr75ex.findfirst(folder);
                if(!(entries[1 - 1].compareTo("") == 0)) {
                    do {
                        itemIndex++;
                        entries[itemIndex - 1] = Lib_jsr75ex.findnext();
                    }
                    while(entries[itemIndex - 1].compareTo("") != 0);
                }
                itemscount = itemIndex - 1;
            }
        }
    }
    /**
     * Blocking file picker drawn through G. It returns folder plus the chosen name, or the
     * literal "cancelled" after key -7. Key -6 goes one folder up, and its label is only drawn
     * when folder is not empty.
     */
    public static String filemanager(int error) throws Exception
    {
        String result = new String();
        int i=0;
        Image dirIcon=Image.createImage(1,1);
        Image fileIcon=Image.createImage(1,1);
        Image pictureIcon=Image.createImage(1,1);
        Image diskIcon=Image.createImage(1,1);
        // Icons are loaded from resources on every call, replacing the 1×1 images above at once.
        dirIcon = Image.createImage("/diricon.png"); 
        fileIcon = Image.createImage("/motorf.png"); 
        pictureIcon = Image.createImage("/icon-pict.png"); 
        diskIcon = Image.createImage("/disko.png"); 
        boolean stop=false;
        
        
        // "/" and "" differ, which forces the first showdir to reload. It then sets folder to ""
        // and lists the roots. From here on, setting requestedFolder is how a new listing is requested.
        folder = new String(String.valueOf((char)47));
        requestedFolder = new String("");
        position = 1;
        startposition = 1;
        M.showdir();
        // Example: a height of 320 and a 16-pixel font give (320 - 50) / 16 = 16 rows.
        visibleRows=(I.getHeight()-50)/G.getFont().getHeight();
        do
        {
            // Each pass samples KP, redraws the header, list and footer, acts on the key, reloads
            // the listing if a folder change was queued, clamps the selection and shows the frame.
            keycode = KP;
            G.setColor(255,255,255);
            G.fillRect(0,0, I.getWidth(), I.getHeight());
            // Grey ramp from 128 to 255: one strip of 128 lines left of the list area and a
            // mirrored strip at the right of the header.
            i=128;
            do
            {
                G.setColor(i,i,i);
                G.drawLine(i-128,50, i-128, I.getHeight());
                G.drawLine(I.getWidth()-i+128,0, I.getWidth()-i+128, 50);
                i=i+1;
            }
            while(!(i>255));
            G.setColor(128,192,255);
            if(!(itemscount>0))
            {
            }
            else
            {
                // Highlight bar for the selected row, skipped when the folder is empty.
                G.fillRect(0,50+G.getFont().getHeight()*(position-startposition),I.getWidth(), G.getFont().getHeight());
            }
            if(!(itemscount>0))
            {
            }
            else
            {
                // i runs 64..85 so that i*3 tops out at 255, the largest value setColor takes. The
                // 22 lines form a blue fade at the right end of the highlight.
                i=64;
                do
                {
                    G.setColor(i*2,i*3,255);
                    G.drawLine(I.getWidth()-(85-i),50+G.getFont().getHeight()*(position-startposition), I.getWidth()-(85-i), 50+G.getFont().getHeight()*(position-startposition)+G.getFont().getHeight()-1);
                    i=i+1;
                }
                while(!(i>85));
            }
            G.setColor(0,0,0);
            if(!(itemscount>0))
            {
            }
            else
            {
                // Every entry from startposition to itemscount is drawn, including rows below the
                // screen. The footer filled afterwards covers the bottom 20 pixels.
                i=startposition;
                do
                {
                    G.drawString(entries[i-1],15, 50+G.getFont().getHeight()*(i-startposition),Graphics.TOP|Graphics.LEFT);
                    // ":/" is tested before "/" because a root name ends with both. Picture
                    // suffixes are matched on a lowercased copy, so ".PNG" and ".png" get the same
                    // icon.
                    if(Lib_str.endwith(entries[i-1], ":/")==1)
                    {
                        G.drawImage(diskIcon,0,50+G.getFont().getHeight()*(i-startposition),Graphics.LEFT|Graphics.TOP);
                    }
                    else if(Lib_str.endwith(entries[i-1], String.valueOf((char)47))==1)
                    {
                        G.drawImage(dirIcon,0,50+G.getFont().getHeight()*(i-startposition),Graphics.LEFT|Graphics.TOP);
                    }
                    else if(Lib_str.endwith(new String(entries[i-1]).toLowerCase(), ".png")==1)
                    {
                        G.drawImage(pictureIcon,0,50+G.getFont().getHeight()*(i-startposition),Graphics.LEFT|Graphics.TOP);
                    }
                    else if(Lib_str.endwith(new String(entries[i-1]).toLowerCase(), ".jpg")==1)
                    {
                        G.drawImage(pictureIcon,0,50+G.getFont().getHeight()*(i-startposition),Graphics.LEFT|Graphics.TOP);
                    }
                    else if(Lib_str.endwith(new String(entries[i-1]).toLowerCase(), ".jpeg")==1)
                    {
                        G.drawImage(pictureIcon,0,50+G.getFont().getHeight()*(i-startposition),Graphics.LEFT|Graphics.TOP);
                    }
                    else if(Lib_str.endwith(new String(entries[i-1]).toLowerCase(), ".bmp")==1)
                    {
                        G.drawImage(pictureIcon,0,50+G.getFont().getHeight()*(i-startposition),Graphics.LEFT|Graphics.TOP);
                    }
                    else if(Lib_str.endwith(new String(entries[i-1]).toLowerCase(), ".gif")==1)
                    {
                        G.drawImage(pictureIcon,0,50+G.getFont().getHeight()*(i-startposition),Graphics.LEFT|Graphics.TOP);
                    }
                    else
                    {
                        G.drawImage(fileIcon,0,50+G.getFont().getHeight()*(i-startposition),Graphics.LEFT|Graphics.TOP);
                    }
                    i=i+1;
                }
                while(!(i>itemscount));
            }
            G.drawString(itemscount+" файлов/папок",5,0,Graphics.TOP|Graphics.LEFT);
            G.drawString("Папка: "+folder,5,25,Graphics.TOP|Graphics.LEFT);
            G.drawLine(0, 50, I.getWidth(), 50); 
            G.setColor(255,255,255);
            G.fillRect(0,I.getHeight()-20,I.getWidth(), 20);
            G.setColor(0,0,0);
            G.drawLine(0, I.getHeight()-20, I.getWidth(), I.getHeight()-20); 
            G.drawString("Отмена",I.getWidth()-G.getFont().stringWidth("Отмена"),I.getHeight()-10-G.getFont().getHeight()/2,Graphics.TOP|Graphics.LEFT);
            // The label for key -6 is drawn only inside a folder, matching the test below that
            // ignores -6 at the roots.
            if(!(folder.compareTo("") == 0))
            {
                G.drawString("Вверх",0,I.getHeight()-10-G.getFont().getHeight()/2,Graphics.TOP|Graphics.LEFT);
            }if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE)&(itemscount>0))
            {
                // FIRE on an entry ending in '/' only queues it in requestedFolder; the listing changes
                // at the showdir call later in the pass. FIRE on anything else ends the
                // dialog with folder plus that name. Either way the loop below holds until FIRE
                // is released, so one press acts once.
                if(Lib_str.endwith(entries[position-1], String.valueOf((char)47))==1)
                {
                    requestedFolder = new String(folder+entries[position-1]);
                }
                if(!(Lib_str.endwith(entries[position-1], String.valueOf((char)47))==1))
                {
                    folder = new String(folder+entries[position-1]);
                    stop=true;
                    result = new String(folder);
                }
                // The selection returns to the top after FIRE, whether a folder was queued or a
                // file chosen.
                position=1;
                startposition=1;
                do
                {
                }
                while(!!((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE));
            }
            // The caller in R compares the result with "cancelled" to skip loading.
            if(!(keycode==-7)) {
            }
            else
            {
                stop=true;
                result = new String("cancelled");
            }if(!!(keycode==-6&&!(folder.compareTo("") == 0)))
            {
                // go one level up: cut the path after the previous '/'
                i = requestedFolder.length() - 1;
                // i starts one below the last index and drops before the first test, so the
                // trailing '/' is never the one found. i == -1 ends the scan with substring(0, 0),
                // which leads back to the roots list. requestedFolder still equals folder here unless
                // FIRE queued a folder earlier in this pass.
                do
                {
                    // Example: requestedFolder "e:/pics/" has length 8. i starts at 7, is 6 at the
                    // first test and stops at 2, the '/' after "e:", leaving "e:/". From "e:/" the
                    // scan reaches -1 and yields "".
                    i=i-1;
                }
                while(!((S.gc(requestedFolder, i)==47)|(i==-1)));
                // substring(0, i + 1) keeps the '/' that was found, so the parent keeps its
                // trailing slash like every folder entry.
                String oldPath=new String(requestedFolder);
                requestedFolder=new String("");
                requestedFolder=new String(oldPath.substring(0, i+1));
                startposition=1;
                // wait for release, as FIRE does, so one press goes up one level
                do
                {
                }
                while(KP==-6);
            }
            
            // UP and DOWN have no release wait. While held they step once per pass, paced by the
            // 100 ms sleep.
            if(!((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.UP)) {
            }
            else
            {
                position=position-1;
                // Moving above the first visible row scrolls the window up to keep the selection
                // in view.
                if(!(position < startposition))
                {
                }
                else
                {
                    startposition=position;
                }
                Thread.sleep(100);
            }
            if(!((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.DOWN)) {
            }
            else
            {
                position=position+1;
                // Moving down drags the window. Example: visibleRows 16, startposition 1, position
                // reaching 16 gives 17 > 16, so startposition = 16 - 16 + 2 = 2. The second test
                // pulls the window back when it would run past the last item; with 10 items and 16
                // rows it yields -4, which the clamp below raises to 1.
                if(!!((startposition+position)>visibleRows))
                {
                    startposition=position-visibleRows+2;
                }
                if(!!((startposition+visibleRows-1)>itemscount))
                {
                    startposition=itemscount-visibleRows+2;
                }
                Thread.sleep(100);
            }
            // The listing is reloaded before the clamps, so they use the new folder's count.
            showdir();
            // With an empty listing, position and startposition end at 0: they are raised to 1,
            // then lowered to itemscount. The drawing and FIRE branches are skipped because they
            // test itemscount > 0.
            if(position<1)
            {
                position=1;
            }
            if(position>itemscount)
            {
                position=itemscount;
            }
            if(startposition<1)
            {
                startposition=1;
            }
            if(startposition>itemscount)
            {
                startposition=itemscount;
            }
            T.repaint();
      	      T.serviceRepaints();
        }
        while(!stop);
        // Waits for FIRE to be released, so the editor loop does not treat the choosing press as a
        // FIRE on the canvas.
        do
        {
        }
        while(!!((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE));
        // keycode is refreshed here, so the editor's next heldPasses update compares against the
        // key state at exit.
        keycode = KP;
        return result;
    }
    
    /**
     * Edits r, g and b in three modes switched with keys 1 and 3: direct RGB, palette pick and
     * gray. The # key closes it. heldPasses counts the passes the same key has stayed down.
     */
    public static void setcolordialog() throws Exception
    {
        int mode=0;
        int cursorX=0;
        int cursorY=0;
        // Waits for the # press that opened the dialog to be released. Without this, the loop,
        // which ends on #, would close at once.
        do
        {
        }
        while(KP==Canvas.KEY_POUND);
        mode=1;
        // The chart is stretched to width by height - 29 and drawn at y 30, so it spans from y 30
        // to the bottom.
        palette=Image.createImage("/palette.png");
        palette=Lib_canvas.resize_image(palette, I.getWidth(), I.getHeight()-29);
        // The palette cursor starts at the centre of the chart area on each call.
        cursorX=I.getWidth()/2;
        cursorY=I.getHeight()/2+30;
        do
        {
            // Idle passes count up too, since keycode 0 equals lastkey 0. The first pass of a new
            // key resets the count to 1.
            lastkey = keycode;
            keycode = KP;
            if(!(keycode != lastkey))
            heldPasses = heldPasses + 1;
            else
            heldPasses = 1;
            if(!(mode == 1))
            {
            }
            else
            {G.setColor(0,0,0);
                // RGB mode shows a large swatch of the current colour and three bars, each holding
                // one channel with its value.
                G.fillRect(0,0,I.getWidth(), I.getHeight());
                G.setColor(255,255,255);
                G.drawString("RGB",I.getWidth()/2-G.getFont().stringWidth("RGB")/2,15-G.getFont().getHeight()/2,Graphics.TOP|Graphics.LEFT);
                G.drawString("3 >>",I.getWidth()-G.getFont().stringWidth("3 >>"),15-G.getFont().getHeight()/2,Graphics.TOP|Graphics.LEFT);
                G.drawString("<< 1",0,15-G.getFont().getHeight()/2,Graphics.TOP|Graphics.LEFT);
                G.setColor(r,g,b);
                G.fillRect(5,35,I.getWidth()-10,I.getHeight()-80);
                G.setColor(255,255,255);
                G.drawRect(5,35,I.getWidth()-10,I.getHeight()-80);
                G.setColor(r,0,0);
                // Each bar is (width - 20) / 3 wide. The three text positions below halve the
                // bars' left and right edges to centre the values.
                G.fillRect(5,I.getHeight()-40,(I.getWidth()-20)/3,35);
                G.setColor(0,g,0);
                G.fillRect(10+(I.getWidth()-20)/3,I.getHeight()-40,(I.getWidth()-20)/3,35);
                G.setColor(0,0,b);
                G.fillRect(10+(I.getWidth()-20)/3*2+5,I.getHeight()-40,(I.getWidth()-20)/3,35);
                G.setColor(255,255,255);
                G.drawString(""+r,(5+(I.getWidth()-20)/3)/2-G.getFont().stringWidth(""+r)/2,I.getHeight()-40+35/2-G.getFont().getHeight()/2,Graphics.TOP|Graphics.LEFT);
                G.drawString(""+g,((10+(I.getWidth()-20)/3)*2+(I.getWidth()-20)/3)/2-G.getFont().stringWidth(""+g)/2,I.getHeight()-40+35/2-G.getFont().getHeight()/2,Graphics.TOP|Graphics.LEFT);
                G.drawString(""+b,((10+(I.getWidth()-20)/3*2+5)*2+(I.getWidth()-20)/3)/2-G.getFont().stringWidth(""+b)/2,I.getHeight()-40+35/2-G.getFont().getHeight()/2,Graphics.TOP|Graphics.LEFT);
                // a held key changes the value once, then repeats after a short delay
                if((keycode==Canvas.KEY_NUM4)&((heldPasses==1)|(heldPasses>10)))
                        r = r + 1;
                if((keycode==Canvas.KEY_NUM7)&((heldPasses==1)|(heldPasses>10)))
                        r = r - 1;
                if((keycode==Canvas.KEY_NUM5)&((heldPasses==1)|(heldPasses>10)))
                        g = g + 1;
                if((keycode==Canvas.KEY_NUM8)&((heldPasses==1)|(heldPasses>10)))
                        g = g - 1;
                if((keycode==Canvas.KEY_NUM6)&((heldPasses==1)|(heldPasses>10)))
                        b = b + 1;
                if((keycode==Canvas.KEY_NUM9)&((heldPasses==1)|(heldPasses>10)))
                        b = b - 1;
                // Values move by one per pass, so these checks catch every step outside 0..255 and
                // wrap it: 255 + 1 becomes 0, and 0 - 1 becomes 255.
                if(r == 256)
                r = 0;
                if(g == 256)
                g = 0;
                if(b == 256)
                b = 0;
                if(r == -1)
                r = 255;
                if(g == -1)
                g = 255;
                if(b == -1)
                b = 255;
            }
            if(!(mode == 2))
            {
            }
            else
            {
                G.setColor(0,0,0);
                G.fillRect(0,0,I.getWidth(), I.getHeight());
                G.setColor(255,255,255);
                G.drawString("Палитра",I.getWidth()/2-G.getFont().stringWidth("Палитра")/2,15-G.getFont().getHeight()/2,Graphics.TOP|Graphics.LEFT);
                G.drawString("3 >>",I.getWidth()-G.getFont().stringWidth("3 >>"),15-G.getFont().getHeight()/2,Graphics.TOP|Graphics.LEFT);
                G.drawString("<< 1",0,15-G.getFont().getHeight()/2,Graphics.TOP|Graphics.LEFT);
                G.drawImage(palette,0,30,Graphics.TOP|Graphics.LEFT);
                // Crosshair around the palette cursor, with its centre pixel left open so the
                // colour under it stays visible.
                G.drawLine(cursorX-5,cursorY,cursorX-1,cursorY);
                G.drawLine(cursorX+1,cursorY,cursorX+5,cursorY);
                G.drawLine(cursorX,cursorY-5,cursorX,cursorY-1);
                G.drawLine(cursorX,cursorY+1,cursorX,cursorY+5);
                // The digits 2, 8, 4 and 6 move the cursor up, down, left and right, one pixel
                // per pass while held.
                if((keycode==Canvas.KEY_NUM2)) {
                    cursorY=cursorY-1;
                }
                if((keycode==Canvas.KEY_NUM8)) {
                    cursorY=cursorY+1;
                }
                if((keycode==Canvas.KEY_NUM4)) {
                    cursorX=cursorX-1;
                }
                if((keycode==Canvas.KEY_NUM6)) {
                    cursorX=cursorX+1;
                }
                // The clamps keep the cursor on the chart: cursorY in 30..height makes cursorY -
                // 30 run 0..height - 30, within the chart's height - 29 rows. Example: a height of
                // 320 gives rows 0..290 of a 291-row chart.
                if(cursorX<0)  {
                    cursorX=0;
                }
                if(cursorY<30) {
                    cursorY=30;
                }
                if(cursorX>I.getWidth()-1) {
                    cursorX=I.getWidth()-1;
                }
                if(cursorY>I.getHeight()) {
                    cursorY=I.getHeight();
                }
                // The colour is read from the chart on every pass, so merely switching to this
                // mode replaces r, g and b with the colour under the cursor. Channels 1, 2 and 3
                // go to r, g and b.
                r = Lib_effects.get(palette, cursorX, cursorY-30, 1);
                g = Lib_effects.get(palette, cursorX, cursorY-30, 2);
                b = Lib_effects.get(palette, cursorX, cursorY-30, 3);
                G.setColor(r, g, b);
                // Swatch of the picked colour, placed just right of the << 1 label.
                G.fillRect(5+G.getFont().stringWidth("<< 1"),5,20,20);
                G.setColor(255,255,255);
                G.drawRect(5+G.getFont().stringWidth("<< 1"),5,20,20);
            }
            if(!(mode == 3))
            {
            }
            else
            {
                // Gray mode copies r into g and b on every pass. Example: r 200, g 10, b 50
                // becomes 200, 200, 200 as soon as this mode is shown.
                g = r; 
                b = r;
                G.setColor(0,0,0);
                G.fillRect(0,0,I.getWidth(), I.getHeight());
                G.setColor(255,255,255);
                G.drawString("Оттенок серого",I.getWidth()/2-G.getFont().stringWidth("Оттенок серого")/2,15-G.getFont().getHeight()/2,Graphics.TOP|Graphics.LEFT);
                G.drawString("3 >>",I.getWidth()-G.getFont().stringWidth("3 >>"),15-G.getFont().getHeight()/2,Graphics.TOP|Graphics.LEFT);
                G.drawString("<< 1",0,15-G.getFont().getHeight()/2,Graphics.TOP|Graphics.LEFT);
                G.setColor(r,g,b);
                G.fillRect(5,35,I.getWidth()-10,I.getHeight()-40);
                G.setColor(255,255,255);
                G.drawRect(5,35,I.getWidth()-10,I.getHeight()-40);
                // Unlike RGB mode there is no held-key delay: each pass with 4, 5 or 6 raises all
                // three by one, and 7, 8 or 9 lowers them.
                if((keycode==Canvas.KEY_NUM4)) {
                    r = r + 1;
                    g = g + 1;
                    b = b + 1;
                }
                if((keycode==Canvas.KEY_NUM7)) {
                    r = r-1;
                    g = g - 1;
                    b = b - 1;
                }
                if((keycode==Canvas.KEY_NUM5)) {
                    r = r + 1;
                    g = g + 1;
                    b = b + 1;
                }
                if((keycode==Canvas.KEY_NUM8)) {
                    r = r-1;
                    g = g - 1;
                    b = b - 1;
                }
                if((keycode==Canvas.KEY_NUM6)) {
                    r = r + 1;
                    g = g + 1;
                    b = b + 1;
                }
                if((keycode==Canvas.KEY_NUM9)) {
                    r = r-1;
                    g = g - 1;
                    b = b - 1;
                }
                // Same wrap as RGB mode; the three stay equal because they always move together.
                if(r == 256)
                r = 0;
                if(g == 256)
                g = 0;
                if(b == 256)
                b = 0;
                if(r == -1)
                r = 255;
                if(g == -1)
                g = 255;
                if(b == -1)
                b = 255;
            }
            // Key 1 steps the mode down and key 3 steps it up, wrapping within 1..3. Each waits
            // for release, so one press switches once.
            if((keycode==Canvas.KEY_NUM1)) {
                mode = mode - 1;
                do {
            }
                while(KP==Canvas.KEY_NUM1);
            }
            if((keycode==Canvas.KEY_NUM3)) {
                mode = mode + 1;
                do {
            }
                while(KP==Canvas.KEY_NUM3);
            }
            if(mode < 1) {
                 mode = 3;
            }
            if(mode > 3)  {
                mode = 1;
            }
            T.repaint();
      	      T.serviceRepaints();    
            // The 20 ms per pass sets how fast held keys repeat.
            Thread.sleep(20);
        }
        while(!(keycode==Canvas.KEY_POUND));
        // Waits for # release so the editor's next pass does not open the dialog again.
        do
        {
        }
        while(KP==Canvas.KEY_POUND);
    }
    /**
     * Previews one effect at a time on img and applies the chosen one on FIRE. effect -1 means
     * none; 0..5 go to Lib_effects.effect with the same index; 6 is saturation, 7 is rotation, and
     * 8 calls Lib_effects.effect with 6. LEFT and RIGHT cycle through -1..8, and UP and DOWN move
     * the slider of effects 6 and 7.
     */
    public static void effectsbrowser() throws Exception
    {
        Image preview=Image.createImage(1,1);
        int saturationLevel=0;
        int rotationStep=0;
        int effect=0;
        String title=new String();
        String hint=new String();
        effect=-1;
        // preview starts as img itself and is recomputed only when the effect or a slider changes,
        // not every pass.
        preview=M.img;
        // saturationLevel 0..100 is passed doubled, so the start value 50 gives 100 and the range
        // is 0..200.
        saturationLevel=50;
        rotationStep=0;
        do
        {
            keycode = KP;
            G.setColor(0,0,0);
            G.fillRect(0,0,I.getWidth(), I.getHeight());
            // The preview is clipped to the band between the 30-pixel title and footer rows, so a
            // large picture does not cover the labels. The full clip is restored before the text
            // is drawn.
            G.setClip(0, 30, I.getWidth(), I.getHeight()-60);
            G.drawImage(preview,I.getWidth()/2-preview.getWidth()/2,I.getHeight()/2-preview.getHeight()/2,Graphics.TOP|Graphics.LEFT);
            G.setClip(0, 0, I.getWidth(), I.getHeight());
            G.setColor(255,255,255);
            // Exactly one of these tests matches the current effect, and it sets title; the hint
            // chain below works the same way.
            if(!(effect==-1)) {
            }
            else
            title=new String("Нет эффекта");
            if(!(effect==0)) {
            }
            else
            title=new String("Обесцвечивание");
            if(!(effect==1)) {
            }
            else
            title=new String("Негатив");
            if(!(effect==2)) {
            }
            else
            title=new String("Затемнение");
            if(!(effect==3)) {
            }
            else
            title=new String("Осветление");
            if(!(effect==4)) {
            }
            else
            title=new String("Сепия");
            if(!(effect==5)) {
            }
            else
            title=new String("Шум");
            if(!(effect==6)) {
            }
            else
            title=new String("Насыщенность");
            if(!(effect==7)) {
            }
            else
            title=new String("Вращение");
            if(!(effect==8)) {
            }
            else
            title=new String("Искажение");
            if(!(effect==-1)) {
            }
            else
            hint=new String("< OK >");
            if(!(effect==0)) {
            }
            else
            hint=new String("< Применить >");
            if(!(effect==1)) {
            }
            else
            hint=new String("< Применить >");
            if(!(effect==2)) {
            }
            else
            hint=new String("< Применить >");
            if(!(effect==3)) {
            }
            else
            hint=new String("< Применить >");
            if(!(effect==4)) {
            }
            else
            hint=new String("< Применить >");
            if(!(effect==5)) {
            }
            else
            hint=new String("< Применить >");
            if(!(effect==6)) {
            }
            else
            hint=new String("< - > < Применить > < + >");
            if(!(effect==7)) {
            }
            else
            hint=new String("< - > < Применить > < + >");
            if(!(effect==8)) {
            }
            else
            hint=new String("< Применить >");
            G.drawString(title,I.getWidth()/2-G.getFont().stringWidth(title)/2,15-G.getFont().getHeight()/2,Graphics.TOP|Graphics.LEFT);
            G.drawString(hint,I.getWidth()/2-G.getFont().stringWidth(hint)/2,I.getHeight()-15-G.getFont().getHeight()/2,Graphics.TOP|Graphics.LEFT);
            if(!(effect==6)) {
            }
            else
            {
                G.setColor(255,255,255);
                // The slider track is 105 pixels high and the 5-pixel knob sits saturationLevel
                // pixels down, so 0..100 keeps it on the track.
                G.fillRect(I.getWidth()-10, I.getHeight()/2-50, 5,105);
                G.setColor(0,0,0);
                G.drawRect(I.getWidth()-10, I.getHeight()/2-50, 5,105);
                G.setColor(255,255,255);
                G.fillRect(I.getWidth()-15, I.getHeight()/2-50+saturationLevel, 15, 5);
                G.setColor(0,0,0);
                G.drawRect(I.getWidth()-15, I.getHeight()/2-50+saturationLevel, 15,5);
            }
            if(!(effect==7)) {
            }
            else
            {
                G.setColor(255,255,255);
                // The rotation track is 125 high and rotationStep runs 0..120. It is passed times
                // 3, so the value runs 0..360 in steps of 3.
                G.fillRect(I.getWidth()-10, I.getHeight()/2-60, 5,125);
                G.setColor(0,0,0);
                G.drawRect(I.getWidth()-10, I.getHeight()/2-60, 5,125);
                G.setColor(255,255,255);
                G.fillRect(I.getWidth()-15, I.getHeight()/2-60+rotationStep, 15, 5);
                G.setColor(0,0,0);
                G.drawRect(I.getWidth()-15, I.getHeight()/2-60+rotationStep, 15,5);
            }
            // There is no release wait, so while a key is held the slider moves one step per pass
            // and the preview is recomputed from img each time.
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.UP)&(effect==6)) 
            {
                saturationLevel=saturationLevel-1;
                if(saturationLevel<0) {
                saturationLevel=0;
                }
                preview=Lib_effects.saturation(M.img, saturationLevel*2);
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.DOWN)&(effect==6)) 
            {
                saturationLevel=saturationLevel+1;
                if(saturationLevel>100) {
                saturationLevel=100;
                }
                preview=Lib_effects.saturation(M.img, saturationLevel*2);
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.UP)&(effect==7)) 
            {
                rotationStep=rotationStep-1;
                if(rotationStep<0) {
                 rotationStep=0;
                }
                preview=Lib_turn.rotate(M.img, rotationStep*3);
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.DOWN)&(effect==7)) 
            {
                rotationStep=rotationStep+1;
                if(rotationStep>120) {
                 rotationStep=120;
                }
                preview=Lib_turn.rotate(M.img, rotationStep*3);
            }
            // Every effect is computed from img, never from the current preview, so stepping
            // through them never stacks effects. Moving past 8 wraps to -1.
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.RIGHT)) 
            {
                effect=effect+1;
                if(effect==9) {
                 effect=-1;
                }
                
                if(effect==-1) {
                preview=M.img;
                }
                if((effect>=0)&(effect<=5)) {
                preview=Lib_effects.effect(M.img,effect);
                }
                 if(effect==6) {
                preview=Lib_effects.saturation(M.img, saturationLevel*2);
                } 
                 if(effect==7) {
                preview=Lib_turn.rotate(M.img, rotationStep*3);
                } 
                if(effect==8) {
                preview=Lib_effects.effect(M.img,6);
                } 
                do {
            }
                while(!!((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.RIGHT));
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.LEFT)) 
            {
                effect=effect-1;
                // LEFT wraps -1 round to 8, and the preview is rebuilt the same way as for RIGHT.
                if(effect==-2) {
                 effect=8;
                }
                if(effect==-1) {
                preview=M.img;
                }
                if((effect>=0)&(effect<=5)) {
                preview=Lib_effects.effect(M.img,effect);
                }
                 if(effect==6) {
                preview=Lib_effects.saturation(M.img, saturationLevel*2);
                } 
                 if(effect==7) {
                preview=Lib_turn.rotate(M.img, rotationStep*3);
                } 
                if(effect==8) {
                preview=Lib_effects.effect(M.img,6);
                } 
                do {
            }
                while(!!((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.LEFT));
            }
            T.repaint();
            T.serviceRepaints();
            Thread.sleep(20);
            // FIRE is tested after the frame is shown, so the last preview is on screen when the
            // browser closes.
            if(!((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE))
      	      {
            }
            else
            {
                break;
            }
        }
        while(true);
        // Waits for FIRE release so the editor does not apply its tool with the same press.
        do   
        { 
        
            }
            while(!!((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE));
        // The chosen effect is computed again from img, with the last slider values, and stored
        // there. effect -1 leaves img unchanged.
        if((effect>=0)&(effect<=5)) 
            {
                img = Lib_effects.effect(M.img,effect);
                }
                if(effect==6) 
                {
               img = Lib_effects.saturation(M.img, saturationLevel*2);
                } 
                if(effect==7) 
                {
               img = Lib_turn.rotate(M.img, rotationStep*3);
                } 
                if(effect==8) 
                {
               img = Lib_effects.effect(M.img,6);
                } 
                // The Lib_beta image is rebuilt at img's size and img is drawn into it between the
                // paired replace calls, the same sequence used after loading a file. Strokes
                // re-read img with Lib_beta.getimage(), so the result has to be drawn back here.
                Lib_beta.createimage(M.img.getWidth(),M.img.getHeight());
                Lib_beta.replace();
                G.drawImage(M.img,0,0,Graphics.LEFT|Graphics.TOP);
                Lib_beta.replace();
    }
    /**
     * Shows a Form with one text field prefilled with initialvalue and polls FW.LC every 100 ms
     * until a command arrives. It returns the field's text on OK and "" otherwise, and switches
     * the display back to T in both cases.
     */
    public static String requeststring(String name, String initialvalue)throws Exception
    {
        String result=new String();
        FW.F = new Form(new String());
        FW.F.setCommandListener(FW.fw);
        FW.CD=FW.F;
        FW.F.setTitle("JustPaint");
        // ok is rebuilt and added to this form; the identity test below depends on it.
        ok= new Command("OK", Command.OK,1);
        FW.CD.addCommand(ok);
        item1 = FS.Lj(name,initialvalue,100,TextField.ANY);
        Display.getDisplay(FW.fw).setCurrent(FW.F);
        FW.CD=FW.F;
        do
        {
            Thread.sleep(100);
            received = FW.LC;
            // FW.LC is cleared after each read, so a command is consumed once and cannot end a
            // later dialog.
            FW.LC=null;
        }
        while(!(received != null));
        if(received==ok)
        {    
            result=new String(FS.ja(item1));
        }
        Display.getDisplay(FW.fw).setCurrent(T);
        FW.CD=T;
        return result;
    }
    /**
     * Sets every shared field, loads the fonts and asks for the first picture size, then runs the
     * editor loop until key 0. Each pass samples the key, adjusts scrolling, draws the frame, then
     * handles keys: directions move, 1 changes tool, 3 changes zoom, # sets colour, 7 opens a
     * file, * saves, 9 runs effects, a held -8 starts a new picture and FIRE uses the tool.
     */
    public static void R()throws Exception
    {
        String line=new String();
        RNG = new Random();
        IC=new int[24+1];
        KC = 0; 
        KP = 0;
        // Images start as 1×1, so previews and size reads never see null; clipboard stays 1×1
        // until the first copy or cut.
        img=Image.createImage(1,1);
        clipboard=Image.createImage(1,1);
        shape=Image.createImage(1,1);
        imageToSave=Image.createImage(1,1);
        zoom=Image.createImage(1,1);
        palette=Image.createImage(1,1);
        x=0; 
        y=0; 
        sx=0; 
        sy=0; 
        r=0; 
        g=0; 
        b=0; 
        text=new String(""); 
        brush=0; 
        brushName=new String(""); 
        x2=0; 
        y2=0; 
        armed=0; 
        angle=0;
        scale=0;
        pixelR=0; 
        pixelG=0; 
        pixelB=0; 
        fontList=null;
        fontName1=new String(""); 
        fontName2=new String(""); 
        fontName3=new String("");
        fontImage1=Image.createImage(1,1); 
        fontImage2=Image.createImage(1,1); 
        fontImage3=Image.createImage(1,1); 
        fit1=Image.createImage(1,1); 
        fit2=Image.createImage(1,1); 
        fit3=Image.createImage(1,1); 
        k=0;
        ok=new Command(new String(),Command.SCREEN,1);
        cancel=new Command(new String(),Command.SCREEN,1);
        received=new Command(new String(),Command.SCREEN,1);
        item1=0;
        item2=0;
        item3=0;
        item4=0;
        appendedItem=0;
        pictureWidth=0;
        pictureHeight=0;
        savePath=new String("");
        keycode=0;
        lastkey=0;
        heldPasses=0;
        path=new String("");
        folder=new String("");
        requestedFolder=new String("");
        rootList=new String("");
        mc_fdata=new String("");
        entries=new String[999];
        IC[0]=0;
        // entries is filled with "" just as cleararray does, with IC[0] as the counter.
        do
        {
            entries[IC[0]]=new String("");
            IC[0]=IC[0]+1;
        }
        while(!(IC[0]>998));
        startposition=0;
        itemscount=0;
        visibleRows=0;
        position=0;
        // Lib_font32 is set up with 3, and each loadfont follows a font call for slot 0, 1 or 2,
        // in the order the names appear in /fontlist.dat.
        Lib_font32.init(3);
        fontList = S.r("/fontlist.dat");
        line=new String(S.nl(fontList));
        fontName1=new String(line);
        line=new String(S.nl(fontList));
        fontName2=new String(line);
        line=new String(S.nl(fontList));
        fontName3=new String(line);
        S.r(fontList);
        Lib_font32.font(0);
        Lib_font32.loadfont(fontName1);
        Lib_font32.font(1);
        Lib_font32.loadfont(fontName2);
        Lib_font32.font(2);
        Lib_font32.loadfont(fontName3);
        fontImage1 = Image.createImage(String.valueOf((char)47)+fontName1+".png"); 
        fontImage2 = Image.createImage(String.valueOf((char)47)+fontName2+".png");
        fontImage3 = Image.createImage(String.valueOf((char)47)+fontName3+".png"); 
        FW.F = new Form(new String());
        FW.F.setCommandListener(FW.fw);
        FW.CD=FW.F;
        FW.F.setTitle("JustPaint");
        ok= new Command("OK", Command.OK,1);
        FW.CD.addCommand(ok);
        // Width and height default to half of I's size.
        item1 = FS.Lj("Ширина",I.getWidth()/2+"",3,TextField.NUMERIC);
        item2 = FS.Lj("Высота",I.getHeight()/2+"",3,TextField.NUMERIC);
        Display.getDisplay(FW.fw).setCurrent(FW.F);
        FW.CD=FW.F;
        do
        {
            Thread.sleep(100);
            received = FW.LC;
            FW.LC=null;
        }
        while(!(received != null));
        // Only OK sets a size; with any other command pictureWidth and pictureHeight keep their 0 defaults. Values
        // below 1 are raised to 1.
        if(received==ok)
        {    
            pictureWidth=S.parseInt(FS.ja(item1));
            pictureHeight=S.parseInt(FS.ja(item2));
            if(pictureWidth<1)
            {
                pictureWidth=1;
            }
            if(pictureHeight<1)
            {
                pictureHeight=1;
            }
        }
        Display.getDisplay(FW.fw).setCurrent(T);
        FW.CD=T;
        // The picture is created at the entered size and img is read back from Lib_beta.
        Lib_beta.createimage(pictureWidth,pictureHeight);
        img=Lib_beta.getimage();
        // The editor starts with the cursor at (10, 10), the pencil, nothing armed and 2x zoom.
        x=10;
        y=10;
        brush=1;
        armed=0;
        scale=2;
        do
        {
            lastkey = keycode;
            keycode = KP;
            // As in setcolordialog, idle passes count up too and a new key restarts at 1. The
            // movement tests use 1 and above 10.
            if(keycode == lastkey)
            heldPasses = heldPasses + 1;
            else
            heldPasses = 1;
            // Horizontal scroll follows the cursor only when the picture is wider than the screen,
            // keeping it 20 + width/8 pixels from the right edge. Example: screen 240, picture
            // 400, x 300 give sx = 240 - 300 - 20 - 30 = -110, inside the -160..0 bounds, so the
            // cursor shows at 190.
            if(img.getWidth() > I.getWidth()) {
                sx = I.getWidth()-x-20-I.getWidth()/8;
            }
            // A picture narrower than the screen makes this bound positive, and the next test
            // pulls sx back to 0, so the picture sits at the left edge. Example: a 100-pixel
            // picture on a 240-pixel screen gives sx 140, then 0.
            if(sx < I.getWidth() - img.getWidth()) {
                sx = I.getWidth() - img.getWidth();
            }
            if(sx > 0) {
                sx=0;
            }
            // Vertically the visible area is the screen minus the 80-pixel panel; the margin uses
            // I.getWidth() / 8 here as well.
            if(img.getHeight() > I.getHeight()-80) {
                sy = I.getHeight()-y-80-I.getWidth()/8;
            }
            if(sy < I.getHeight() - 80 - img.getHeight()) {
                sy = I.getHeight()-80 - img.getHeight();
            }
            if(sy > 0) {
               sy=0;
            }
            // The whole frame is redrawn each pass: grey background, the picture at its scroll
            // offset, then the cursor cross with its centre pixel open.
            G.setColor(128,128,128);
            G.fillRect(0,0,I.getWidth(), I.getHeight());
            G.drawImage(img,sx,sy,Graphics.TOP|Graphics.LEFT);
            G.setColor(0,0,0);
            G.drawLine(x-3+sx, y+sy, x-1+sx, y+sy); 
            G.drawLine(x+1+sx, y+sy, x+3+sx, y+sy); 
            G.drawLine(x+sx, y-3+sy, x+sx, y-1+sy); 
            G.drawLine(x+sx, y+1+sy, x+sx, y+3+sy); 
            // Previews use the screen offsets sx, sy and the current colour; the commits further
            // down draw the same shapes in picture coordinates.
            G.setColor(r, g, b);
            if((brush == 3)&(armed != 0)) {
                G.drawLine(x2+sx, y2+sy, x+sx, y+sy);
            }
            if((brush == 4)&(armed != 0)) {
                G.drawRect(minx()+sx, miny()+sy, maxx()-minx(), maxy()-miny());
            }
            if((brush == 5)&(armed != 0)) {
                G.drawArc(minx()+sx, miny()+sy, maxx()-minx(), maxy()-miny(), 0, 360);
            }
            if((brush == 6)&(armed != 0)) {
                G.drawRoundRect(minx()+sx, miny()+sy, maxx()-minx(), maxy()-miny(), 11, 11);
            }
            if((brush == 7)&(armed != 0)) {
                G.fillRect(minx()+sx, miny()+sy, maxx()-minx(), maxy()-miny());
            }
            if((brush == 8)&(armed != 0)) {
                G.fillArc(minx()+sx, miny()+sy, maxx()-minx(), maxy()-miny(), 0, 360);
            }
            if((brush == 9)&(armed != 0)) {
                G.fillRoundRect(minx()+sx, miny()+sy, maxx()-minx(), maxy()-miny(), 11, 11);
            }
            if((brush == 10)&(armed != 0)) {
                G.drawString(text, x+sx, y+sy,Graphics.TOP|Graphics.LEFT);
            }
            // Brush 14 previews the clipboard whenever it is selected, without waiting for an
            // armed state.
            if((brush == 14)) {
                G.drawImage(clipboard, x+sx, y+sy,Graphics.TOP|Graphics.LEFT);
            }
            if((brush == 18)&(armed != 0)) {
                G.drawImage(shape, x+sx, y+sy,Graphics.TOP|Graphics.LEFT);
            }
            // Selection tools 11..13 outline their area in red instead of the drawing colour.
            G.setColor(255,0,0);
            if((brush == 11)&(armed != 0)) {
                G.drawRect(minx()+sx, miny()+sy, maxx()-minx(), maxy()-miny());
            }
            if((brush == 12)&(armed != 0)) {
                G.drawRect(minx()+sx, miny()+sy, maxx()-minx(), maxy()-miny());
            }
            if((brush == 13)&(armed != 0)) {
                G.drawRect(minx()+sx, miny()+sy, maxx()-minx(), maxy()-miny());
            }
            // The 22-pixel square encloses the spray offsets of -10..+10 used by FIRE.
            if((brush == 17)) {
                G.drawRect(x-11+sx, y-11+sy, 22, 22);
            }
            // Source sizes of 40, 20 and 10 scaled by 2, 4 and 8 each give 80, the size of the
            // magnifier drawn at the bottom right.
            if(scale == 2) {
                zoom=S.ii(x-20+sx,y-20+sy,40,40);
            }
            if(scale == 4) {
                zoom=S.ii(x-10+sx,y-10+sy,20,20);
            }
            if(scale == 8) {
                zoom=S.ii(x-5+sx,y-5+sy,10,10);
            }
            zoom=Lib_canvas.resize_image(zoom,zoom.getWidth()*scale,zoom.getHeight()*scale);
            G.setColor(192,192,255);
            // The status panel fills the bottom 80 pixels and sits over any part of the picture
            // below it.
            G.fillRect(0,I.getHeight()-80,I.getWidth(), 80);
            G.setColor(0,0,0);
            if(brush == 1) {
                brushName=new String("(Карандаш)");
            }
            if(brush == 3) {
                brushName=new String("(Линия)");
            }
            if(brush == 4) {
                brushName=new String("(Прямоугольник)");
            }
            if(brush == 5) {
                brushName=new String("(Эллипс)");
            }
            if(brush == 6) {
                brushName=new String("(Скр.прямоугольник)");
            }
            if(brush == 7) {
                brushName=new String("(Закр.прямоугольник)");
            }
            if(brush == 8) {
                brushName=new String("(Закр.эллипс)");
            }
            if(brush == 9) {
                brushName=new String("(Закр.скр.прямоугольник)");
            }
            if(brush == 10) {
                brushName=new String("(Текст)");
            }
            if(brush == 2) {
                brushName=new String("(Кисть)");
            }
            // This test comes after the plain brush 2 label, so the lowered state replaces it.
            if((brush == 2)&(armed != 0)) {
                brushName=new String("(Кисть - опущена)");
            }
            if(brush == 11) {
                brushName=new String("(Обрезка)");
            }
            if(brush == 12) {
                brushName=new String("(Копирование)");
            }
            if(brush == 13) {
                brushName=new String("(Вырезка)");
            }
            if(brush == 14) {
                brushName=new String("(Вставка)");
            }
            if(brush == 15) {
                brushName=new String("(Пипетка)");
            }
            if(brush == 16) {
                brushName=new String("(Полная заливка)");
            }
            if(brush == 17) {
                brushName=new String("(Распыление)");
            }
            if(brush == 18) {
                brushName=new String("(Хреноугольник)");
            }
            if(brush == 19) {
                brushName=new String("(Уст.прозрачность)");
            }
            // Shows the cursor, the scroll offsets and the tool label, with a swatch of the
            // current colour.
            G.drawString(x+","+y+" ["+sx+","+sy+"]",5, I.getHeight()-75,Graphics.TOP|Graphics.LEFT);
            G.drawString(brushName,5, I.getHeight()-75+G.getFont().getHeight(),Graphics.TOP|Graphics.LEFT);
            G.setColor(r,g,b);
            G.fillRect(I.getWidth()-20-80, I.getHeight()-20-G.getFont().getHeight(), 18, 18);
            G.setColor(0,0,0);
            G.drawRect(I.getWidth()-20-80, I.getHeight()-20-G.getFont().getHeight(), 18, 18);
            if(scale != 1) {
                G.setColor(255,255,255);
                G.drawLine(0, I.getHeight()-G.getFont().getHeight(), I.getWidth(), I.getHeight()-G.getFont().getHeight());
                G.drawImage(zoom, I.getWidth()-80, I.getHeight()-80,Graphics.LEFT|Graphics.TOP);
                G.setColor(0,0,0);
                G.drawString("Zoom: "+scale+""+"x",5, I.getHeight()-G.getFont().getHeight(),Graphics.TOP|Graphics.LEFT);
            }
            // UP, DOWN, RIGHT and LEFT move the cursor one pixel; FIRE in the tests further down
            // applies the current tool.
            if((heldPasses == 1)&((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.UP)) 
            {
                y=y-1;
            }
            if((heldPasses == 1)&((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.DOWN)) 
            {
                y=y+1;
            }
            if((heldPasses == 1)&((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.RIGHT)) 
            {
                x=x+1;
            }
            if((heldPasses == 1)&((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.LEFT)) 
            {
                x=x-1;
            }
            // After the single step on the first pass, a held direction waits until the eleventh
            // pass and then moves one pixel every pass.
            if(heldPasses > 10) {
                if((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.UP) 
                {
                    y=y-1;
                }
            }
            if(heldPasses > 10) {
                if((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.DOWN) 
                {
                    y=y+1;
                }
            }
            if(heldPasses > 10) {
                if((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.RIGHT) 
                {
                    x=x+1;
                }
            }
            if(heldPasses > 10) {
                if((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.LEFT) 
                {
                    x=x-1;
                }
            }
            // # opens the colour dialog, which waits for # release on entry and on exit.
            if((keycode==Canvas.KEY_POUND)) 
            {
                setcolordialog();
            }
            if((keycode==Canvas.KEY_NUM1)) 
            {
                // Brush ids run 1..19 and wrap at 20. armed is cleared so a half-finished shape is
                // not carried over to the next tool.
                brush=brush+1;
                if(brush==20) 
                {
                   brush=1; 
                }
                armed=0;
                do
                {
                    Thread.sleep(25);
                }
                while(KP==Canvas.KEY_NUM1);
            }
            if((keycode==Canvas.KEY_NUM3)) 
            {
                // Zoom cycles 2, 4, 8 and back to 2, waiting for release so one press steps once.
                scale=scale*2;
                if(scale == 16) {
                    scale = 2;
                }
                do {
            }
                while(KP==Canvas.KEY_NUM3);
            }
           if((keycode==Canvas.KEY_NUM7)) 
            {
                // The chosen path comes back as folder plus name, and "/" is prepended before
                // loading.
                path=new String(filemanager(0));
                if(!(path.compareTo("cancelled") == 0))
                {
                    img=Lib_imloadjsr75.loadimage(String.valueOf((char)47)+path);
                    // Before the new picture is drawn in, the Lib_beta image is set to 0×0 and
                    // Lib_memclean.clean runs; then it is rebuilt at the loaded size.
                    Lib_beta.createimage(0,0);
                    Lib_memclean.clean();
                    Lib_beta.createimage(img.getWidth(),img.getHeight());
                    Lib_beta.replace();
                    G.drawImage(img,0,0,Graphics.LEFT|Graphics.TOP);
                    Lib_beta.replace();
                    Lib_memclean.clean();
                }
                do {
            }
                while(KP==Canvas.KEY_NUM7);
            }
            if((keycode==Canvas.KEY_STAR)) 
            {
                // The save form offers a prefilled path and two options in a multiple-choice
                // group. ok and cancel both use Command.OK, so only the identity test tells them
                // apart.
                FW.F = new Form(new String());
                FW.F.setCommandListener(FW.fw);
                FW.CD=FW.F;
                FW.F.setTitle("JustPaint >> сохранить");
                ok= new Command("OK", Command.OK,1);
                cancel= new Command("Cancel", Command.OK,1);
                FW.CD.addCommand(ok);
                FW.CD.addCommand(cancel);
                item1 = FS.Lj("Путь",String.valueOf((char)99)+":/other/a.png",200,TextField.ANY);
                item2 = FS.Lj("Настройки",Choice.MULTIPLE);
                item3 = FS.I(item2,"Сделать белый цвет прозрачным");
                item4 = FS.I(item2,"Сделать картинку полупрозрачной (если прозрачность уже есть, она будет усилена)");
                Display.getDisplay(FW.fw).setCurrent(FW.F);
                FW.CD=FW.F;
                do
                {
                    Thread.sleep(100);
                    received = FW.LC;
                    FW.LC=null;
                }
                while(!(received != null));
                if(received==ok)
                {
                    // The options below assign their results to imageToSave; img itself is not reassigned
                    // here.
                    imageToSave=img;
                    if(FS.L(item2,item3)!=0)
                    {
                        // White becomes the transparent colour before setopaque is applied with
                        // 255.
                        Lib_alpha.settransparentcolor(255,255,255);
                        imageToSave=Lib_alpha.setopaque(imageToSave, 255);
                    }
                    if(FS.L(item2,item4)!=0)
                    {
                        // The half-transparency option hands imageToSave to Lib_effects.change
                        // with 0 and -128.
                        imageToSave=Lib_effects.change(imageToSave, 0,-128);
                    }
                    savePath=new String(FS.ja(item1));
                    // A new form shows a wait message while save_png runs. On success the display
                    // returns to T straight away.
                    FW.F = new Form(new String());
                    FW.F.setCommandListener(FW.fw);
                    Display.getDisplay(FW.fw).setCurrent(FW.F);
                    FW.CD=FW.F;
                    FW.F.setTitle("JustPaint >> сохранить");
                    appendedItem= FW.F.append("Идет сохранение...");
                    appendedItem= FW.F.append("Пожалуйста, подождите.");
                    // A failed save is told on the wait form, which then waits for its OK.
                    if(Lib_png3.save_png(imageToSave, savePath)!=1)
                    {
                        appendedItem= FW.F.append("Не удалось сохранить "+savePath);
                        FW.F.addCommand(ok);
                        do
                        {
                            Thread.sleep(100);
                            received = FW.LC;
                            FW.LC=null;
                        }
                        while(!(received != null));
                    }
                }
                Display.getDisplay(FW.fw).setCurrent(T);
                FW.CD=T;
                do {
            }
                while(KP==Canvas.KEY_STAR);
            }
            // The pencil has no release wait, so holding FIRE redraws the same pixel each pass.
            // Commits use x, y without the scroll offset because they draw into the picture.
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE) & (brush==1)) 
            {
                Lib_beta.replace();
                G.setColor(r, g, b);
                G.fillRect(x, y, 1, 1);
                Lib_beta.replace();
                img=Lib_beta.getimage();
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE) & (brush==3)) 
            {
                // Two-press tools: the first FIRE stores the anchor in x2 and y2 and sets armed,
                // and the second commits from anchor to cursor and clears it. Waiting for release
                // after each press keeps one press from doing both.
                if(armed==0) 
                {
                    armed=-1; 
                    x2=x; 
                    y2=y;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
                else
                {
                    Lib_beta.replace();
                    G.setColor(r, g, b);
                    G.drawLine(x2, y2, x, y);
                    Lib_beta.replace();
                    img=Lib_beta.getimage();
                    armed=0;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE) & (brush == 4)) 
            {
                if(armed == 0) 
                {
                    armed = -1; 
                    x2 = x; 
                    y2 = y;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
                else
                {
                    Lib_beta.replace();
                    G.setColor(r, g, b);
                    // Example: anchor (5, 8) and cursor (2, 20) commit drawRect(2, 8, 3, 12).
                    G.drawRect(minx(), miny(), maxx()-minx(), maxy()-miny());
                    Lib_beta.replace();
                    img=Lib_beta.getimage();
                    armed = 0;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE) & (brush == 6)) 
            {
                if(armed == 0) 
                {
                    armed = -1; 
                    x2 = x;
                    y2 = y;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
                else
                {
                    Lib_beta.replace();
                    G.setColor(r, g, b);
                    G.drawRoundRect(minx(), miny(), maxx()-minx(), maxy()-miny(), 11, 11);
                    Lib_beta.replace();
                    img=Lib_beta.getimage(); 
                    armed=0;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE) & (brush == 5)) 
            {
                if(armed == 0) 
                {
                    armed = -1;
                    x2 = x; 
                    y2 = y;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
                else
                {
                    Lib_beta.replace();
                    G.setColor(r, g, b);
                    // The ellipse fits the same rectangle, with a full 0..360 sweep.
                    G.drawArc(minx(), miny(), maxx()-minx(), maxy()-miny(), 0, 360);
                    Lib_beta.replace();
                    img=Lib_beta.getimage(); 
                    armed = 0;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE) & (brush == 7)) 
            {
                if(armed == 0) 
                {
                    armed = -1; 
                    x2 = x; 
                    y2 = y;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
                else
                {
                    Lib_beta.replace();
                    G.setColor(r, g, b);
                    G.fillRect(minx(), miny(), maxx()-minx(), maxy()-miny());
                    Lib_beta.replace();
                    img=Lib_beta.getimage();
                    armed = 0;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE) & (brush == 8)) 
            {
                if(armed == 0) 
                {
                    armed = -1; 
                    x2 = x; 
                    y2 = y;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
                else
                {
                    Lib_beta.replace();
                    G.setColor(r, g, b);
                    G.fillArc(minx(), miny(), maxx()-minx(), maxy()-miny(), 0, 360);
                    Lib_beta.replace();
                    img=Lib_beta.getimage();
                    armed = 0;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE) & (brush == 9)) 
            {
                if(armed == 0) 
                {
                    armed = -1; 
                    x2 = x; 
                    y2 = y;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
                else
                {
                    Lib_beta.replace();
                    G.setColor(r, g, b);
                    // Corner arcs of 11 match the outline version and the preview.
                    G.fillRoundRect(minx(), miny(), maxx()-minx(), maxy()-miny(), 11, 11);
                    Lib_beta.replace();
                    img=Lib_beta.getimage();
                    armed = 0;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE) & (brush == 10)) 
            {
                if(armed == 0) 
                {
                    armed = -1; 
                    // armed is set before asking, so the next FIRE stamps text even if the form
                    // returned an empty string.
                    text = requeststring("Текст","");
                    text = new String(text);
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
                else
                {
                    Lib_beta.replace();
                    G.setColor(r, g, b);
                    G.drawString(text, x, y,Graphics.TOP|Graphics.LEFT);
                    Lib_beta.replace();
                    img=Lib_beta.getimage();
                    armed = 0;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE)&(brush == 2)) 
            {
                // armed only ever holds 0 or -1, because every tool sets -1 to arm and 0 to
                // finish, so the bitwise not flips it between the two. Any other non-zero value
                // would not toggle back to 0.
                armed = ~armed;
                Lib_beta.replace();
                G.setColor(r, g, b);
                G.fillRect(x, y, 1, 1);
                Lib_beta.replace();
                img=Lib_beta.getimage();
                do  
                {
                }
                while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
            }
            // While the brush is down every pass paints the cursor pixel, so moving leaves a
            // trail; FIRE again lifts it.
            if((armed != 0)&(brush == 2)) 
            {
                Lib_beta.replace();
                G.setColor(r, g, b);
                G.fillRect(x, y, 1, 1);
                Lib_beta.replace();
                img=Lib_beta.getimage();
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE) & (brush == 11)) 
            {
                if(armed == 0) 
                {
                    armed = -1; 
                    x2 = x; 
                    y2 = y;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
                else
                {
                    // Crop replaces img with the selected area and rebuilds the Lib_beta image at
                    // that size. x and y are left as they were, so they now refer to the cropped
                    // picture's coordinates.
                    img=S.ii(img, minx(), miny(), maxx()-minx(), maxy()-miny());
                    Lib_beta.createimage(0,0);
                    Lib_beta.createimage(img.getWidth(),img.getHeight());
                    Lib_beta.replace();
                    G.drawImage(img,0,0,Graphics.LEFT|Graphics.TOP);
                    Lib_beta.replace();
                    armed = 0;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE) & (brush == 12)) 
            {
                if(armed == 0) 
                {
                    armed = -1; 
                    x2 = x; 
                    y2 = y;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
                else
                {
                    // Copy keeps the selection in clipboard for brush 14 to paste; img is unchanged.
                    clipboard=S.ii(img, minx(), miny(), maxx()-minx(), maxy()-miny());
                    armed = 0;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE) & (brush == 13)) 
            {
                if(armed == 0) 
                {
                    armed = -1; 
                    x2 = x; 
                    y2 = y;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
                else
                {
                    // Cut copies the area into clipboard first, then fills it with white in the
                    // picture.
                    clipboard=S.ii(img, minx(), miny(), maxx()-minx(), maxy()-miny());
                    armed = 0;
                    Lib_beta.replace();
                    G.setColor(255,255,255);
                    G.fillRect(minx(), miny(), maxx()-minx(), maxy()-miny());
                    Lib_beta.replace();
                    img=Lib_beta.getimage();
                    armed = 0;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE) & (brush == 14)) 
            {
                // Paste stamps clipboard with its top-left at the cursor, matching the brush 14
                // preview. clipboard is a 1×1 image until something has been copied or cut.
                Lib_beta.replace();
                G.drawImage(clipboard, x, y,Graphics.TOP|Graphics.LEFT);
                Lib_beta.replace();
                img=Lib_beta.getimage();
                do  
                {
                }
                while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE) & (brush == 15)) 
            {
                // The eyedropper copies the picture's colour at the cursor into r, g and b.
                r=Lib_effects.get(img, x, y, 1);
                g=Lib_effects.get(img, x, y, 2);
                b=Lib_effects.get(img, x, y, 3);
                do  
                {
                }
                while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE) & (brush == 16)) 
            {
                // Fill reads the colour under the cursor and passes it, 255 and the current colour
                // to Lib_effects.changecolor over the whole img. The result is then drawn back
                // into the Lib_beta image.
                pixelR=Lib_effects.get(img, x, y, 1);
                pixelG=Lib_effects.get(img, x, y, 2);
                pixelB=Lib_effects.get(img, x, y, 3);
                img=Lib_effects.changecolor(img, pixelR,pixelG,pixelB, 255, r,g, b);
                Lib_beta.replace();
                G.drawImage(img,0,0,Graphics.LEFT|Graphics.TOP);
                Lib_beta.replace();
                do  
                {
                }
                while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE) & (brush == 17)) 
            {
                Lib_beta.replace();
                G.setColor(r, g, b);
                // Clearing the sign bit makes the random value non-negative, so % 21 gives 0..20
                // and the offset is -10..+10. Example: nextInt() -7 becomes 2147483641, which % 21
                // is 16, giving an offset of +6. A held FIRE sprays one dot per pass.
                G.fillRect(x-10+(RNG.nextInt() & (~ (1 << 31)))%21, y-10+((RNG.nextInt() & (~ (1 << 31))))%21, 1, 1);
                Lib_beta.replace();
                img=Lib_beta.getimage();
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE) & (brush == 18)) 
            {
                if(armed==0) 
                {
                    // The first FIRE asks for length, width and angle; here x2 and y2 hold length
                    // and width, not an anchor.
                    armed=-1; 
                    FW.F = new Form(new String());
                    FW.F.setCommandListener(FW.fw);
                    FW.CD=FW.F;
                    FW.F.setTitle("Хреноугольник");
                    item1=FS.Lj("Длина: ","0",3,TextField.NUMERIC);
                    item2=FS.Lj("Ширина: ","0",3,TextField.NUMERIC);
                    item3=FS.Lj("Угол поворота: ","0",3,TextField.NUMERIC);
                    ok= new Command("OK", Command.OK,1);
                    cancel= new Command("Oтмена", Command.OK,1);
                    FW.CD.addCommand(ok);
                    FW.CD.addCommand(cancel);
                    Display.getDisplay(FW.fw).setCurrent(FW.F);
                    FW.CD=FW.F;
                    do
                    {
                        Thread.sleep(100);
                        received = FW.LC;
                        FW.LC=null;
                    }
                    while(!(received != null));
                    // The fields are read on cancel too, but only OK uses them.
                    x2=S.parseInt(FS.ja(item1)); 
                    y2=S.parseInt(FS.ja(item2));
                    angle=S.parseInt(FS.ja(item3));
                    Display.getDisplay(FW.fw).setCurrent(T);
                    FW.CD=T;
                    // Cancel builds no shape and disarms the tool.
                    if(received!=ok)
                    {
                        armed=0;
                    }
                    else
                    {
                        // The shape canvas is twice the length and width, with the rectangle at (x2 -
                        // x2/2, y2 - y2/2). For example, 30×20 gives a 60×40 canvas with the rectangle
                        // at (15, 10), centred. White is made transparent before rotating by angle.
                        Lib_beta.createimage(x2*2,y2*2);
                        Lib_beta.replace();
                        G.setColor(r, g, b);
                        G.fillRect(x2-x2/2, y2-y2/2, x2, y2);
                        Lib_beta.replace();
                        shape=Lib_beta.getimage();
                        Lib_alpha.settransparentcolor(255,255,255);
                        shape=Lib_alpha.setopaque(shape, 255);
                        shape=Lib_turn.rotate(shape, angle);
                        // The Lib_beta image was sized for the shape, so it is rebuilt at img's
                        // size and img is drawn back before later strokes read it. armed stays -1,
                        // so the shape previews at the cursor.
                        Lib_beta.createimage(img.getWidth(),img.getHeight());
                        Lib_beta.replace();
                        G.drawImage(img,0,0,Graphics.LEFT|Graphics.TOP);
                        Lib_beta.replace();
                    }
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
                else
                {
                    Lib_beta.replace();
                    // The second FIRE stamps the prepared shape with its top-left at the cursor.
                    G.drawImage(shape, x, y,Graphics.TOP|Graphics.LEFT);
                    Lib_beta.replace();
                    img=Lib_beta.getimage();
                    armed=0;
                    do  
                    {
                    }
                    while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
                }
            }
            if(((keycode != 0 ? T.getGameAction(keycode) : 0)==Canvas.FIRE) & (brush == 19)) 
            {
                // The colour under the cursor is passed to Lib_alpha.settransparentcolor, and img
                // is replaced by Lib_alpha.setopaque(img, 255).
                pixelR=Lib_effects.get(img, x, y, 1);
                pixelG=Lib_effects.get(img, x, y, 2);
                pixelB=Lib_effects.get(img, x, y, 3);
                Lib_alpha.settransparentcolor(pixelR,pixelG,pixelB);
                img=Lib_alpha.setopaque(img, 255);
                do  
                {
                }
                while((KP != 0 ? T.getGameAction(KP) : 0)==Canvas.FIRE);
            }
            if((keycode==Canvas.KEY_NUM9)) 
            {
                effectsbrowser();
            }
            if((keycode==-8)) 
            {
                // holding the key for a second opens the new image dialog
                Thread.sleep(1000);
                // The one-second sleep runs on every -8 press; the dialog opens only if the key is
                // still down afterwards.
                if((KP==-8)) 
                {
                    FW.F = new Form(new String());
                    FW.F.setCommandListener(FW.fw);
                    FW.CD=FW.F;
                    FW.F.setTitle("JustPaint");
                    ok= new Command("OK", Command.OK,1);
                    cancel= new Command("Отмена", Command.OK,1);
                    FW.CD.addCommand(ok);
                    FW.CD.addCommand(cancel);
                    item1 = FS.Lj("Ширина",I.getWidth()/2+"",3,TextField.NUMERIC);
                    item2 = FS.Lj("Высота",I.getHeight()/2+"",3,TextField.NUMERIC);
                    Display.getDisplay(FW.fw).setCurrent(FW.F);
                    FW.CD=FW.F;
                    do
                    {
                        Thread.sleep(100);
                        received = FW.LC;
                        FW.LC=null;
                    }
                    while(!(received != null));
                    // Only OK replaces the picture and puts the cursor at (10, 10); any other
                    // command keeps the current picture.
                    if(received==ok)
                    {
                        pictureWidth=S.parseInt(FS.ja(item1));
                        pictureHeight=S.parseInt(FS.ja(item2));
                        if(pictureWidth<1)
                        {
                            pictureWidth=1;
                        }
                        if(pictureHeight<1)
                        {
                            pictureHeight=1;
                        }
                        Lib_beta.createimage(pictureWidth,pictureHeight);
                        img=Lib_beta.getimage();
                        M.x=10;
                        M.y=10;
                    }
                    Display.getDisplay(FW.fw).setCurrent(T);
                    FW.CD=T;
                    do {
                    }
                    while(KP==-8);
                }
            }T.repaint();
      	      T.serviceRepaints();    
            // A short pause per pass keeps a short press to one step.
            Thread.sleep(20);
            // Key 0 leaves the loop after the frame is shown, and the MIDlet is then destroyed.
            if((keycode==Canvas.KEY_NUM0))
            {
                break;
            }
        }
        while(true);
       FW.fw.destroyApp(true);
    }
}
