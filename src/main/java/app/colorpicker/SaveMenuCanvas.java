/*
 * Full-screen save dialog built as a menu of four items: a format choice with three options, a
 * preview item, and OK and cancel buttons. The buttons' actions are thread objects that hold this
 * canvas. Drawing and key presses and repeats are handed straight to the menu, while pointer input
 * and key releases are ignored. imagePath and formatChoice are readable by the save thread for the
 * target path and format.
 */
package app.colorpicker;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class SaveMenuCanvas extends Canvas {
    public String imagePath = "c:/other/a.png";
    private unnamed.Menu optionMenu;
    unnamed.ChoiceItem formatChoice;
    private unnamed.PreviewItem previewItem;
    private unnamed.ButtonItem okCommand;
    private unnamed.ButtonItem cancelCommand;
    private Thread saveThread;
    private Thread cancelThread;

    public SaveMenuCanvas() {
        optionMenu = new unnamed.Menu();
        formatChoice = new unnamed.ChoiceItem();
        previewItem = new unnamed.PreviewItem();
        okCommand = new unnamed.ButtonItem();
        cancelCommand = new unnamed.ButtonItem();
        setFullScreenMode(true);
        formatChoice.label = "\u0424\u043e\u0440\u043c\u0430\u0442";
        formatChoice.options = new String[3];
        // The order matters: SaveThread treats index 0 as PNG, 1 as JPEG at quality 100 and 2 as
        // JPEG at quality 50.
        formatChoice.options[0] = "PNG";
        formatChoice.options[1] = "JPEG HQ";
        formatChoice.options[2] = "JPEG LQ";
        okCommand.label = "OK";
        saveThread = new SaveThread(this);
        okCommand.action = saveThread;
        cancelCommand.label = "\u041e\u0442\u043c\u0435\u043d\u0430";
        cancelThread = new CancelThread(this);
        cancelCommand.action = cancelThread;
        optionMenu.title = "\u0421\u043e\u0445\u0440\u0430\u043d\u0435\u043d\u0438\u0435";
        optionMenu.items = new unnamed.MenuItem[4];
        optionMenu.items[0] = formatChoice;
        optionMenu.items[1] = previewItem;
        optionMenu.items[2] = okCommand;
        optionMenu.items[3] = cancelCommand;
    }

    public final void paint(Graphics g) {
        optionMenu.paint(g, getWidth(), getHeight());
        // Requesting a repaint from paint keeps the menu redrawn continuously.
        repaint();
    }

    protected final void keyPressed(int keyCode) {
        optionMenu.handleKey(keyCode);
    }

    protected final void keyRepeated(int keyCode) {
        optionMenu.handleKey(keyCode);
    }

    protected final void keyReleased(int keyCode) {
    }

    protected final void pointerPressed(int x, int y) {
    }

    protected final void pointerReleased(int x, int y) {
    }

    protected final void pointerDragged(int x, int y) {
    }
}
