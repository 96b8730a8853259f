package MelnoVio;

import javax.microedition.lcdui.Image;

/**
 * Image helpers shared by the screens.
 */
public final class Images {

	// drawn at the bottom-right corner of the game, menu, About and score screens
	public static Image backButton;

	static {
		try {
			backButton = Image.createImage("/res/back.png");
		} catch (Exception e) {
		}
	}

	/**
	 * Returns a new image of the given size. Each pixel is taken from the nearest source pixel,
	 * alpha included.
	 */
	public static Image scale(Image source, int width, int height) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int[] sourcePixels = new int[sourceWidth * sourceHeight];
		source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			int sourceRow = (y * sourceHeight / height) * sourceWidth;
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = sourcePixels[sourceRow + x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(pixels, width, height, true);
	}
}
