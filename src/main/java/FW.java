import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that starts the editor M: it makes the screen image M.I that M draws into, shows M
 * and runs M's loop on its own thread. The forms M shows report their commands here through LC,
 * which M's loops poll.
 */
public class FW extends MIDlet implements CommandListener {
    public static FW fw;
    public static Form F;
    public static Displayable CD;
    public static volatile Command LC;

    public FW() {
        fw = this;
    }

    public void startApp() {
        M.T = new M();
        M.I = Image.createImage(M.T.getWidth(), M.T.getHeight());
        M.G = M.I.getGraphics();
        Display.getDisplay(this).setCurrent(M.T);
        CD = M.T;
        new Thread(M.T).start();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public void commandAction(Command c, Displayable d) {
        LC = c;
    }
}
