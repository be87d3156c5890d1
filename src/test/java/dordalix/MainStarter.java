package dordalix;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

/**
 * Starts the program as Main.main does, in a fresh profile (user.home in a new temporary folder)
 * whose settings file the test writes first. UPnP, the public IP lookup and the update check are
 * off, so nothing leaves this machine.
 */
public class MainStarter {
	public static Main start(Consumer<SettingsHolder> settings) throws Exception {
		File home = Files.createTempDirectory("dordalix-home").toFile();
		System.setProperty("user.home", home.getPath());
		String base = home.getPath() + File.separator + ".dordalix" + File.separator;
		new File(base).mkdirs();
		SettingsHolder s = new SettingsHolder();
		s.setConUpnp(false);
		s.setConIPAtStart(false);
		s.setS_check(false);
		settings.accept(s);
		s.savetoXML(base);
		return new Main(new String[0]);
	}
}
