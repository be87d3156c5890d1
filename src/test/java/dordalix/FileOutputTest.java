package dordalix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * File output started and stopped from the main window (MainGui.startStopFileNoThreaded), as the
 * File button does: images at the interval in each file type, and the offline image on stop, but
 * not under a counter's name; a brace folder before the slot token, a user variable holding $
 * and \ in the stamped text, and the error message for a path holding $.
 */
public class FileOutputTest {

	@Test(timeout = 180000)
	public void startFileWritesEachTypeAndOfflineImageOnStop() throws Exception {
		File dir = Files.createTempDirectory("fileout").toFile();
		File offline = new File(dir, "offline.bin");
		Files.write(offline.toPath(), new byte[] {1, 2, 3, 4, 5});
		Main main = MainStarter.start(s -> {
			s.setVer("0.7.0"); // else Main reads the interval as milliseconds from before 0.7.0
			s.setFirstTime(false); // a first start selects no camera
			s.setCam(1); // the capture stand-in's camera; 0 is the IP camera entry
			s.setFile_int(1);
			s.setFile_timeUnit(TimeUnit.SECONDS);
			s.setOffimg_file(true);
			s.setOffimg_img(offline.getAbsolutePath());
		});
		Dimension cam = main.camMan.getDim();

		for (String type : new String[] {"jpg", "png", "gif"}) {
			main.setHldr.setFile_fileType(type);
			main.setHldr.setFile_path(dir.getPath() + File.separator + type + File.separator + "out_{2}." + type);
			SwingUtilities.invokeAndWait(() -> main.gui.startStopFileNoThreaded());
			File first = new File(dir, type + File.separator + "out_0." + type);
			File older = new File(dir, type + File.separator + "out_1." + type);
			// out_1 appears when the second image moves the first up a slot; once the second is
			// readable as out_0 the thread sleeps for the interval, so stopping now is not racing it.
			BufferedImage img = waitForImage(older, type);
			assertEquals(cam.width, img.getWidth());
			assertEquals(cam.height, img.getHeight());
			img = waitForImage(first, type);
			assertEquals(cam.width, img.getWidth());
			assertEquals(cam.height, img.getHeight());
			SwingUtilities.invokeAndWait(() -> main.gui.startStopFileNoThreaded());
			assertArrayEquals(type, Files.readAllBytes(offline.toPath()), Files.readAllBytes(first.toPath()));
		}
		// A padded counter names a new file each time, so no offline image is written under it.
		main.setHldr.setFile_path(dir.getPath() + File.separator + "cam_{num3}.jpg");
		SwingUtilities.invokeAndWait(() -> main.gui.startStopFileNoThreaded());
		SwingUtilities.invokeAndWait(() -> main.gui.startStopFileNoThreaded());
		assertFalse(new File(dir, "cam_{num3}.jpg").exists());

		// A brace in a folder name before the slot token: stopping still puts the offline image
		// in slot 0.
		main.setHldr.setFile_fileType("jpg");
		main.setHldr.setFile_path(dir.getPath() + File.separator + "{garden}" + File.separator + "out_{2}.jpg");
		SwingUtilities.invokeAndWait(() -> main.gui.startStopFileNoThreaded());
		File first = new File(dir, "{garden}" + File.separator + "out_0.jpg");
		waitForImage(new File(dir, "{garden}" + File.separator + "out_1.jpg"), "jpg");
		waitForImage(first, "jpg");
		SwingUtilities.invokeAndWait(() -> main.gui.startStopFileNoThreaded());
		assertArrayEquals(Files.readAllBytes(offline.toPath()), Files.readAllBytes(first.toPath()));

		// A user variable whose value holds $ and \ is stamped as plain text.
		new File(main.base_path, "extravars").mkdirs();
		Files.write(new File(main.base_path, "extravars" + File.separator + "{price}.txt").toPath(), "US$ 3 C:\\cam".getBytes());
		for (int i = 0; i < 100 && main.extraVarsParser.getVariables().isEmpty(); i++) {
			Thread.sleep(100);
		}
		main.setHldr.setText(new String[] {"Price {price}", "", "", ""});
		main.setHldr.setFile_path(dir.getPath() + File.separator + "stamped_{1}.jpg");
		SwingUtilities.invokeAndWait(() -> main.gui.startStopFileNoThreaded());
		waitForImage(new File(dir, "stamped_0.jpg"), "jpg");
		SwingUtilities.invokeAndWait(() -> main.gui.startStopFileNoThreaded());

		// A path holding $ that can not be written: the error names it in a message.
		File blocker = new File(dir, "blocker");
		Files.write(blocker.toPath(), new byte[] {0});
		main.setHldr.setFile_path(blocker.getPath() + File.separator + "c$" + File.separator + "out.jpg");
		SwingUtilities.invokeAndWait(() -> main.gui.startStopFileNoThreaded());
		JDialog error = null;
		for (int i = 0; i < 100 && error == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && main.lang.getStr("|.POPER0|").equals(((JDialog) w).getTitle())) error = (JDialog) w;
			}
		}
		assertNotNull(error);
		JDialog shown = error;
		SwingUtilities.invokeAndWait(() -> shown.dispose());
	}

	/** Waits until f decodes with the reader of the given type (so a file of another type never does). */
	private static BufferedImage waitForImage(File f, String type) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			if (f.exists()) {
				ImageReader reader = ImageIO.getImageReadersBySuffix(type).next();
				try (ImageInputStream in = ImageIO.createImageInputStream(f)) {
					reader.setInput(in);
					return reader.read(0);
				} catch (Exception e) {
					// still being written
				} finally {
					reader.dispose();
				}
			}
			Thread.sleep(100);
		}
		fail("no image at " + f);
		return null;
	}
}
