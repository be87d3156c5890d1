package dordalix.gui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import dordalix.Main;
import dordalix.MainStarter;

/**
 * Announcements set on the Announce page: starting and stopping a ticked output requests the on
 * and off URLs, with %url_h% expanded from the public IP and the HTTP port.
 */
public class AnnounceTest {

	@Test
	public void startAndStopOfTickedOutputRequestTheUrls() throws Exception {
		List<String> got = Collections.synchronizedList(new ArrayList<String>());
		HttpServer srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		srv.createContext("/", ex -> {
			got.add(ex.getRequestURI().toString());
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		srv.start();
		String url = "http://127.0.0.1:" + srv.getAddress().getPort();
		File dir = Files.createTempDirectory("ann").toFile();
		Main main = MainStarter.start(s -> {
			s.setConPublicIP("192.0.2.9");
			s.setHttp_port(8899);
			s.setFile_path(dir.getPath() + File.separator + "out.jpg");
		});
		SwingUtilities.invokeAndWait(() -> {
			main.gui.showSettingsGUI();
			SetPan_Announce p = main.gui.set.setPan_Announce;
			p.jCheckBox1.setSelected(true);
			p.jTextField1.setText(url + "/on?at=%url_h%");
			p.jTextField2.setText(url + "/off");
			main.gui.set.jButton_OK_actionPerformed(null);
		});
		main.gui.startStopFileNoThreaded();
		main.gui.startStopFileNoThreaded();
		// Settings opened again, a port typed and then cancelled: the saved port is announced.
		SwingUtilities.invokeAndWait(() -> {
			main.gui.showSettingsGUI();
			main.gui.set.setPan_Http.jTextField_Port.setText("9999");
			main.gui.set.jButton_Cancel_actionPerformed(null);
		});
		main.gui.startStopFileNoThreaded();
		main.gui.startStopFileNoThreaded();
		srv.stop(0);
		assertEquals(Arrays.asList("/on?at=http://192.0.2.9:8899", "/off", "/on?at=http://192.0.2.9:8899", "/off"), got);
	}
}
