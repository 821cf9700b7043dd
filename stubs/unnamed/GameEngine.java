/*
 * Stand-in for the ad service's ad engine, not the ad service itself (see README, "stubs/").
 * It fetches one still ad image, and the address its click opens, from the ad server that the
 * MIDlet property Ad-Server-URL names (paths /ad.png and /click), and shows it on AdCanvas.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

final class GameEngine implements Runnable {

	// the fetched ad as its one frame
	final Frames frames = new Frames();
	private final MIDlet midlet;
	private int status = -1;
	private Image image;
	private String clickUrl;

	GameEngine(MIDlet midlet, int width, int height) {
		this.midlet = midlet;
	}

	// The stand-in's ads are still images, so an animated start is the same as a plain one.
	final void start(boolean animated) {
		new Thread(this).start();
	}

	public final void run() {
		String server = midlet.getAppProperty("Ad-Server-URL");
		byte[] data = AdManager.sendRequest(null, server + "/ad.png", null);
		byte[] click = AdManager.sendRequest(null, server + "/click", null);
		try {
			image = Image.createImage(data, 0, data.length);
			frames.image = image;
			clickUrl = new String(click).trim();
			status = 0;
			AdCanvas canvas = AdCanvas.getInstance();
			canvas.results.addElement(image);
			canvas.results.addElement(clickUrl);
			Display.getDisplay(midlet).setCurrent(canvas);
			new Thread(canvas).start();
		} catch (Exception e) {
			// no ad or no click address: nothing to show
			status = 1;
		}
		AdCanvas.wakeWaiter();
	}

	final int getStatus() {
		return status;
	}

	final Image getImage() {
		return image;
	}

	final String getClickUrl() {
		return clickUrl;
	}

	final void setCurrentFrame(Image frame) {
		image = frame;
	}

	static final class Frames {

		private Image image;

		final int getFrameCount() {
			return 1;
		}

		final Image getFrame(int index) {
			return image;
		}

		final int getDelay(int index) {
			return 100;
		}
	}
}
