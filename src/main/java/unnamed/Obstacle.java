package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A still obstacle drawn from one whole image. Its width and height are kept apart from the
 * image's own size.
 */
public final class Obstacle 
{
	private Sprite sprite;
	private Image image;
	private int left, top, width, height;
	
	public Obstacle(int left, int top, Image image, int width, int height) 
	{
		this.image = image;	
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		// The frame covers the whole image, so the sprite has only frame 0.
		sprite = new Sprite(this.image, this.image.getWidth(), this.image.getHeight());
	}
	
	public final void paint(Graphics g) 
	{
		sprite.setFrame(0);
		// The reference pixel is left at its default of 0,0, so left and top place the image's
		// top-left corner.
		sprite.setRefPixelPosition(this.left, this.top);
		sprite.paint(g);
	}

	public final int getColumn()
	{
		return this.height;
	}

	public final int getRow()
	{
		return this.width;
	}

	public final void setRow(int width)
	{
		this.width = width;
	}
	
	public final Sprite getSprite() 
	{			
		return sprite;
	}

	public final void setY(int top) {
		this.top = top;
	}
	
}
