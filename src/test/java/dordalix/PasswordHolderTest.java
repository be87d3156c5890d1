package dordalix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Stream passwords: pass.dat holds user, MD5(password+salt) as 32 lower-case hex digits, salt.
 */
public class PasswordHolderTest {

	@Test
	public void storedPasswordIsAcceptedAndWrongOneRefused() throws Exception {
		File dir = Files.createTempDirectory("pass").toFile();
		String base = dir.getPath() + File.separator;
		// MD5("abc") = 900150983cd24fb0d6963f7d28e17f72: password "ab", salt "c"
		Files.write(new File(dir, "pass.dat").toPath(), "ann\t900150983cd24fb0d6963f7d28e17f72\tc\n".getBytes("UTF-8"));
		PasswordHolder ph = new PasswordHolder(base);
		assertTrue(ph.passOK("ann", "ab"));
		assertFalse(ph.passOK("ann", "abc"));

		ph.addPass("bob", "s3cret", "salt1");
		PasswordHolder reread = new PasswordHolder(base);
		assertTrue(reread.passOK("bob", "s3cret"));
		assertFalse(reread.passOK("bob", "s3cre"));
		assertFalse(reread.passOK("ann", "s3cret"));
	}
}
