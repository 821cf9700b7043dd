/*
 * Plays a short blood-splash animation at a fixed point from a sheet in the app's resources. paint
 * draws the current frame, and getFrame lets callers see how far it has got.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Blast 
{
	private int x, y;
	private Image image;
	private int tick;
	private int frame;
    private Sprite sprite;

	public Blast(int x, int y)
    {    
    	this.x = x;
    	this.y = y;
    	if(image == null)
        {
            try{
        			this.image = Image.createImage("/res/game/blood_sprite.png");
        			// Each frame is a quarter of the sheet's width and its full height.
        			this.sprite = new Sprite(this.image, this.image.getWidth() / 4, this.image.getHeight());
            	
            }catch(Exception e){}
        }
    }

	public final void paint(Graphics g)
    {
		sprite.setFrame(frame);
		sprite.setRefPixelPosition(x, y);
		sprite.paint(g);
		tick++;
		// advance the animation every second paint, stopping at the last frame
		if(tick ==2){
			tick = 0;
			if(frame < 4)
				frame++;
		}
    }

	public final int getFrame() {
		return frame;
	}
}
