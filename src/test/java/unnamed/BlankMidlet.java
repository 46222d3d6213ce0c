package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/** Test helper: a MIDlet that does nothing, so the emulator runs with JSR-75 for JpegWriterTest. */
public class BlankMidlet extends MIDlet {
    protected void startApp() {
        Display.getDisplay(this).setCurrent(new Form("JPEG"));
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }
}
