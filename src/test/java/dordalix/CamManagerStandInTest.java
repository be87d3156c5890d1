package dordalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

import de.humatic.dsj.DSFiltergraph;

public class CamManagerStandInTest {

	private static void picture(File dir, String name, Color color) throws Exception {
		BufferedImage img = new BufferedImage(100, 50, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 100, 50);
		ImageIO.write(img, "png", new File(dir, name));
	}

	@Test
	public void initCamPlaysFolderPicturesInChosenFormat() throws Exception {
		File dir = Files.createTempDirectory("frames").toFile();
		picture(dir, "a.png", Color.RED);
		picture(dir, "b.png", Color.BLUE);
		System.setProperty("dordalix.camera.dir", dir.getPath());
		Main main = MainStarter.start(s -> {});

		// Device 1 is the stand-in camera (0 is the IP camera), format 1 is 320x240.
		main.camMan.initCam(1, 0, 1);
		main.camUsers.inc();

		Set<Integer> seen = new HashSet<Integer>();
		for(int i = 0; i < 30 && seen.size() < 2; i++) {
			BufferedImage img = main.camMan.getBufferedImage_();
			assertEquals(320, img.getWidth());
			assertEquals(240, img.getHeight());
			seen.add(img.getRGB(160, 120) & 0xFFFFFF);
			Thread.sleep(40);
		}
		assertEquals(Set.of(0xFF0000, 0x0000FF), seen);

		// Closing the device dialog with the window's close control cancels it like Cancel: the
		// running graph stays.
		DSFiltergraph graph = main.camMan.getDSFG();
		boolean[] changed = {true};
		Thread dialog = new Thread(() -> changed[0] = main.camMan.showForceFormatDialog());
		dialog.start();
		JDialog dlg = null;
		for(int i = 0; i < 100 && dlg == null; i++) {
			Thread.sleep(100);
			for(Window w : Window.getWindows()) {
				if(w instanceof JDialog && w.isShowing() && main.lang.getStr("|.CDC0|").equals(((JDialog)w).getTitle())) dlg = (JDialog)w;
			}
		}
		JDialog shown = dlg;
		SwingUtilities.invokeAndWait(() -> shown.dispatchEvent(new WindowEvent(shown, WindowEvent.WINDOW_CLOSING)));
		dialog.join(10000);
		assertFalse(changed[0]);
		assertSame(graph, main.camMan.getDSFG());
	}
}
