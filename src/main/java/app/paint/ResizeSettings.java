/*
 * Holds the width, height and mode used to create or resize an image, and builds the item-list
 * form that edits them. buildForm must run before setOption or commitSize, because both use the
 * form and fields it creates. setOption chooses one of four titles and reloads the fields from the
 * current image. commitSize copies the field values into width and height, which getWidth and
 * getHeight report.
 */
package app.paint;

import unnamed.ActionCommand;
import unnamed.CheckBoxItem;
import unnamed.IntField;
import unnamed.ItemListCanvas;
import unnamed.Strings;

public final class ResizeSettings {
    private int width = 1;
    private int height = 1;
    /**
     * Mode index 0 to 3 into the titles in setOption; getOption exposes it to other classes in the
     * package.
     */
    private int option = 0;

    private ItemListCanvas form;
    IntField widthField;
    IntField heightField;

    private ActionCommand imageCommand;
    private ActionCommand okCommand;

    private Runnable imageAction;
    private Runnable okAction;
    CheckBoxItem keepRatioBox;
    int pendingHeight;
    int pendingWidth;
    boolean keepRatio = false;

    public final void buildForm() {
        this.form = new ItemListCanvas(JustPaint.midlet);

        this.widthField = new IntField(Strings.get("WIDTH"), JustPaint.editor.getWidth());
        WidthListener widthListener = new WidthListener(this);
        this.widthField.setListener(widthListener);

        this.heightField = new IntField(Strings.get("HEIGHT"), JustPaint.editor.getHeight());
        HeightListener heightListener = new HeightListener(this);
        this.heightField.setListener(heightListener);

        // Starts from the editor's size rather than the image's; setOption later reloads the
        // fields from the image.
        this.width = this.widthField.value;
        this.height = this.heightField.value;

        this.imageAction = new OptionAction(this);
        this.imageCommand = new ActionCommand(Constants.LEFT_LABEL, this.imageAction);

        this.okAction = new ApplyAction(this);
        this.okCommand = new ActionCommand(Constants.RIGHT_LABEL, this.okAction);

        this.keepRatioBox = new CheckBoxItem(Strings.get("KEEPRATIO"));

        this.form.title = Strings.get("CREATEIMAGE");
        // Spreads the height left over after five font rows: a 320-pixel editor with a 16-pixel
        // font gives (320 - 80) / 8 = 30 pixels of spacing.
        this.form.itemSpacing = (JustPaint.editor.getHeight() - (EditState.font.getHeight() * 5)) / 8;
        this.form.addItem(this.widthField);
        this.form.addItem(this.heightField);
        this.form.addItem(this.keepRatioBox);
        this.form.addItem(this.imageCommand);
        this.form.addItem(this.okCommand);
    }

    public final void setOption(int option) {
        this.option = option;

        String[] optionTexts = new String[]{Strings.get("CREATEIMAGE"), Strings.get("CANVASSIZE"), Strings.get("CROPFROMCENTER"), Strings.get("IMAGESIZE")};

        // option must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
        this.form.title = optionTexts[option];
        this.widthField.value = JustPaint.editor.getImage().getWidth();
        this.heightField.value = JustPaint.editor.getImage().getHeight();
    }

    public final void commitSize() {
        // width and height change only here and in buildForm, so edits to the fields take effect
        // only after commitSize.
        this.width = this.widthField.value;
        this.height = this.heightField.value;
        JustPaint.display.setCurrent(this.form);
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }

    static int getOption(ResizeSettings settings) {
        return settings.option;
    }
}
