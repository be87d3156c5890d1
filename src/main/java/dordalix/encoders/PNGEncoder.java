package dordalix.encoders;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes images as PNG through javax.imageio.
 */
public class PNGEncoder {

	public static void writeImageAsPNG(BufferedImage img, String file) throws IOException {
		if (!ImageIO.write(img, "png", new File(file))) {
			throw new IOException("No PNG writer for this image: " + file);
		}
	}
}
