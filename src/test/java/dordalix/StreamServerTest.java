package dordalix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The stream server as MainGui starts it, asked over HTTP on 127.0.0.1.
 */
public class StreamServerTest {

	private static Main main;
	private static String base;

	@BeforeClass
	public static void startStream() throws Exception {
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		main = MainStarter.start(settings -> settings.setStream_CPort(port));
		main.gui.startStopStreamNoThreaded();
		base = "http://127.0.0.1:" + port + "/";
		for (int i = 0; i < 50 && !open(base); i++) {
			Thread.sleep(100);
		}
	}

	private static boolean open(String url) {
		try {
			return get(url, null).getResponseCode() == 200;
		} catch (Exception e) {
			return false;
		}
	}

	private static HttpURLConnection get(String url, String userPass) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setReadTimeout(5000);
		if (userPass != null) {
			con.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(userPass.getBytes("UTF-8")));
		}
		return con;
	}

	private static byte[] picture(String name) throws Exception {
		return Files.readAllBytes(new File(main.base_path + "stream/img/" + name + ".jpg").toPath());
	}

	@Test
	public void streamPageAndImage() throws Exception {
		HttpURLConnection page = get(base, null);
		String html = new String(page.getInputStream().readAllBytes(), "UTF-8");
		assertTrue(html.contains("cam.jpg"));
		assertFalse(html, html.matches("(?s).*@[A-Z].*"));

		HttpURLConnection img = get(base + "cam.jpg?id=0.5", null);
		assertEquals("image/jpeg", img.getContentType());
		assertNotNull(ImageIO.read(img.getInputStream()));
		assertTrue(main.hasViewer(0.5));
	}

	@Test
	public void pageTitleKeepsDollarAndBackslash() throws Exception {
		String title = main.setHldr.getStreamPage_title();
		main.setHldr.setStreamPage_title("Cam $1 \\ yard");
		try {
			String html = new String(get(base, null).getInputStream().readAllBytes(), "UTF-8");
			assertTrue(html, html.contains("<title>Cam $1 \\ yard</title>"));
		} finally {
			main.setHldr.setStreamPage_title(title);
		}
	}

	@Test
	public void forcedAliveViewerLeavesAfterFourMinutes() throws Exception {
		get(base + "cam.jpg?id=0.125", null).getInputStream().readAllBytes();
		Viewer v = null;
		for (Viewer each : main.viewers.toArray(new Viewer[0])) {
			if (each.getID() == 0.125) {
				v = each;
			}
		}
		v.forceAlive = true;
		v.startTic -= 300; // connected five minutes ago, in Ticker seconds
		v.join(45000);
		assertTrue(v.dead);
		assertFalse(main.hasViewer(0.125));
	}

	@Test
	public void kickedPollingViewerGetsKickedPicture() throws Exception {
		get(base + "cam.jpg?id=0.375", null).getInputStream().readAllBytes();
		for (Viewer each : main.viewers.toArray(new Viewer[0])) {
			if (each.getID() == 0.375) {
				each.kill(); // as Window > Viewers > Disconnect does
			}
		}
		Thread.sleep(200);
		for (int i = 0; i < 2; i++) {
			assertArrayEquals(picture("kicked"), get(base + "cam.jpg?id=0.375", null).getInputStream().readAllBytes());
		}
	}

	@Test
	public void mjpegGivesTwoJpegParts() throws Exception {
		HttpURLConnection con = get(base + "cam.mjpg", null);
		assertTrue(con.getContentType().startsWith("multipart/x-mixed-replace"));
		DataInputStream in = new DataInputStream(con.getInputStream());
		for (int part = 0; part < 2; part++) {
			int length = -1;
			String line;
			while (!(line = readLine(in)).isEmpty() || length < 0) {
				if (line.startsWith("Content-Length:")) {
					length = Integer.parseInt(line.substring(15).trim());
				}
			}
			byte[] jpg = new byte[length];
			in.readFully(jpg);
			assertNotNull(ImageIO.read(new ByteArrayInputStream(jpg)));
		}
		con.disconnect();
	}

	private static String readLine(InputStream in) throws Exception {
		StringBuilder sb = new StringBuilder();
		int c;
		while ((c = in.read()) != '\n') {
			if (c == -1) {
				throw new java.io.EOFException();
			}
			if (c != '\r') {
				sb.append((char) c);
			}
		}
		return sb.toString();
	}

	@Test
	public void bannedAddressGetsBannedPicture() throws Exception {
		main.banList.addBannedIP("127.0.0.1");
		try {
			assertArrayEquals(picture("banned"), get(base + "cam.jpg?id=0.25", null).getInputStream().readAllBytes());
		} finally {
			main.banList.removeBannedIP("127.0.0.1");
		}
	}

	@Test
	public void wrongStreamPasswordIsRefused() throws Exception {
		main.passHldr.addPass("anna", "right", "salt");
		main.setHldr.setUseStreamPassword(true);
		try {
			HttpURLConnection wrong = get(base + "cam.jpg?id=0.75", "anna:wrong");
			assertEquals(401, wrong.getResponseCode());
			assertArrayEquals(picture("pass"), wrong.getErrorStream().readAllBytes());
			assertEquals(200, get(base + "cam.jpg?id=0.75", "anna:right").getResponseCode());
		} finally {
			main.setHldr.setUseStreamPassword(false);
		}
	}
}
