/*
 * Phone-keypad multi-tap text field. update turns each key into an entry in two parallel vectors,
 * a digit row of charTable and a position within it, and rebuildText joins the chosen characters
 * into text. A repeat of the same digit within multiTapTimeout milliseconds cycles the last entry
 * instead of adding one. paint draws a dimmed background, corner ticks or a full outline when
 * selected, and the text aligned by shape.
 */
package dorvotix.demos;

import java.util.Date;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

class TextEntryField extends MovingObject {
    /**
     * Row n lists the characters key n cycles through, ending with the digit itself; rows 0 and 1
     * hold only the digit.
     */
    protected char[][] charTable;
    protected String initialText;
    protected String text;
    protected Vector digitIndices;
    protected Vector charIndices;
    protected int entryCount = 0;
    /**
     * Milliseconds, compared against differences of Date.getTime.
     */
    protected long multiTapTimeout = 1000;
    protected long lastKeyTime;
    /**
     * Corner tick length in pixels while unselected.
     */
    protected int tickLength = 4;
    protected int maxLength;
    private int anchor;

    protected TextEntryField(Position pos,
                             RgbColor clr,
                             RgbColor edge,
                             long width,
                             long height,
                             int shape,
                             String initialText,
                             int maxLength) {
        super(pos, width, height, shape, clr, edge);

        digitIndices = new Vector();
        charIndices = new Vector();

        charTable = new char[][]
        {
            {
                '0'
            },
            {
                '1'
            },
            {
                'A', 'B', 'C', '2'
            },
            {
                'D', 'E', 'F', '3'
            },
            {
                'G', 'H', 'I', '4'
            },
            {
                'J', 'K', 'L', '5'
            },
            {
                'M', 'N', 'O', '6'
            },
            {
                'P', 'Q', 'R', 'S', '7'
            },
            {
                'T', 'U', 'V', '8'
            },
            {
                'W', 'X', 'Y', 'Z', '9'
            },
        };

        text = initialText;
        this.initialText = initialText;
        this.maxLength = maxLength;

        lastKeyTime = new Date().getTime();
    }

    /**
     * Both vectors always have the same length, since update adds to them together and clears them
     * together.
     */
    protected void rebuildText() {
        String temp = "";
        for (int i = 0; i < digitIndices.size(); i++) {
            temp = temp + charTable[((Integer) digitIndices.elementAt(
                    i)).intValue()][((Integer) charIndices.elementAt(
                    i)).intValue()];
        }
        text = temp;
    }

    protected void paint(Graphics g) {
        // The box spans x from posX to posX + width and y from posY down to posY - height.
        int left = FixedMath.toInt(position.posX);
        int top = FixedMath.toInt(position.posY);
        int right = FixedMath.toInt(position.posX + width);
        int bottom = FixedMath.toInt(position.posY - height);

        // Background is fillColor blended with black at a factor of 1/4.
        fillColor.blendInto(g,
                            new RgbColor(0, 0, 0),
                            FixedMath.divide(FixedMath.toFixed(1), FixedMath.
                                             toFixed(4)));

        fillColor.apply(g);
        if (selected) {
            edgeColor.apply(g);
        } else {
            fillColor.apply(g);
        }
        // Selected draws all four sides; otherwise only short ticks at the (posX, posY) corner and
        // the opposite one.
        if (selected) {
            g.drawLine(left, top, left + FixedMath.toInt(width), top);
            g.drawLine(left, top, left, top - FixedMath.toInt(height));
            g.drawLine(right, bottom, right - FixedMath.toInt(width), bottom);
            g.drawLine(right, bottom, right, bottom + FixedMath.toInt(height));
        } else {
            g.drawLine(left, top, left + tickLength, top);
            g.drawLine(left, top, left, top - tickLength);
            g.drawLine(right, bottom, right - tickLength, bottom);
            g.drawLine(right, bottom, right, bottom + tickLength);
        }

        int y = top - 2;
        int x = left;
        switch (shape) {
            case 0: {
                anchor = Graphics.BASELINE | Graphics.RIGHT;
                x = right - 2;
                break;
            }
            case 1: {
                anchor = Graphics.BASELINE | Graphics.HCENTER;
                x = (x + right) / 2;
                break;
            }
            default: {
                anchor = Graphics.BASELINE | Graphics.LEFT;
                x += 2;
                break;
            }
        }

        // This placement decides where text goes: shape 0 left-aligned 2 pixels in, 1 centred,
        // anything else right-aligned 2 pixels in, on a baseline 2 pixels from the top.
        y = top - 2;
        x = left;
        switch (shape) {
            case 0: {
                anchor = Graphics.BASELINE | Graphics.LEFT;
                x += 2;
                break;
            }
            case 1: {
                anchor = Graphics.BASELINE | Graphics.HCENTER;
                x = (x + right) / 2;
                break;
            }
            default: {
                anchor = Graphics.BASELINE | Graphics.RIGHT;
                x = right - 2;
                break;
            }
        }

        g.drawString(text, x, y, anchor);
    }

    public void update(int key, Canvas c) {
        if ((key >= '0') && (key <= '9')) {
            // Same digit within the timeout: pressing '2' three times quickly gives A, B, C, a
            // fourth shows '2' and a fifth wraps to A. Pressing '0' or '1' twice quickly keeps one
            // character, since their rows have length 1.
            if (((entryCount > 0) && (((Integer) digitIndices.elementAt(entryCount - 1)).
                                      intValue() == (key - '0'))) &&
                (new Date().getTime() - lastKeyTime) < multiTapTimeout) {
                Integer index = new Integer((((Integer) charIndices.elementAt(
                        entryCount - 1)).
                                             intValue() + 1) %
                                            charTable[((Integer) digitIndices.elementAt(
                        entryCount - 1)).
                                                      intValue()].length);
                charIndices.setElementAt(index, entryCount - 1);
            } else if (entryCount < maxLength) {
                digitIndices.addElement(new Integer(key - '0'));
                charIndices.addElement(new Integer(0));
                entryCount++;
            }
        } else if ((key == '*') || (key == -8)) { // Star or clear key empties the field
            // Clearing gives an empty text, not initialText.
            digitIndices = new Vector();
            charIndices = new Vector();
            text = "";
            entryCount = 0;
        }

        // Every key, digit or not, restarts the multi-tap timer.
        lastKeyTime = new Date().getTime();
        rebuildText();
    }

    protected String getText() {
        return text;
    }
}
