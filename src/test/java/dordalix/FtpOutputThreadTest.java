package dordalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpReply;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.Ftplet;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Test;

/**
 * FTP output started from the main window against Apache FtpServer on 127.0.0.1.
 */
public class FtpOutputThreadTest {

	private FtpServer server;
	private File home;
	private final List<String> commands = Collections.synchronizedList(new ArrayList<String>());

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void startFromMainWindowUploadsJpegThroughTemporaryName() throws Exception {
		int port = freePort();
		startServer(port);
		Main main = MainStarter.start(s -> ftpSettings(s, port));

		main.gui.startStopFtpNoThreaded();
		assertNotNull(waitForImage(new File(home, "cam.jpg")));
		assertTrue(commands.contains("STOR cam.jpg.tmp"));
		assertTrue(commands.contains("RNTO cam.jpg"));

		main.gui.startStopFtpNoThreaded();
		long end = System.currentTimeMillis() + 10000;
		while (hasFtpThread(main) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertFalse(hasFtpThread(main));
	}

	@Test
	public void serverGoneWithRetryKeepsRunningAndRetries() throws Exception {
		int port = freePort();
		Main main = MainStarter.start(s -> ftpSettings(s, port));

		main.gui.startStopFtpNoThreaded();
		Thread.sleep(2000);
		assertTrue(main.ftp_running);
		assertTrue(hasFtpThread(main));
		assertEquals(main.lang.getStr("|.MAINW7|"), main.gui.jButton_Ftp.getText());

		startServer(port);
		assertNotNull(waitForImage(new File(home, "cam.jpg")));
		main.gui.startStopFtpNoThreaded();
	}

	private void ftpSettings(SettingsHolder s, int port) {
		// Current version, so Main does not convert the interval as an old millisecond value.
		s.setVer("0.7.0");
		s.setFtp_adr("127.0.0.1");
		s.setFtp_port(port);
		s.setFtp_user("cam");
		s.setFtp_pass("secret");
		s.setFtp_fileName("cam.jpg");
		s.setFtp_fileType("jpg");
		s.setFtp_int(1);
		s.setFtp_timeUnit(TimeUnit.SECONDS);
		s.setFtp_retry(true);
	}

	private void startServer(int port) throws Exception {
		home = Files.createTempDirectory("ftp-home").toFile();
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("cam");
		user.setPassword("secret");
		user.setHomeDirectory(home.getPath());
		List<Authority> authorities = new ArrayList<Authority>();
		authorities.add(new WritePermission());
		user.setAuthorities(authorities);
		factory.getUserManager().save(user);
		Map<String, Ftplet> ftplets = new HashMap<String, Ftplet>();
		ftplets.put("log", new DefaultFtplet() {
			@Override
			public FtpletResult afterCommand(FtpSession session, FtpRequest request, FtpReply reply) {
				commands.add(request.getCommand() + " " + request.getArgument());
				return FtpletResult.DEFAULT;
			}
		});
		factory.setFtplets(ftplets);
		server = factory.createServer();
		server.start();
	}

	private static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return s.getLocalPort();
		}
	}

	private static boolean hasFtpThread(Main main) {
		for (OutputThread t : new ArrayList<OutputThread>(main.outputThreads)) {
			if ("ftp".equals(t.getType())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Waits up to 20 seconds for the file to hold an image that decodes.
	 */
	private static BufferedImage waitForImage(File file) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			if (file.exists()) {
				try {
					BufferedImage img = ImageIO.read(file);
					if (img != null) {
						return img;
					}
				} catch (Exception e) {/* still being written */}
			}
			Thread.sleep(200);
		}
		return null;
	}
}
