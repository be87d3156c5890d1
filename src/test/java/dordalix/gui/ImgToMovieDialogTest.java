package dordalix.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import dordalix.Main;
import dordalix.MainStarter;

/**
 * File > Create movie: the dialog's Create path writes a folder of pictures as an AVI, and refuses
 * a folder without pictures, or whose pictures can't be read.
 */
public class ImgToMovieDialogTest {
	static Main main;

	@BeforeClass
	public static void startProgram() throws Exception {
		main = MainStarter.start(s -> {});
	}

	@Test
	public void createWritesOneFramePerPicture() throws Exception {
		File dir = Files.createTempDirectory("pics").toFile();
		Color[] colors = {Color.RED, Color.GREEN, Color.BLUE};
		for (int i = 0; i < 3; i++) {
			BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_3BYTE_BGR);
			img.getGraphics().setColor(colors[i]);
			img.getGraphics().fillRect(0, 0, 64, 48);
			ImageIO.write(img, "jpg", new File(dir, "p" + i + ".jpg"));
		}
		File out = new File(dir, "new" + File.separator + "movie"); // the folder is made
		ImgToMovieDialog dlg = new ImgToMovieDialog(main.gui, "", true, main);
		dlg.jTextField_in.setText(dir.getPath());
		dlg.jTextField_out.setText(out.getPath());
		dlg.jTextField_fps.setText("5");
		String[] error = new String[1];
		SwingUtilities.invokeAndWait(() -> error[0] = dlg.createMovie());
		assertNull(error[0]);
		dlg.worker.join(20000);

		// The ".avi" ending is added and the form goes to the settings.
		File avi = new File(out.getPath() + ".avi");
		assertEquals(avi.getPath(), main.setHldr.getImageToMovieOutputFilePath());
		assertEquals(5, main.setHldr.getImageToMovieFps());
		// The AVI main header (avih): total frames at +16, width at +32, height at +36.
		byte[] b = Files.readAllBytes(avi.toPath());
		int avih = new String(b, "ISO-8859-1").indexOf("avih") + 8;
		ByteBuffer h = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(3, h.getInt(avih + 16));
		assertEquals(64, h.getInt(avih + 32));
		assertEquals(48, h.getInt(avih + 36));
	}

	@Test
	public void noReadablePictureWritesNoMovie() throws Exception {
		File dir = Files.createTempDirectory("badpics").toFile();
		Files.write(new File(dir, "broken.jpg").toPath(), "not a picture".getBytes());
		File out = new File(dir, "x.avi");
		ImgToMovieDialog dlg = new ImgToMovieDialog(main.gui, "", true, main);
		dlg.jTextField_in.setText(dir.getPath());
		dlg.jTextField_out.setText(out.getPath());
		SwingUtilities.invokeAndWait(() -> dlg.createMovie());
		dlg.worker.join(20000);
		assertTrue(dlg.jLabel_status.getText().startsWith(main.lang.getStr("|.IMGTM11|")));
		assertFalse(out.exists());
	}

	@Test
	public void folderWithoutPicturesIsRefused() throws Exception {
		File dir = Files.createTempDirectory("nopics").toFile();
		new File(dir, "notes.txt").createNewFile();
		File out = new File(dir, "movie.avi");
		ImgToMovieDialog dlg = new ImgToMovieDialog(main.gui, "", true, main);
		dlg.jTextField_in.setText(dir.getPath());
		dlg.jTextField_out.setText(out.getPath());
		String[] error = new String[1];
		SwingUtilities.invokeAndWait(() -> error[0] = dlg.createMovie());
		assertNotNull(error[0]);
		assertNull(dlg.worker);
		assertFalse(out.exists());
	}
}
