/*
 * Paints at its stored position through a one-frame Sprite, which getSprite also gives to callers.
 * setY changes only the drawn position and setRow only the grid row.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A still obstacle drawn from one whole image. It also keeps its row and column in the level
 * grid.
 */
public final class Obstacle 
{
	private Sprite sprite;
	private Image image;
	private int left, top, row, column;
	
	public Obstacle(int left, int top, Image image, int row, int column) 
	{
		this.image = image;	
		this.left = left;
		this.top = top;
		this.row = row;
		this.column = column;
		// Frame size equals the whole image, so there is one frame and paint always uses frame 0.
		sprite = new Sprite(this.image, this.image.getWidth(), this.image.getHeight());
	}
	
	public final void paint(Graphics g) 
	{
		sprite.setFrame(0);
		sprite.setRefPixelPosition(this.left, this.top);
		sprite.paint(g);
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
	
	public final Sprite getSprite() 
	{			
		return sprite;
	}

	public final void setY(int top) {
		this.top = top;
	}
	
}
