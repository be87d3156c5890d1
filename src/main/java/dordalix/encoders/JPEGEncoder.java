package dordalix.encoders;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes images as JPEG through javax.imageio. The image is first drawn into an RGB copy, as the
 * JPEG writer refuses images with alpha; quality runs from 0 to 1.
 */
public class JPEGEncoder {

	public static void writeBufImageToFile(BufferedImage img, String file, float quality) throws IOException {
		OutputStream out = new FileOutputStream(new File(file));
		try {
			write(img, out, quality);
		} finally {
			out.close();
		}
	}

	public static byte[] writeBufImageToArray(BufferedImage img, float quality) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		write(img, out, quality);
		return out.toByteArray();
	}

	static void write(BufferedImage img, OutputStream out, float quality) throws IOException {
		BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = rgb.createGraphics();
		g.drawImage(img, 0, 0, null);
		g.dispose();

		ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(quality);
		ImageOutputStream ios = ImageIO.createImageOutputStream(out);
		try {
			writer.setOutput(ios);
			writer.write(null, new IIOImage(rgb, null, null), param);
		} finally {
			writer.dispose();
			ios.close();
		}
	}
}
