/*
 * Mutable pair of an image and an integer offset, with public fields.
 */
package unnamed;

import javax.microedition.lcdui.Image;

final class ImageCell {
    public Image image;
    public int offset;

    public ImageCell(Image image, int offset) {
        this.image = image;
        this.offset = offset;
    }
}
