/*
 * A menu entry drawn either as text or as a pair of images, one of them used while selected. Its
 * size comes from the unselected image at construction, or for text from the current font on the
 * first paint. shape picks the anchor: 0 left, 1 centred, anything else right, with text anchored
 * on its baseline and images on their bottom edge. update ignores input.
 */
package dorvotix.demos;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class MenuButton extends MovingObject {
    private String label;
    private int anchor;
    private Image image;
    private Image selectedImage;
    /**
     * Chooses between the label and image paths in paint.
     */
    boolean isImageButton;

    protected MenuButton(String text, Position pos, RgbColor normalColor,
                         RgbColor selectedColor, int shape) {
        // Width and height start at -1; paint measures the label with the current font while
        // isMeasured() is false.
        super(pos, -1, -1, shape, normalColor, selectedColor);
        isImageButton = false;
        label = text;

        switch (shape) {
            case 0: {
                anchor = Graphics.BASELINE | Graphics.LEFT;
                break;
            }
            case 1: {
                anchor = Graphics.BASELINE | Graphics.HCENTER;
                break;
            }
            default: {
                anchor = Graphics.BASELINE | Graphics.RIGHT;
                break;
            }
        }
    }

    protected MenuButton(Position pos, String imageName, String selectedImageName,
                         int shape) {
        super(pos, -1, -1, shape, new RgbColor(0xff, 0xff, 0xff),
                         new RgbColor(0xff, 0xff, 0xff));
        isImageButton = true;
        // Both images must load; any exception from loading is rethrown as a RuntimeException.
        try {
            image = Image.createImage(imageName);
            selectedImage = Image.createImage(selectedImageName);
            width = FixedMath.toFixed(image.getWidth());
            height = FixedMath.toFixed(image.getHeight());
        } catch (Exception ioe) {
            System.out.println("Unable to load Menu Images: " + ioe.toString());
            throw new RuntimeException("Unable to load Menu Images: " + ioe);
        }

        switch (shape) {
            case 0: {
                anchor = Graphics.BOTTOM | Graphics.LEFT;
                break;
            }
            case 1: {
                anchor = Graphics.BOTTOM | Graphics.HCENTER;
                break;
            }
            default: {
                anchor = Graphics.BOTTOM | Graphics.RIGHT;
                break;
            }
        }
    }

    protected void paint(Graphics g) {
        // Text buttons are measured with whatever font is set on g at that moment, so their size
        // follows the caller's font.
        if (isMeasured() == false) {
            Font font = g.getFont();
            width = FixedMath.toFixed(font.stringWidth(label));
            height = FixedMath.toFixed(font.getHeight());
        }

        if (!isImageButton) {
            // Selected text is drawn in edgeColor, otherwise in fillColor.
            fillColor.apply(g);
            if (selected) {
                edgeColor.apply(g);
            }
            g.drawString(label, FixedMath.toInt(position.posX), FixedMath.toInt(
                    position.posY),
                         anchor);
        } else {
            if (selected) {
                g.drawImage(selectedImage, FixedMath.toInt(position.posX), FixedMath.toInt(
                        position.posY),
                            anchor);
            } else {
                g.drawImage(image, FixedMath.toInt(position.posX), FixedMath.toInt(position.
                        posY),
                            anchor);
            }
        }
    }

    /**
     * Ignores all input; selection comes from the selected field, which owners such as
     * HighscoresScreen set.
     */
    public void update(int key, Canvas c) {
    }
}
