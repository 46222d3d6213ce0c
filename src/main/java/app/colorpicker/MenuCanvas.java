/*
 * Full-screen menu drawn over the editor's saved buffer image, with fifteen items whose array
 * index is the number keyPressed acts on. Each paint draws a rounded white panel, a gradient band
 * on the selected row and the labels, then steps the slide-in counter and asks for another
 * repaint, so the canvas redraws for as long as it is shown. Keys move the selection with
 * wrap-around or activate an item. Most items set a field on another shared screen and switch to
 * it. The exit item needs midlet to have been set by JustPaint.startApp.
 */
package app.colorpicker;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuCanvas extends Canvas {
    private String[] menuItems;
    private int selected = 0;
    /**
     * Slide-in counter running from 10 down to 0. The highlight's left edge is x = 21 + width / 10
     * * ticks, so on a 240-wide screen it starts at 261, off the canvas, and reaches 21 after ten
     * paints.
     */
    private int highlightTicks = 10;
    private int menuHeight;

    JustPaint midlet;

    //конструктор
    public MenuCanvas () {
        setFullScreenMode(true);

        //заполняем пункты меню
        menuItems = new String[15];

        menuItems [0] = "Просмотр";
        menuItems [1] = "Сохранить";
        menuItems [2] = "Создать";
        menuItems [3] = "Очистить";
        menuItems [4] = "Размер холста";
        menuItems [5] = "Resize";
        menuItems [6] = "Центр.вырезка";
        menuItems [7] = "Эффекты";
        menuItems [8] = "Фильтры";
        menuItems [9] = "Матрица";
        menuItems [10] = "Открыть";
        menuItems [11] = "Информация";
        menuItems [12] = "Разблокировать";
        menuItems [13] = "Свернуть";
        menuItems [14] = "Выход";

        // Item rows plus 10 pixels of padding above and below; with a 16-pixel font this is 16 *
        // 15 + 20 = 260.
        menuHeight = Editor.font.getHeight() * menuItems.length + 20;
    }

    public final void paint(Graphics g) {
        g.setFont(Editor.font);

        //используем запомненный фон
        g.drawImage(JustPaint.editor.buffer, 0, 0, Graphics.TOP | Graphics.LEFT);


        //закрашиваем фон меню и делаем красивую рамку-прямоугольник со скругленными краями
        g.setColor(255, 255, 255);
        // The panel is vertically centred on the item list: with height 320 and a 16-pixel font
        // the top is 160 - 10 - 120 = 30, the first item sits at 40 and the last ends at 280, 10
        // pixels above the panel's bottom at 290.
        g.fillRoundRect(20, getHeight() / 2 - 10 - Editor.font.getHeight() * menuItems.length / 2,
        		getWidth(), menuHeight, 10, 10);
        g.setColor(0, 0, 0);
        g.drawRoundRect(20, getHeight() / 2 - 10 - Editor.font.getHeight() * menuItems.length / 2,
                        getWidth(), menuHeight, 10, 10);

        //подкрашиваем пункт меню, который выбрали
        Highlighter.drawGradient(g, 0, 128, 255, 255, 255, 255, 21 + getWidth() / 10 * highlightTicks,
                         getHeight() / 2 - Editor.font.getHeight() * menuItems.length / 2 +
                         selected * Editor.font.getHeight(), getWidth(), Editor.font.getHeight());


        //рисуем линии над и под выбранным пунктом меню
        g.setColor(0, 0, 0);
        g.drawLine(20 + getWidth() / 10 * highlightTicks,
        		getHeight() / 2 - Editor.font.getHeight() * menuItems.length / 2 +
        		selected * Editor.font.getHeight(), getWidth(),
        		getHeight() / 2 - Editor.font.getHeight() * menuItems.length / 2 +
        		selected * Editor.font.getHeight());
        g.drawLine(20 + getWidth() / 10 * highlightTicks,
        		getHeight() / 2 - Editor.font.getHeight() * menuItems.length / 2 +
        		selected * Editor.font.getHeight() + Editor.font.getHeight(),
        		getWidth(), getHeight() / 2 - Editor.font.getHeight() * menuItems.length / 2 +
        		selected * Editor.font.getHeight() + Editor.font.getHeight());

        //рисуем непосредственно сам пункт меню
        for (int i = 0; i < menuItems.length; i++) {
            // The selected label is drawn white so it stands out on the gradient band.
            if (i == selected) {
                g.setColor(255, 255, 255);
            } else {
                g.setColor(0, 0, 0);
            }
            g.drawString(menuItems [i], 25, getHeight() / 2 -
                         Editor.font.getHeight() * menuItems.length / 2 +
                         i * Editor.font.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
        // repaint is requested from inside paint on every frame, even after the counter reaches 0,
        // so painting never stops while this canvas is current.
        if (highlightTicks > 0) {
            highlightTicks--;
        }
        repaint();
    }

    /**
     * Most branches reset highlightTicks to 10 so the band slides in again after a move or on the
     * next visit; -7 goes back to the editor without acting on the selection.
     */
    protected final void keyPressed(int keyCode) {
        if (keyCode == -7) {
            JustPaint.display.setCurrent(JustPaint.editor);
            highlightTicks = 10;
        }


       // Key 2 and code -1 move up, and key 8 and code -2 move down; both wrap, so up from item 0
       // lands on item 14.
       if (keyCode == Canvas.KEY_NUM2) {
            selected--;
            if (selected < 0) {
                selected = menuItems.length - 1;
            }
           highlightTicks = 10;
        }
        if (keyCode == Canvas.KEY_NUM8) {
            selected++;
            if (selected >= menuItems.length) {
                selected = 0;
            }
            highlightTicks = 10;
        }


       if (keyCode == -1) {
            selected--;
            if (selected < 0) {
                selected = menuItems.length - 1;
            }
           highlightTicks = 10;
        }
        if (keyCode == -2) {
            selected++;
            if (selected >= menuItems.length) {
                selected = 0;
            }
            highlightTicks = 10;
        }

        // Select is code -5 or key 5; of the ifs testing selected only one can match, since none
        // of them changes selected.
        if (keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
            if (selected == 0) {
                // The viewer gets the editor's image, scaled to fit while keeping its aspect
                // ratio: 480x360 on a 240x320 viewer becomes 240x180 in the first step, and
                // 200x640 becomes 100x320 in the second.
                JustPaint.viewer.image = JustPaint.editor.image;
                if (JustPaint.viewer.image.getWidth() > JustPaint.viewer.getWidth()) {
                    JustPaint.viewer.image = ImageScaler.scaleImage(JustPaint.viewer.image,
                    JustPaint.viewer.getWidth(), JustPaint.viewer.image.getHeight() *
                    JustPaint.viewer.getWidth() / JustPaint.viewer.image.getWidth());
                }
                if (JustPaint.viewer.image.getHeight() > JustPaint.viewer.getHeight()) {
                    JustPaint.viewer.image = ImageScaler.scaleImage(JustPaint.viewer.image,
                        JustPaint.viewer.image.getWidth() * JustPaint.viewer.getHeight() /
                        JustPaint.viewer.image.getHeight(), JustPaint.viewer.getHeight());
                }
                 JustPaint.display.setCurrent(JustPaint.viewer);
                 highlightTicks = 10;
            }
            if (selected == 1) {
                JustPaint.display.setCurrent(JustPaint.save);
                highlightTicks = 10;
            }
            if (selected == 2) {
                JustPaint.display.setCurrent(JustPaint.sizeForm);
                highlightTicks = 10;
            }
            if (selected == 3) {
                // Clearing replaces the image with a new blank mutable one of the same size, which
                // MIDP fills with white.
                JustPaint.editor.image = Image.createImage(JustPaint.editor.image.getWidth(),
                                                   JustPaint.editor.image.getHeight());

                JustPaint.display.setCurrent(JustPaint.editor);
                highlightTicks = 10;
            }
            if (selected == 4) {
                // Items 4 to 6 share one options form and differ only in the mode flag set before
                // showing it; item 2 shows the same form without setting a flag here.
                JustPaint.sizeForm.canvasSizeMode = true;
                JustPaint.display.setCurrent(JustPaint.sizeForm);
                highlightTicks = 10;
            }
            if (selected == 5) {
                JustPaint.sizeForm.resizeMode = true;
                JustPaint.display.setCurrent(JustPaint.sizeForm);
                highlightTicks = 10;
            }
            if (selected == 6) {
                JustPaint.sizeForm.centerCropMode = true;
                JustPaint.display.setCurrent(JustPaint.sizeForm);
                highlightTicks = 10;
            }
            if (selected == 7) {
                // Every visit resets the effect editor to no effect, zero channel shifts,
                // saturation 255 and angle 0, previewing the current image.
                JustPaint.effects.preview = JustPaint.editor.image;
                JustPaint.effects.effectIndex = -1;
                JustPaint.effects.blueShift = 0;
                JustPaint.effects.greenShift = 0;
                JustPaint.effects.redShift = 0;
                JustPaint.effects.saturation = 255;
                JustPaint.effects.rotationAngle = 0;
                JustPaint.display.setCurrent(JustPaint.effects);
                highlightTicks = 10;
            }
            if (selected == 8) {
                JustPaint.display.setCurrent(JustPaint.filters);
                highlightTicks = 10;
            }
            if (selected == 9) {
                JustPaint.display.setCurrent(JustPaint.matrix);
                highlightTicks = 10;
            }
            if (selected == 10) {
                JustPaint.display.setCurrent(JustPaint.fileBrowser);
                highlightTicks = 10;
            }
            if (selected == 11) {
                // The lines are built fresh each time so the size line, e.g. "240x320", matches
                // the current image.
                JustPaint.info.lines = new String[6];
                JustPaint.info.lines[0] = "Информация";
                JustPaint.info.lines[1] = " ";
                JustPaint.info.lines[2] = "Размер изображения:";
                JustPaint.info.lines[3] = "" + JustPaint.editor.image.getWidth() + "x" +
                                              JustPaint.editor.image.getHeight();
                JustPaint.info.lines[4] = " ";
                JustPaint.info.lines[5] = "Назад";
                JustPaint.display.setCurrent(JustPaint.info);
                highlightTicks = 10;
            }
            if (selected == 12) {
                // Clears the flag that ImageEffects.shuffleColumns sets, then returns to the
                // editor.
                JustPaint.editor.modified = false;
                JustPaint.display.setCurrent(JustPaint.editor);
                highlightTicks = 10;
            }
            if (selected == 13) {
                // Passing null to setCurrent asks the device to move the application to the
                // background.
                JustPaint.display.setCurrent(null);
                highlightTicks = 10;
            }
            if (selected == 14) {
                // midlet stays null until JustPaint.startApp has run.
                midlet.exitMIDlet();
            }
        }
    }

    /**
     * Releases, repeats and pointer events do nothing, so the menu is driven by key presses alone.
     */
    protected final void keyReleased(int keyCode) {
    }

    protected final void keyRepeated(int keyCode) {
    }

    protected final void pointerDragged(int x, int y) {
    }

    protected final void pointerPressed(int x, int y) {
    }

    protected final void pointerReleased(int x, int y) {
    }
}
