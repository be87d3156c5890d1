package dordalix;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 hash of a string's UTF-8 bytes; toString() gives it as 32 lower-case hex digits once
 * calc() has run.
 */
public class Md5 {
	String str;
	String hash = "";

	public Md5(String str) {
		this.str = str;
	}

	public void calc() {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			hash = String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	public String toString() {
		return hash;
	}
}
