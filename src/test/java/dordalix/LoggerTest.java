package dordalix;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class LoggerTest {

	@Test
	public void missingLogsFolderLeavesWriteAndCloseWorking() throws Exception {
		File dir = Files.createTempDirectory("nolog").toFile();
		// dir holds no logs folder, so the log file cannot be created
		Logger log = new Logger(dir.getPath() + File.separator);
		log.write("a line");
		log.close();
	}
}
