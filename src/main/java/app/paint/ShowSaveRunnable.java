package app.paint;

final class ShowSaveRunnable implements Runnable {

    ShowSaveRunnable(final MainController mc) {}

    public final void run() {
        final SaveState save = JustPaint.save;
        JustPaint.display.setCurrent(save.screen);
    }
}
