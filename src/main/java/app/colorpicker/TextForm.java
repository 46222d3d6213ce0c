/*
 * Multi-tap text entry on a full-screen canvas: each digit key 1 to 9 steps through a character
 * set, star toggles case, hash inserts a space, two key codes erase, and -5 saves the result as
 * the editor's text and shows the editor again. keyPressed changes the shared state
 * (committed text, one pending character and a cycling flag) and paint draws that state. A digit
 * press either advances the pending character within the pressed key's set or commits it to the
 * text and starts over at that set's first entry.
 */
package app.colorpicker;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class TextForm extends Canvas {
    /**
     * Committed characters. The first digit press commits the initial blank pending character, so
     * the text always starts with a space, which the backspace guard keeps and the save step
     * strips.
     */
    private String text = "";
    /**
     * Pending character, drawn after the text but not yet part of it; a later digit press, hash,
     * backspace or save decides whether it is committed, replaced or restored.
     */
    private char currentChar = ' ';
    /**
     * True once a digit press starts a character; while true, the next digit press looks the
     * pending character up in that key's set to advance it. Key 0, hash and backspace clear it.
     */
    private boolean cycling = false;
    /**
     * Chooses which half of each letter key's set is built; toggling it leaves the pending
     * character as it is.
     */
    private boolean upperCase = false;
    /**
     * Rebuilt from upperCase on every paint, so the label always matches the current case.
     */
    private String modeLabel = "";

    public TextForm() {
        // Full-screen mode gives the canvas the whole display, with no title or command area.
        setFullScreenMode(true);
    }

    public final void paint(Graphics graphics) {
        graphics.setFont(Editor.font);
        graphics.setColor(255, 255, 255);
        // Clears the whole canvas to white before each draw, because the text is redrawn from
        // state rather than updated in place.
        graphics.fillRect(0, 0, getWidth(), getHeight());

        graphics.setColor(0, 0, 0);

        // Define input mode label as "abc" / "ABC".
        if (this.upperCase) {
            this.modeLabel = "[ABC]";
        } else {
            this.modeLabel = "[abc]";
        }

        // Show title.
        graphics.drawString(new StringBuffer().append("Enter text:     ").append(this.modeLabel).toString(), 5, 5, 20);

        // Both branches draw text plus the pending character at y 25 with anchor 20 (TOP | LEFT);
        // the underscore cursor appears only when not cycling, so a trailing character without it
        // can still change. Example: text " ab" with pending 'c' shows " abc" while cycling and "
        // abc_" otherwise.
        if (this.cycling) {
            graphics.drawString(new StringBuffer().append(this.text).append(this.currentChar).toString(), 5, 25, 20);   
        } else {
            graphics.drawString(new StringBuffer().append(this.text).append(this.currentChar).append("_").toString(), 5, 25, 20);
        }

        // Asks for another paint as soon as this one ends; keyPressed never calls repaint, so
        // state changes reach the screen through this loop.
        repaint();
    }

    protected final void keyPressed(int keyCode) {
        // Key "0" stops cycling.
        if (keyCode == Canvas.KEY_NUM0) {
            // Ends the current character without committing it; the next digit press then commits
            // it and starts a new one, so pressing the same key on both sides of a 0 gives two
            // characters.
            this.cycling = false;
        }

        // Press "*" to change the upper/lower case.
        if (keyCode == Canvas.KEY_STAR) {
            // If a character is being cycled when case flips, the next press of its key will not
            // find it in the other case's set, so it is committed and that set starts at its first
            // entry; e.g. pending 'b', star, then 2 commits 'b' and makes the upper set's first
            // entry pending.
            this.upperCase = !this.upperCase;
        }

        // Press "#" to add a space.
        if (keyCode == Canvas.KEY_POUND) {
            // Commits the pending character first so it is not lost, then resets it to a blank.
            this.text = new StringBuffer().append(this.text).append(this.currentChar).toString();
            this.currentChar = ' ';

            // Add a space char.
            this.text = new StringBuffer().append(this.text).append(" ").toString();

            this.cycling = false; // Need to stop cycling!
        }

        // Backspace key here (key codes -8 and -6).
        if ((keyCode == -8 || keyCode == -6) && this.text.length() > 0 && !this.text.equals(" ")) {
            // The guard above stops at a text of only the leading blank. Cycling ends so the next
            // digit press commits the restored character instead of stepping it. Example: text "
            // ab" with pending 'c' shows " abc"; backspace makes pending 'b' and text " a",
            // showing " ab", so the old pending character is what disappears.
            if (this.cycling) {
                this.cycling = false;
            }

            // Print the correct char before removing the last char.
            this.currentChar = this.text.charAt(this.text.length() - 1);

            // Backspace
            this.text = this.text.substring(0, this.text.length() - 1);
        }

        // OK key always saves the text and returns to the editor.
        if (keyCode == -5) {
            // Joins the text minus its first character, the blank committed by the first digit
            // press (if any), with the still-pending character; e.g. text " ab" and pending 'c' save "abc".
            // The method then goes on, but -5 lies outside the digit range, so nothing else
            // changes.
            JustPaint.editor.text = new StringBuffer().append(this.text.substring(this.text.length() > 0 ? 1 : 0)).append(this.currentChar).toString();
            JustPaint.editor.textSet = true;
            JustPaint.display.setCurrent(JustPaint.editor);
        }

        // Default character set.
        char[] c = new char[1];
        c[0] = ' ';

        if (keyCode == Canvas.KEY_NUM1) {
            // Key 1 holds punctuation followed by the digit itself, the same in both cases.
            c = new char[11];
            if (this.upperCase) {
                c[0] = '.';
            } else {
                c[0] = '.';
            }
            c[1] = ',';
            c[2] = '!';
            c[3] = '?';
            c[4] = '-';
            c[5] = '+';
            c[6] = '*';
            c[7] = '/';
            c[8] = ':';
            c[9] = ';';
            c[10] = '1';
        }

        if (keyCode == Canvas.KEY_NUM2) {
            // For keys 2 to 9 each set is four letters written as Unicode escapes, the key's
            // digit, then three or four Latin letters, with case chosen by upperCase; keys 7 and 9
            // hold nine entries and the rest eight.
            c = new char[8];
            if (this.upperCase) {
                c[0] = '\u0410';
                c[1] = '\u0411';
                c[2] = '\u0412';
                c[3] = '\u0413';
                c[4] = '2';
                c[5] = 'A';
                c[6] = 'B';
                c[7] = 'C';
            } else {
                c[0] = '\u0430';
                c[1] = '\u0431';
                c[2] = '\u0432';
                c[3] = '\u0433';
                c[4] = '2';
                c[5] = 'a';
                c[6] = 'b';
                c[7] = 'c';
            }
        }

        if (keyCode == Canvas.KEY_NUM3) {
            c = new char[8];
            if (this.upperCase) {
                c[0] = '\u0414';
                c[1] = '\u0415';
                c[2] = '\u0416';
                c[3] = '\u0417';
                c[4] = '3';
                c[5] = 'D';
                c[6] = 'E';
                c[7] = 'F';
            } else {
                c[0] = '\u0434';
                c[1] = '\u0435';
                c[2] = '\u0436';
                c[3] = '\u0437';
                c[4] = '3';
                c[5] = 'd';
                c[6] = 'e';
                c[7] = 'f';
            }
        }

        if (keyCode == Canvas.KEY_NUM4) {
            c = new char[8];
            if (this.upperCase) {
                c[0] = '\u0418';
                c[1] = '\u0419';
                c[2] = '\u041a';
                c[3] = '\u041b';
                c[4] = '4';
                c[5] = 'G';
                c[6] = 'H';
                c[7] = 'I';
            } else {
                c[0] = '\u0438';
                c[1] = '\u0439';
                c[2] = '\u043a';
                c[3] = '\u043b';
                c[4] = '4';
                c[5] = 'g';
                c[6] = 'h';
                c[7] = 'i';
            }
        }

        if (keyCode == Canvas.KEY_NUM5) {
            c = new char[8];
            if (this.upperCase) {
                c[0] = '\u041c';
                c[1] = '\u041d';
                c[2] = '\u041e';
                c[3] = '\u041f';
                c[4] = '5';
                c[5] = 'J';
                c[6] = 'K';
                c[7] = 'L';
            } else {
                c[0] = '\u043c';
                c[1] = '\u043d';
                c[2] = '\u043e';
                c[3] = '\u043f';
                c[4] = '5';
                c[5] = 'j';
                c[6] = 'k';
                c[7] = 'l';
            }
        }

        if (keyCode == Canvas.KEY_NUM6) {
            c = new char[8];
            if (this.upperCase) {
                c[0] = '\u0420';
                c[1] = '\u0421';
                c[2] = '\u0422';
                c[3] = '\u0423';
                c[4] = '6';
                c[5] = 'M';
                c[6] = 'N';
                c[7] = 'O';
            } else {
                c[0] = '\u0440';
                c[1] = '\u0441';
                c[2] = '\u0442';
                c[3] = '\u0443';
                c[4] = '6';
                c[5] = 'm';
                c[6] = 'n';
                c[7] = 'o';
            }
        }

        if (keyCode == Canvas.KEY_NUM7) {
            c = new char[9];
            if (this.upperCase) {
                c[0] = '\u0424';
                c[1] = '\u0425';
                c[2] = '\u0426';
                c[3] = '\u0427';
                c[4] = '7';
                c[5] = 'P';
                c[6] = 'Q';
                c[7] = 'R';
                c[8] = 'S';
            } else {
                c[0] = '\u0444';
                c[1] = '\u0445';
                c[2] = '\u0446';
                c[3] = '\u0447';
                c[4] = '7';
                c[5] = 'p';
                c[6] = 'q';
                c[7] = 'r';
                c[8] = 's';
            }
        }

        if (keyCode == Canvas.KEY_NUM8) {
            c = new char[8];
            if (this.upperCase) {
                c[0] = '\u0428';
                c[1] = '\u0429';
                c[2] = '\u042a';
                c[3] = '\u042b';
                c[4] = '8';
                c[5] = 'T';
                c[6] = 'U';
                c[7] = 'V';
            } else {
                c[0] = '\u0448';
                c[1] = '\u0449';
                c[2] = '\u044a';
                c[3] = '\u044b';
                c[4] = '8';
                c[5] = 't';
                c[6] = 'u';
                c[7] = 'v';
            }
        }

        if (keyCode == Canvas.KEY_NUM9) {
            c = new char[9];
            if (this.upperCase) {
                c[0] = '\u042c';
                c[1] = '\u042d';
                c[2] = '\u042e';
                c[3] = '\u042f';
                c[4] = '9';
                c[5] = 'W';
                c[6] = 'X';
                c[7] = 'Y';
                c[8] = 'Z';
            } else {
                c[0] = '\u044c';
                c[1] = '\u044d';
                c[2] = '\u044e';
                c[3] = '\u044f';
                c[4] = '9';
                c[5] = 'w';
                c[6] = 'x';
                c[7] = 'y';
                c[8] = 'z';
            }
        }

        // Key 1-9 here:
        if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9) {
            // Check if it is currently cycling the text.
            if (this.cycling) {
                int i;
                // Finds the pending character in this key's set; the last match wins, and check
                // stays false when it belongs to another key, to the other case, or is a blank.
                int n = 0;
                boolean check = false;
                for (i = 0; i < c.length; i++) {
                    if (this.currentChar == c[i]) {
                        check = true;
                        n = i;
                    }
                }

                if (check != true) {
                    // The pending character came from elsewhere, so it is committed and this key's
                    // first entry becomes pending. Cycling stays true, so the next press of this
                    // key advances from there.
                    this.text = new StringBuffer().append(this.text).append(this.currentChar).toString();
                    this.currentChar = c[0];
                    return;
                }

                // Steps forward with wrap-around; e.g. lowercase key 2 with pending 'c' at index 7
                // gives 8, which equals the length, so the index goes back to 0.
                n++;
                if (n >= c.length) {
                    n = 0;
                }

                this.currentChar = c[n];
            } else { // Otherwise add the new char pressed.
                 // Not cycling: the pending character is committed (the initial blank on the very
                 // first press) and this set's first entry becomes pending.
                 this.text = new StringBuffer().append(this.text).append(this.currentChar).toString();
                 this.currentChar = c[0];
                 this.cycling = true;
            }
        }
    }

    protected final void keyReleased(int keyCode) {
        // Nothing.
    }

    protected final void keyRepeated(int keyCode) {
        // Nothing.
    }

    protected final void pointerDragged(int x, int y) {
        // Nothing.
    }

    protected final void pointerPressed(int x, int y) {
        // Nothing.
    }

    protected final void pointerReleased(int x, int y) {
        // Nothing.
    }
}
