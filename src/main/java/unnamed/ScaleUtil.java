package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Sizes relative to the screen, image scaling and rotation, and random numbers.
 */
public final class ScaleUtil {

	private static final Random generator = new Random();

	public static int percent(int value, int pct) {
		return value * pct / 100;
	}

	// Nearest-neighbour resampling that keeps the alpha channel.
	public static Image scaleImage(Image src, int width, int height) {
		int srcWidth = src.getWidth(), srcHeight = src.getHeight();
		int[] in = new int[srcWidth * srcHeight];
		src.getRGB(in, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		int[] out = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				out[y * width + x] = in[(y * srcHeight / height) * srcWidth + x * srcWidth / width];
			}
		}
		return Image.createRGBImage(out, width, height, true);
	}

	// Turns the image clockwise by degrees about its centre, onto a square as wide as its diagonal
	// so nothing is cut off; the pixels around it are transparent.
	public static Image rotateImage(Image src, float degrees) {
		int srcWidth = src.getWidth(), srcHeight = src.getHeight();
		int[] in = new int[srcWidth * srcHeight];
		src.getRGB(in, 0, srcWidth, 0, 0, srcWidth, srcHeight);
		int side = (int) Math.ceil(Math.sqrt(srcWidth * srcWidth + srcHeight * srcHeight));
		int[] out = new int[side * side];
		double cos = Math.cos(Math.toRadians(degrees));
		double sin = Math.sin(Math.toRadians(degrees));
		double centre = side / 2.0;
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				double dx = x + 0.5 - centre, dy = y + 0.5 - centre;
				int sx = (int) Math.floor(cos * dx + sin * dy + srcWidth / 2.0);
				int sy = (int) Math.floor(-sin * dx + cos * dy + srcHeight / 2.0);
				if (sx >= 0 && sx < srcWidth && sy >= 0 && sy < srcHeight) {
					out[y * side + x] = in[sy * srcWidth + sx];
				}
			}
		}
		return Image.createRGBImage(out, side, side, true);
	}

	// A number from min up to, not including, max.
	public static int random(int min, int max) {
		return min + generator.nextInt(max - min);
	}
}
