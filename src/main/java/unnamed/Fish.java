package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A fish drawn as one still image at left and top. Its width and height are stored, not read from
 * the image.
 */
public final class Fish 
{
	private int left, top, width, height;
	private Image image;
	private Sprite sprite;
	
	public Fish(int left, int top, int isMoveRight, Image image, 
			int width, int height) 
	{
		this.image = image;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
		// The whole image is a single frame.
		sprite = new Sprite(this.image, this.image.getWidth(), this.image.getHeight());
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
