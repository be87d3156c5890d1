package dordalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

/**
 * Motion detection started as the main window's Motion button does
 * (MainGui.startStopMotionNoThreaded), with the stand-in camera showing a folder of pictures
 * where a few differ from the rest: FrameByFrame, auto level off, fixed sensitivity and tolerance,
 * and no preview window open.
 */
public class MotionDetectionTest {
	static Main main;

	@BeforeClass
	public static void startProgram() throws Exception {
		File dir = Files.createTempDirectory("motioncam").toFile();
		for (int i = 0; i < 20; i++) {
			BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
			Graphics g = img.getGraphics();
			g.setColor(Color.GRAY);
			g.fillRect(0, 0, 160, 120);
			if (i >= 15) { // the last five pictures have a white square over a quarter of the image
				g.setColor(Color.WHITE);
				g.fillRect(40, 30, 80, 60);
			}
			ImageIO.write(img, "png", new File(dir, String.format("p%02d.png", i)));
		}
		System.setProperty("dordalix.camera.dir", dir.getPath());
		main = MainStarter.start(s -> {
			s.setFirstTime(false); // the first run always selects no camera
			s.setCam(1); // [0] is the IP camera entry, [1] the stand-in camera
			s.setS_prev(false); // no preview window: the detector alone must keep the camera running
			s.setMotionDetectionAlgorithm(SettingsHolder.MotionDetectionAlgorithm.FrameByFrame);
			s.setMotionAutoLevelEnabled(false);
			s.setMotionSens(80);
			s.setMotionTol(5);
			s.setMotionSoundAction(false);
		});
	}

	@After
	public void stopDetection() throws Exception {
		if (main.motionDetector != null) {
			SwingUtilities.invokeAndWait(() -> main.gui.startStopMotionNoThreaded());
		}
		main.setHldr.setMotionEmailAction(false);
		main.setHldr.setMotionExeAction(false);
		main.setHldr.setMotionVideoAction(false);
		main.setHldr.setMotionInvert(false);
		main.setHldr.setMotionSens(80);
	}

	@Test
	public void startMotionDetectionRecordsEventWithImage() throws Exception {
		int before = main.motionEventList.size();
		SwingUtilities.invokeAndWait(() -> main.gui.startStopMotionNoThreaded());
		waitFor(() -> main.motionEventList.size() > before);
		MotionEvent ev = main.motionEventList.elementAt(before);
		assertTrue(ev.getMotion() > 5);
		assertNotNull(ImageIO.read(new File(ev.getImage())));
		assertTrue(main.setHldr.getMotionEventCount() > 0);
	}

	@Test
	public void emailActionSendsMailWithPicture() throws Exception {
		GreenMail greenMail = new GreenMail(ServerSetupTest.SMTP);
		greenMail.start();
		try {
			main.setHldr.setMotionEmailAction(true);
			main.setHldr.setMotionEmailServer("127.0.0.1");
			main.setHldr.setMotionEmailServerPort(ServerSetupTest.SMTP.getPort());
			main.setHldr.setMotionEmailToAddr("owner@localhost");
			main.setHldr.setMotionEmailAttach(true);
			SwingUtilities.invokeAndWait(() -> main.gui.startStopMotionNoThreaded());
			assertTrue(greenMail.waitForIncomingEmail(15000, 1));
			MimeMessage msg = greenMail.getReceivedMessages()[0];
			assertEquals(main.setHldr.getMotionEmailSubject(), msg.getSubject());
			MimeMultipart mp = (MimeMultipart) msg.getContent();
			assertEquals(2, mp.getCount());
			assertNotNull(ImageIO.read(mp.getBodyPart(1).getInputStream()));
		} finally {
			greenMail.stop();
		}
	}

	@Test
	public void floodIntervalHoldsBackSecondProgramRun() throws Exception {
		File dir = Files.createTempDirectory("motionexe").toFile();
		File marker = new File(dir, "runs.txt");
		File script = new File(dir, "onmotion.sh");
		Files.write(script.toPath(), ("#!/bin/sh\necho run >> " + marker.getPath() + "\n").getBytes());
		script.setExecutable(true);
		main.setHldr.setMotionExeAction(true);
		main.setHldr.setMotionExeFile(script.getPath());
		main.setHldr.setMotionExeFlood(true);
		main.setHldr.setMotionExeFloodInt(60);
		int before = main.motionEventList.size();
		SwingUtilities.invokeAndWait(() -> main.gui.startStopMotionNoThreaded());
		waitFor(() -> main.motionEventList.size() >= before + 3);
		assertEquals(1, Files.readAllLines(marker.toPath()).size());
	}

	@Test
	public void untickingVideoActionDuringVideoFinishesTheVideo() throws Exception {
		File dir = Files.createTempDirectory("motionvideo").toFile();
		main.setHldr.setMotionVideoFolder(dir.getPath());
		main.setHldr.setMotionVideoAction(true);
		// With no pixel counted as changed and the result inverted, one motion event lasts throughout.
		main.setHldr.setMotionSens(1);
		main.setHldr.setMotionInvert(true);
		SwingUtilities.invokeAndWait(() -> main.gui.startStopMotionNoThreaded());
		waitFor(() -> videos(dir).stream().anyMatch(f -> f.length() > 20000));
		// As the video action's tick box does (MDPanAction)
		main.setHldr.setMotionVideoAction(false);
		main.motionDetector.startOrStopVideoRecorderThread();
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> "MotionRecorderThread".equals(t.getName())));
		assertEquals(1, videos(dir).size());
		// A finished AVI has its RIFF size and, in the main header (avih), its frame count at +16.
		byte[] b = Files.readAllBytes(videos(dir).get(0).toPath());
		ByteBuffer h = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("RIFF", new String(b, 0, 4, "ISO-8859-1"));
		assertEquals(b.length - 8, h.getInt(4));
		assertTrue(h.getInt(new String(b, "ISO-8859-1").indexOf("avih") + 8 + 16) > 0);
	}

	/** The videos in the dated folders under dir. */
	private static List<File> videos(File dir) {
		List<File> list = new ArrayList<>();
		for (File day : dir.listFiles()) {
			list.addAll(Arrays.asList(day.listFiles((d, n) -> n.endsWith(".avi"))));
		}
		return list;
	}

	private static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(100);
		}
	}
}
