package dordalix.encoders;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes images as GIF through javax.imageio.
 */
public class GIFEncoder {

	public static void writeImageAsGIF(BufferedImage img, String file) throws IOException {
		if (!ImageIO.write(img, "gif", new File(file))) {
			throw new IOException("No GIF writer for this image: " + file);
		}
	}
}
