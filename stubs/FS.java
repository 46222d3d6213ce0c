import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.TextField;

/**
 * Small working replacement for the runtime class FS (form items) of the compiler that M was
 * compiled against. Items go on the current form FW.F; callers keep the item's index.
 */
public class FS {
    /** Appends a TextField and returns its index. */
    public static int Lj(String label, String text, int maxSize, int constraints) {
        shown();
        return FW.F.append(new TextField(label, text, maxSize, constraints));
    }

    /** Appends an empty ChoiceGroup of that type and returns its index. */
    public static int Lj(String label, int choiceType) {
        shown();
        return FW.F.append(new ChoiceGroup(label, choiceType));
    }

    /**
     * Waits (up to a second) until FW.F is on screen. M shows each form, fills it and shows it
     * again; MicroEmulator handles the second setCurrent of a shown form by hiding it after
     * showing it, which leaves a focused item's form with no valid focus, and the next key on it
     * kills the event thread. Items added once the form is shown hold no focus, so that hiding
     * does nothing.
     */
    private static void shown() {
        for (int i = 0; i < 50 && !FW.F.isShown(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
            }
        }
    }

    /** Appends an element to the ChoiceGroup at that index and returns the element's index. */
    public static int I(int choice, String text) {
        return ((ChoiceGroup) FW.F.get(choice)).append(text, null);
    }

    /** 1 when the element is selected, else 0. */
    public static int L(int choice, int element) {
        return ((ChoiceGroup) FW.F.get(choice)).isSelected(element) ? 1 : 0;
    }

    /** The text of the TextField at that index. */
    public static String ja(int item) {
        return ((TextField) FW.F.get(item)).getString();
    }
}
