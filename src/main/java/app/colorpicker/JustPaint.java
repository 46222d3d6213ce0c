/*
 * MIDlet entry point that creates every screen once as a public static field when the class loads.
 * Other classes switch screens and share state by reaching into JustPaint directly, through the
 * static display. startApp fills in display and hooks the menu back to this MIDlet. On the first
 * start it also shows the size form and starts a background worker thread.
 */
package app.colorpicker;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.InputDialog;

public class JustPaint
extends MIDlet {
    /**
     * Null until the first startApp call, and screens that call display.setCurrent rely on it
     * having been set.
     */
    public static Display display;
    /**
     * Этот холст является основным
     */
    public static Editor editor = new Editor();
    public static ColorPickerCanvas colorPicker = new ColorPickerCanvas();
    public static ShapeForm palettePage = new ShapeForm();
    /**
     * Для сохранения файла
     */
    public static SaveMenuCanvas save = new SaveMenuCanvas();
    public static TextForm textForm = new TextForm();
    /**
     * Меню программы
     */
    public static MenuCanvas menu = new MenuCanvas();
    public static OptionsForm sizeForm = new OptionsForm();
    /**
     * Информация об изображении
     */
    public static InfoForm info = new InfoForm();
    /**
     * Для открытия файла
     */
    public static FileBrowser fileBrowser = new FileBrowser();
    /**
     * Для спец-эффектов
     */
    public static EffectEditor effects = new EffectEditor();
    /**
     * Для просмотра изображения
     */
    public static ImageViewCanvas viewer = new ImageViewCanvas();
    public static HelpForm shapeEditor = new HelpForm();
    /**
     * для фильтров
     */
    public static FilterList filters = new FilterList();
    public static NewForm filterBuilder = new NewForm();
    /**
     * для функций обработки матриц
     */
    public static MatrixForm matrix = new MatrixForm();
    public static InputDialog inputDialog = new InputDialog();

    /**
     * Set by pauseApp and cleared on the next startApp, which calls resumeMIDlet instead of
     * startMIDlet while it is true.
     */
    private boolean paused = false;


    public static int r = 0;
    public static int g = 0;
    public static int b = 0;

    public static int r2 = 255;
    public static int g2 = 255;
    public static int b2 = 255;


    private GcThread worker = new GcThread();


    public void startMIDlet() {

    }

    public void resumeMIDlet() {

    }

    /**
     * With an alert, the alert is shown first and the displayable follows once the alert is
     * dismissed.
     */
    public void switchDisplayable(Alert alert, Displayable displayable) {
        Display display = getDisplay();
        if (alert == null) {
            display.setCurrent(displayable);
        } else {
            display.setCurrent(alert, displayable);
        }
    }

    public JustPaint getMidlet() {
        return this;
    }

    public Display getDisplay() {
        return Display.getDisplay(this);
    }

    /**
     * Clears the screen, runs destroyApp, then calls notifyDestroyed; after notifyDestroyed the
     * platform does not call destroyApp again.
     */
    public void exitMIDlet() {
        switchDisplayable(null, null);
        destroyApp(true);
        notifyDestroyed();
    }

    public void startApp() {
        if (paused) {
            resumeMIDlet();
        } else {
            startMIDlet();
        }
        paused = false;


        display = getDisplay();
        // Only the first start shows the size form and starts the worker; a start after pauseApp
        // keeps the screen shown before the pause, and the worker never stops.
        if (!worker.isAlive()) {
            display.setCurrent(sizeForm);
            worker.start();
        }

        // Set on every start, because the menu's exit item calls exitMIDlet through this
        // reference.
        menu.midlet = this;

    }

    public void pauseApp() {
        paused = true;
    }

    public void destroyApp(boolean unconditional) {

    }
}
