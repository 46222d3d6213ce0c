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
        graphics.drawString("Enter text:     " + this.modeLabel, 5, 5, Graphics.TOP | Graphics.LEFT);

        // Both branches draw text plus the pending character at y 25, anchored TOP | LEFT;
        // the underscore cursor appears only when not cycling, so a trailing character without it
        // can still change. Example: text " ab" with pending 'c' shows " abc" while cycling and "
        // abc_" otherwise.
        if (this.cycling) {
            graphics.drawString(this.text + this.currentChar, 5, 25, Graphics.TOP | Graphics.LEFT);   
        } else {
            graphics.drawString(this.text + this.currentChar + "_", 5, 25, Graphics.TOP | Graphics.LEFT);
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
            this.text = this.text + this.currentChar;
            this.currentChar = ' ';

            // Add a space char.
            this.text = this.text + " ";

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
            JustPaint.editor.text = this.text.substring(this.text.length() > 0 ? 1 : 0) + this.currentChar;
            JustPaint.editor.textSet = true;
            JustPaint.display.setCurrent(JustPaint.editor);
        }

        // Default character set.
        char[] keyChars = new char[1];
        keyChars[0] = ' ';

        if (keyCode == Canvas.KEY_NUM1) {
            // Key 1 holds punctuation followed by the digit itself, the same in both cases.
            keyChars = new char[11];
            if (this.upperCase) {
                keyChars[0] = '.';
            } else {
                keyChars[0] = '.';
            }
            keyChars[1] = ',';
            keyChars[2] = '!';
            keyChars[3] = '?';
            keyChars[4] = '-';
            keyChars[5] = '+';
            keyChars[6] = '*';
            keyChars[7] = '/';
            keyChars[8] = ':';
            keyChars[9] = ';';
            keyChars[10] = '1';
        }

        if (keyCode == Canvas.KEY_NUM2) {
            // For keys 2 to 9 each set is four letters written as Unicode escapes, the key's
            // digit, then three or four Latin letters, with case chosen by upperCase; keys 7 and 9
            // hold nine entries and the rest eight.
            keyChars = new char[8];
            if (this.upperCase) {
                keyChars[0] = '\u0410';
                keyChars[1] = '\u0411';
                keyChars[2] = '\u0412';
                keyChars[3] = '\u0413';
                keyChars[4] = '2';
                keyChars[5] = 'A';
                keyChars[6] = 'B';
                keyChars[7] = 'C';
            } else {
                keyChars[0] = '\u0430';
                keyChars[1] = '\u0431';
                keyChars[2] = '\u0432';
                keyChars[3] = '\u0433';
                keyChars[4] = '2';
                keyChars[5] = 'a';
                keyChars[6] = 'b';
                keyChars[7] = 'c';
            }
        }

        if (keyCode == Canvas.KEY_NUM3) {
            keyChars = new char[8];
            if (this.upperCase) {
                keyChars[0] = '\u0414';
                keyChars[1] = '\u0415';
                keyChars[2] = '\u0416';
                keyChars[3] = '\u0417';
                keyChars[4] = '3';
                keyChars[5] = 'D';
                keyChars[6] = 'E';
                keyChars[7] = 'F';
            } else {
                keyChars[0] = '\u0434';
                keyChars[1] = '\u0435';
                keyChars[2] = '\u0436';
                keyChars[3] = '\u0437';
                keyChars[4] = '3';
                keyChars[5] = 'd';
                keyChars[6] = 'e';
                keyChars[7] = 'f';
            }
        }

        if (keyCode == Canvas.KEY_NUM4) {
            keyChars = new char[8];
            if (this.upperCase) {
                keyChars[0] = '\u0418';
                keyChars[1] = '\u0419';
                keyChars[2] = '\u041a';
                keyChars[3] = '\u041b';
                keyChars[4] = '4';
                keyChars[5] = 'G';
                keyChars[6] = 'H';
                keyChars[7] = 'I';
            } else {
                keyChars[0] = '\u0438';
                keyChars[1] = '\u0439';
                keyChars[2] = '\u043a';
                keyChars[3] = '\u043b';
                keyChars[4] = '4';
                keyChars[5] = 'g';
                keyChars[6] = 'h';
                keyChars[7] = 'i';
            }
        }

        if (keyCode == Canvas.KEY_NUM5) {
            keyChars = new char[8];
            if (this.upperCase) {
                keyChars[0] = '\u041c';
                keyChars[1] = '\u041d';
                keyChars[2] = '\u041e';
                keyChars[3] = '\u041f';
                keyChars[4] = '5';
                keyChars[5] = 'J';
                keyChars[6] = 'K';
                keyChars[7] = 'L';
            } else {
                keyChars[0] = '\u043c';
                keyChars[1] = '\u043d';
                keyChars[2] = '\u043e';
                keyChars[3] = '\u043f';
                keyChars[4] = '5';
                keyChars[5] = 'j';
                keyChars[6] = 'k';
                keyChars[7] = 'l';
            }
        }

        if (keyCode == Canvas.KEY_NUM6) {
            keyChars = new char[8];
            if (this.upperCase) {
                keyChars[0] = '\u0420';
                keyChars[1] = '\u0421';
                keyChars[2] = '\u0422';
                keyChars[3] = '\u0423';
                keyChars[4] = '6';
                keyChars[5] = 'M';
                keyChars[6] = 'N';
                keyChars[7] = 'O';
            } else {
                keyChars[0] = '\u0440';
                keyChars[1] = '\u0441';
                keyChars[2] = '\u0442';
                keyChars[3] = '\u0443';
                keyChars[4] = '6';
                keyChars[5] = 'm';
                keyChars[6] = 'n';
                keyChars[7] = 'o';
            }
        }

        if (keyCode == Canvas.KEY_NUM7) {
            keyChars = new char[9];
            if (this.upperCase) {
                keyChars[0] = '\u0424';
                keyChars[1] = '\u0425';
                keyChars[2] = '\u0426';
                keyChars[3] = '\u0427';
                keyChars[4] = '7';
                keyChars[5] = 'P';
                keyChars[6] = 'Q';
                keyChars[7] = 'R';
                keyChars[8] = 'S';
            } else {
                keyChars[0] = '\u0444';
                keyChars[1] = '\u0445';
                keyChars[2] = '\u0446';
                keyChars[3] = '\u0447';
                keyChars[4] = '7';
                keyChars[5] = 'p';
                keyChars[6] = 'q';
                keyChars[7] = 'r';
                keyChars[8] = 's';
            }
        }

        if (keyCode == Canvas.KEY_NUM8) {
            keyChars = new char[8];
            if (this.upperCase) {
                keyChars[0] = '\u0428';
                keyChars[1] = '\u0429';
                keyChars[2] = '\u042a';
                keyChars[3] = '\u042b';
                keyChars[4] = '8';
                keyChars[5] = 'T';
                keyChars[6] = 'U';
                keyChars[7] = 'V';
            } else {
                keyChars[0] = '\u0448';
                keyChars[1] = '\u0449';
                keyChars[2] = '\u044a';
                keyChars[3] = '\u044b';
                keyChars[4] = '8';
                keyChars[5] = 't';
                keyChars[6] = 'u';
                keyChars[7] = 'v';
            }
        }

        if (keyCode == Canvas.KEY_NUM9) {
            keyChars = new char[9];
            if (this.upperCase) {
                keyChars[0] = '\u042c';
                keyChars[1] = '\u042d';
                keyChars[2] = '\u042e';
                keyChars[3] = '\u042f';
                keyChars[4] = '9';
                keyChars[5] = 'W';
                keyChars[6] = 'X';
                keyChars[7] = 'Y';
                keyChars[8] = 'Z';
            } else {
                keyChars[0] = '\u044c';
                keyChars[1] = '\u044d';
                keyChars[2] = '\u044e';
                keyChars[3] = '\u044f';
                keyChars[4] = '9';
                keyChars[5] = 'w';
                keyChars[6] = 'x';
                keyChars[7] = 'y';
                keyChars[8] = 'z';
            }
        }

        // Key 1-9 here:
        if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9) {
            // Check if it is currently cycling the text.
            if (this.cycling) {
                int i;
                // Finds the pending character in this key's set; the last match wins, and found
                // stays false when it belongs to another key, to the other case, or is a blank.
                int index = 0;
                boolean found = false;
                for (i = 0; i < keyChars.length; i++) {
                    if (this.currentChar == keyChars[i]) {
                        found = true;
                        index = i;
                    }
                }

                if (!found) {
                    // The pending character came from elsewhere, so it is committed and this key's
                    // first entry becomes pending. Cycling stays true, so the next press of this
                    // key advances from there.
                    this.text = this.text + this.currentChar;
                    this.currentChar = keyChars[0];
                    return;
                }

                // Steps forward with wrap-around; e.g. lowercase key 2 with pending 'c' at index 7
                // gives 8, which equals the length, so the index goes back to 0.
                index++;
                if (index >= keyChars.length) {
                    index = 0;
                }

                this.currentChar = keyChars[index];
            } else { // Otherwise add the new char pressed.
                 // Not cycling: the pending character is committed (the initial blank on the very
                 // first press) and this set's first entry becomes pending.
                 this.text = this.text + this.currentChar;
                 this.currentChar = keyChars[0];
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
