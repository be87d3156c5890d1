package dordalix;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class ImgToolTest {

	@Test
	public void rotate180KeepsTheWholePicture() {
		BufferedImage img = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);
		img.setRGB(0, 0, 0xFF0000);
		img.setRGB(639, 479, 0x0000FF);
		BufferedImage rot = ImgTool.rotate180(img);
		assertEquals(640, rot.getWidth());
		assertEquals(480, rot.getHeight());
		assertEquals(0xFF0000, rot.getRGB(639, 479) & 0xFFFFFF);
		assertEquals(0x0000FF, rot.getRGB(0, 0) & 0xFFFFFF);
	}
}
