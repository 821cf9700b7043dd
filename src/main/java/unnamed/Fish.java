package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A fish drawn as one still image at left and top. It also keeps its row and column in the level
 * grid.
 */
public final class Fish 
{
	private int left, top, row, column;
	private Image image;
	private Sprite sprite;
	
	public Fish(int left, int top, int imageIndex, Image image, 
			int row, int column) 
	{
		this.image = image;
		this.left = left;
		this.top = top;
		this.row = row;
		this.column = column;
		// The whole image is a single frame.
		sprite = new Sprite(this.image, this.image.getWidth(), this.image.getHeight());
	}
	
	public final int getColumn() 
	{
		return this.column;
	}

	public final int getRow() 
	{
		return this.row;
	}

	public final void setRow(int row) 
	{
		this.row = row;
	}
	public final void paint(Graphics g) 
	{
		sprite.setFrame(0);
		sprite.setRefPixelPosition(this.left, this.top);
		sprite.paint(g);
	}

	public final Sprite getSprite() 
	{
		return sprite;
	}

	public final void setY(int top) 
	{
		this.top = top;
	}
}
