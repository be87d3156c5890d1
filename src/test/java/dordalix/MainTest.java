package dordalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The version checks at start: the settings file's version, and the update check with the
 * profile's ver.dat naming a version file served on 127.0.0.1.
 */
public class MainTest {

	@Test
	public void newerVersionWithTwoDigitPartIsOffered() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ver.dat";
		server.createContext("/ver.dat", exchange -> {
			byte[] body = ("0.10.0\n" + url + "\n").getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			Main main = MainStarter.start(s -> {
				s.setS_check(true);
				s.setVer("0.10.0"); // a settings file from a newer version is not converted as pre-0.7.0
				s.setFile_int(5);
				try {
					Files.write(new File(System.getProperty("user.home"), ".dordalix/ver.dat").toPath(),
							("0.7.0\n" + url + "\n").getBytes("UTF-8"));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			assertNotNull(main);
			assertEquals(5, main.setHldr.getFile_int());
			Dialog offer = null;
			long end = System.currentTimeMillis() + 15000;
			while (offer == null) {
				assertTrue("no update offered", System.currentTimeMillis() < end);
				Thread.sleep(100);
				for (Window w : Window.getWindows()) {
					if (w instanceof Dialog && "New Version!".equals(((Dialog) w).getTitle()) && w.isShowing()) {
						offer = (Dialog) w;
					}
				}
			}
			Dialog shown = offer;
			SwingUtilities.invokeAndWait(() -> shown.dispose()); // closed unanswered: no download
		} finally {
			server.stop(0);
		}
	}
}
