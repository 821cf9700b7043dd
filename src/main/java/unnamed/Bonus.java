/*
 * Paints at the stored position through a one-frame Sprite, which getSprite also gives to callers.
 * setY moves only the drawn position and setRow changes only the grid row; neither touches the
 * other.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A still bonus item drawn from one whole image. It also keeps its row and column in the level
 * grid.
 */
public final class Bonus {
	private int left, top, row, column;
	private Image image;
	private Sprite sprite;

	public Bonus(int left, int top, Image image, int row, int column) {
		this.image = image;
		this.left = left;
		this.top = top;
		this.row = row;
		this.column = column;
	    System.out.println("befor generated at \nxcord\t"+this.left+"\n ycord\t"+this.top );
		// Frame size equals the whole image, so the sprite has a single frame and paint always
		// selects frame 0.
		sprite = new Sprite(this.image, this.image.getWidth(), this.image
				.getHeight());
		System.out.println("inside box"+image);
	}

	public final int getColumn() {
		return this.column;
	}

	public final int getRow() {
		return this.row;
	}

	public final void setRow(int row) {
		this.row = row;
	}
	public final void paint(Graphics g) {

		sprite.setFrame(0);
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
