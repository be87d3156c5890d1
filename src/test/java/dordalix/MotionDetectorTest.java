/*
 * JUnit tests for MotionDetector's pixel access. Setup creates a marker file in the user's
 * .dordalix folder, loads testImage.jpg, and builds a Main and a MotionDetector; teardown deletes
 * the marker. One test checks that reading intensity through the image and through its raw byte
 * raster agree at every pixel. The other checks the byte offsets for three- and four-byte pixels.
 */
package dordalix;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import junit.framework.TestCase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MotionDetectorTest extends TestCase {
	BufferedImage testImage = null;
	MotionDetector md = null;
	Main main = null;
	String base_path = null;

	@Override
	@Before
	public void setUp() {
		try {
			base_path = System.getProperty("user.home") + File.separator
					+ ".dordalix" + File.separator;
			// The marker is created before Main is built and removed in tearDown; createNewFile
			// throws if the .dordalix folder does not exist, and setup wraps that error.
			new File(base_path + "disablerunningcheck.txt")
					.createNewFile();
			// Read from the working directory. A missing file fails the setup with its cause.
			testImage = ImageIO.read(new File("testImage.jpg"));
			main = new Main(new String[] {});
			md = new MotionDetector(main);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	@Override
	@After
	public void tearDown() {
		new File(base_path + "disablerunningcheck.txt").delete();
	}

	@Test
	public void testGetIntencity() {
		// The cast needs the decoded image to be backed by bytes; the raster method gets this flat
		// array along with the alpha flag and the width.
		byte[] pixelsImgNew = ((DataBufferByte) testImage.getRaster()
				.getDataBuffer()).getData();

		boolean hasAlphaChannel = testImage.getAlphaRaster() != null;

		int imageWidth = testImage.getWidth();

		for (int x = 0; x < testImage.getWidth(); x++) {
			for (int y = 0; y < testImage.getHeight(); y++) {
				System.out.println("x,y: " + x + "," + y);

				assertEquals(
						md.getIntencity(x, y, testImage),
						md.getIntencityFromRaster(x, y, pixelsImgNew,
								hasAlphaChannel, imageWidth));
			}
		}
	}
	
	@Test	
	public void testCalculatePixelPosition() {
		//For triple bytes		
		assertEquals(0, md.calculatePixelPosition(0, 0, 3, 120));
		assertEquals(3, md.calculatePixelPosition(1, 0, 3, 120));
		assertEquals(6, md.calculatePixelPosition(2, 0, 3, 120));
		
		assertEquals(360, md.calculatePixelPosition(0, 1, 3, 120));
		assertEquals(363, md.calculatePixelPosition(1, 1, 3, 120));
		assertEquals(366, md.calculatePixelPosition(2, 1, 3, 120));
		
		assertEquals(726, md.calculatePixelPosition(2, 2, 3, 120));		
		
		//For quad bytes..
		assertEquals(0, md.calculatePixelPosition(0, 0, 4, 120));
		assertEquals(4, md.calculatePixelPosition(1, 0, 4, 120));
		assertEquals(8, md.calculatePixelPosition(2, 0, 4, 120));		
		
		assertEquals(480, md.calculatePixelPosition(0, 1, 4, 120));
		assertEquals(484, md.calculatePixelPosition(1, 1, 4, 120));
		assertEquals(488, md.calculatePixelPosition(2, 1, 4, 120));
		
		assertEquals(968, md.calculatePixelPosition(2, 2, 4, 120));
	}	
}
