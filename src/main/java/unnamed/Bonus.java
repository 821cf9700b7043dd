package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A still bonus item drawn from one whole image. Its stored width and height are independent of
 * the image size.
 */
public final class Bonus {
	private int left, top, width, height;
	private Image image;
	private Sprite sprite;

	public Bonus(int left, int top, Image image, int width, int height) {
		this.image = image;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	    System.out.println("befor generated at \nxcord\t"+this.left+"\n ycord\t"+this.top );
		// One frame spans the whole image. The image must be non-null, or this line throws.
		sprite = new Sprite(this.image, this.image.getWidth(), this.image
				.getHeight());
		System.out.println("inside box"+image);
	}

	public final int getColumn() {
		return this.height;
	}

	public final int getRow() {
		return this.width;
	}

	public final void setRow(int width) {
		this.width = width;
	}
	public final void paint(Graphics g) {

		sprite.setFrame(0);
		// With the default reference pixel, left and top are the top-left corner on screen.
		sprite.setRefPixelPosition(this.left, this.top);
		sprite.paint(g);

	}

	public final Sprite getSprite() {
		return sprite;
	}

	public final void setY(int top) {
		this.top = top;
	}

	
	
	
}
