import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.TextField;

/**
 * Small working replacement for the runtime class FS (form items) of the compiler that M was
 * compiled against. Items go on the current form FW.F; callers keep the item's index.
 */
public class FS {
    /** Appends a TextField and returns its index. */
    public static int Lj(String label, String text, int maxSize, int constraints) {
        return FW.F.append(new TextField(label, text, maxSize, constraints));
    }

    /** Appends an empty ChoiceGroup of that type and returns its index. */
    public static int Lj(String label, int choiceType) {
        return FW.F.append(new ChoiceGroup(label, choiceType));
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
