package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Image;

/**
 * Sizes relative to the screen, image scaling and rotation, and random numbers.
 */
public final class ScaleUtil {

	private static final Random generator = new Random();

	public static int percent(int value, int pct) {
		// Integer maths truncates: percent(320, 18) is 57, not 57.6. value * pct must fit in an
		// int.
		return value * pct / 100;
	}

	// Nearest-neighbour resampling that keeps the alpha channel.
	public static Image scaleImage(Image src, int width, int height) {
		int srcWidth = src.getWidth(), srcHeight = src.getHeight();
		int[] in = pixels(src);
		int[] out = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Each target pixel takes the source pixel its position maps to, truncated: 240
				// wide down to 120 takes every second column.
				out[y * width + x] = in[(y * srcHeight / height) * srcWidth + x * srcWidth / width];
			}
		}
		// true keeps each pixel's alpha.
		return Image.createRGBImage(out, width, height, true);
	}

	// Turns the image clockwise by degrees about its centre, keeping its size; the pixels that turn
	// in from outside it are transparent.
	public static Image rotateImage(Image src, float degrees) {
		int width = src.getWidth(), height = src.getHeight();
		int[] in = pixels(src);
		int[] out = new int[width * height];
		double cos = Math.cos(Math.toRadians(degrees));
		double sin = Math.sin(Math.toRadians(degrees));
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Distance of the pixel centre from the image centre, so the turn is about the
				// middle.
				double dx = x + 0.5 - width / 2.0, dy = y + 0.5 - height / 2.0;
				// Maps each output pixel back to its source, so the result has no gaps.
				int sx = (int) Math.floor(cos * dx + sin * dy + width / 2.0);
				int sy = (int) Math.floor(-sin * dx + cos * dy + height / 2.0);
				// Sources outside the image leave the pixel 0, which is fully transparent.
				if (sx >= 0 && sx < width && sy >= 0 && sy < height) {
					out[y * width + x] = in[sy * width + sx];
				}
			}
		}
		return Image.createRGBImage(out, width, height, true);
	}

	private static int[] pixels(Image src) {
		int[] rgb = new int[src.getWidth() * src.getHeight()];
		src.getRGB(rgb, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
		return rgb;
	}

	// A number from min up to, not including, max.
	public static int random(int min, int max) {
		// max must exceed min, since nextInt throws otherwise. random(4, 9) gives 4 to 8.
		return min + generator.nextInt(max - min);
	}
}
