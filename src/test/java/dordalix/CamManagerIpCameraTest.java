package dordalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;

import de.humatic.dsj.DSJException;

public class CamManagerIpCameraTest {

	/** A small MJPEG camera on 127.0.0.1 asking for user "cam", password "secret". */
	private static int startCamera() throws Exception {
		// Two green pictures that differ in a corner, sent in turn, so the frames change.
		ByteArrayOutputStream[] jpg = new ByteArrayOutputStream[2];
		for(int i = 0; i < 2; i++) {
			BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
			Graphics g = img.getGraphics();
			g.setColor(Color.GREEN);
			g.fillRect(i * 20, 0, 200, 100);
			jpg[i] = new ByteArrayOutputStream();
			ImageIO.write(img, "jpg", jpg[i]);
		}
		String auth = "Authorization: Basic " + Base64.getEncoder().encodeToString("cam:secret".getBytes(StandardCharsets.UTF_8));

		ServerSocket server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(() -> {
			while(true) {
				try {
					Socket s = server.accept();
					new Thread(() -> {
						try(s) {
							BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
							boolean authorized = false;
							String line;
							while((line = r.readLine()) != null && !line.isEmpty()) {
								if(line.equals(auth)) authorized = true;
							}
							OutputStream out = s.getOutputStream();
							if(!authorized) {
								out.write("HTTP/1.0 401 Unauthorized\r\nWWW-Authenticate: Basic realm=\"cam\"\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
								return;
							}
							out.write("HTTP/1.0 200 OK\r\nContent-Type: multipart/x-mixed-replace; boundary=frame\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
							for(int i = 0; ; i = 1 - i) {
								out.write(("--frame\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpg[i].size() + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
								jpg[i].writeTo(out);
								out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
								out.flush();
								Thread.sleep(50);
							}
						} catch (Exception e) {
						}
					}).start();
				} catch (Exception e) {
					return;
				}
			}
		});
		t.setDaemon(true);
		t.start();
		return server.getLocalPort();
	}

	@Test
	public void initCamPlaysMjpegCameraAndRefusesWrongPassword() throws Exception {
		int port = startCamera();
		Main main = MainStarter.start(s -> {
			s.setIpCameraUrl("http://127.0.0.1:" + port + "/video.mjpg");
			s.setIpCameraUsePassword(true);
			s.setIpCameraUsername("cam");
			s.setIpCameraPassword("secret");
		});

		main.camMan.initCam(0, 0, 0);
		main.camUsers.inc();
		BufferedImage img = main.camMan.getBufferedImage_();
		assertEquals(200, img.getWidth());
		assertEquals(100, img.getHeight());
		Color c = new Color(img.getRGB(100, 50));
		assertTrue(c.toString(), c.getGreen() > 200 && c.getRed() < 50 && c.getBlue() < 50);

		main.setHldr.setIpCameraPassword("wrong");
		assertThrows(DSJException.class, () -> main.camMan.initCam(0, 0, 0));
	}
}
