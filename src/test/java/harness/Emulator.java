/*
 * Runs a MIDlet headless under MicroEmulator and drives it through the same entry points a device
 * would use. start must come first: it stores the context, maps the JSR-75 file system onto a
 * folder and launches the MIDlet. key, hold, button and command then send input to the running
 * display. current and waitFor poll for the outcome, and screen and shown copy the painted frame.
 * Every call except start reaches the MIDlet through MIDletBridge, and shown also reads the stored
 * context.
 */
package harness;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.MutableImage;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.device.j2se.J2SEMutableImage;

/** Test helper: runs one MIDlet headless in MicroEmulator (one per JVM) and drives it as a user would. */
public final class Emulator {
    private static EmulatorContext context;

    public static MIDlet start(String midletClass, File fsRoot) {
        // The context supplies a display component that paints off screen, plus J2SE input,
        // display and fonts; resources load through the current MIDlet's class, and every
        // platformRequest is refused.
        context = new EmulatorContext() {
            DisplayComponent displayComponent = new NoUiDisplayComponent();
            InputMethod inputMethod = new J2SEInputMethod();
            DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            FontManager fontManager = new J2SEFontManager();
            public DisplayComponent getDisplayComponent() { return displayComponent; }
            public InputMethod getDeviceInputMethod() { return inputMethod; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
            public FontManager getDeviceFontManager() { return fontManager; }
            public InputStream getResourceAsStream(String name) { return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name); }
            public boolean platformRequest(String url) { return false; }
        };
        Common common = new Common(context);
        Map props = new HashMap();
        // Files that tests write under c/ appear under fsRoot/c, where the tests look for them.
        props.put("fsRoot", fsRoot.getAbsolutePath());
        common.registerImplementation("org.microemu.cldc.file.FileSystem", props, false);
        // Record stores are kept in memory, and the MIDlet class is loaded with the system class
        // loader, so static fields read by the tests belong to the running MIDlet.
        common.initParams(new ArrayList(Arrays.asList("--rms", "memory", "--usesystemclassloader", midletClass)),
                new DeviceEntry("Default device", null, DeviceImpl.DEFAULT_LOCATION, true, false), J2SEDevice.class);
        common.initMIDlet(true);
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        // The wait result is ignored, so start returns after 5 seconds even if nothing is shown.
        waitFor(() -> current() != null, 5000);
        return midlet;
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static void key(int code) {
        // A key press lasts about 120 ms: held 60 ms, then a 60 ms pause after release.
        hold(code, 60);
    }

    /**
     * A longer ms lets the MIDlet see a held key, as in the view test's 500 ms pan.
     */
    public static void hold(int code, long ms) {
        display().keyPressed(code);
        sleep(ms);
        display().keyReleased(code);
        sleep(60);
    }

    /**
     * Goes through the device's named buttons rather than key codes, for buttons such as an
     * alert's SOFT2; an unknown name throws.
     */
    public static void button(String name) {
        for (Object o : DeviceFactory.getDevice().getButtons()) {
            J2SEButton button = (J2SEButton) o;
            if (button.getName().equals(name)) {
                J2SEInputMethod inputMethod = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
                inputMethod.buttonPressed(button, '\0');
                sleep(60);
                inputMethod.buttonReleased(button, '\0');
                sleep(60);
                return;
            }
        }
        throw new IllegalArgumentException("no button " + name);
    }

    public static Displayable current() {
        // Returns null until the MIDlet and its display exist, so the wait in start can poll this
        // safely from the beginning.
        return MIDletBridge.getMIDletAccess() == null || display() == null ? null : display().getCurrent();
    }

    /**
     * Runs the first command whose label matches directly on the current displayable, with no key
     * press; throws if none matches.
     */
    public static void command(String label) {
        Displayable d = current();
        for (Object o : commandsOf(d)) {
            Command c = (Command) o;
            if (c.getLabel().equals(label)) {
                display().commandAction(c, d);
                return;
            }
        }
        throw new IllegalArgumentException("no command " + label);
    }

    private static java.util.List commandsOf(Displayable d) {
        try {
            // getCommands is not public, so reflection opens it; the Vector is copied so iteration
            // does not share it, and reflection errors become unchecked.
            java.lang.reflect.Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
            getCommands.setAccessible(true);
            return new ArrayList((java.util.Vector) getCommands.invoke(d));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Polls every 20 ms and checks once more after the deadline, so a timeout of 0 still evaluates
     * the condition once.
     */
    public static boolean waitFor(BooleanSupplier cond, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            if (cond.getAsBoolean()) {
                return true;
            }
            sleep(20);
        }
        return cond.getAsBoolean();
    }

    public static BufferedImage screen() {
        // Requests a repaint and waits for it before copying, unlike shown.
        display().repaint();
        display().serviceRepaints();
        return shown();
    }

    /** The last frame painted on the display, without asking for a new one. */
    public static BufferedImage shown() {
        MutableImage img = context.getDisplayComponent().getDisplayImage();
        // The copy is RGB only, so alpha is dropped and later paints do not change the returned
        // image.
        BufferedImage out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
        out.getGraphics().drawImage(((J2SEMutableImage) img).getImage(), 0, 0, null);
        return out;
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can still see the interruption.
            Thread.currentThread().interrupt();
        }
    }
}
