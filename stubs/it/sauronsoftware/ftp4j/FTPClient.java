package it.sauronsoftware.ftp4j;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;

/**
 * Stand-in for the ftp4j library's FTPClient: the members Dordalix calls, handing the FTP work on
 * to Apache commons-net. Passive mode and binary type by default; FTPS (implicit TLS) and FTPES
 * (explicit AUTH TLS) through commons-net's FTPSClient with PBSZ 0 / PROT P after login. A negative
 * server reply throws FTPException with the reply code and text.
 */
public class FTPClient {

	public static final int TYPE_BINARY = 2;

	public static final int SECURITY_FTP = 0;
	public static final int SECURITY_FTPS = 1;
	public static final int SECURITY_FTPES = 2;

	private org.apache.commons.net.ftp.FTPClient ftp;
	private int security = SECURITY_FTP;
	private boolean passive = true;

	public void setSecurity(int security) {
		this.security = security;
	}

	public void setPassive(boolean passive) {
		this.passive = passive;
	}

	public String[] connect(String host, int port) throws IOException, FTPException {
		if (security == SECURITY_FTP) {
			ftp = new org.apache.commons.net.ftp.FTPClient();
		} else {
			ftp = new FTPSClient(security == SECURITY_FTPS);
		}
		ftp.setConnectTimeout(10000);
		ftp.setDefaultTimeout(30000);
		ftp.setDataTimeout(Duration.ofSeconds(30));
		ftp.connect(host, port);
		if (!FTPReply.isPositiveCompletion(ftp.getReplyCode())) {
			FTPException e = replyError();
			ftp.disconnect();
			throw e;
		}
		if (passive) {
			ftp.enterLocalPassiveMode();
		} else {
			ftp.enterLocalActiveMode();
		}
		return ftp.getReplyStrings();
	}

	public void login(String user, String pass) throws IOException, FTPException {
		if (!ftp.login(user, pass)) {
			throw replyError();
		}
		if (ftp instanceof FTPSClient) {
			((FTPSClient) ftp).execPBSZ(0);
			((FTPSClient) ftp).execPROT("P");
		}
		setType(TYPE_BINARY);
	}

	public void disconnect(boolean sendQuit) throws IOException {
		try {
			if (sendQuit && ftp.isConnected()) {
				ftp.logout();
			}
		} finally {
			ftp.disconnect();
		}
	}

	public boolean isConnected() {
		return ftp != null && ftp.isConnected();
	}

	public void changeDirectory(String path) throws IOException, FTPException {
		if (!ftp.changeWorkingDirectory(path)) {
			throw replyError();
		}
	}

	public void setType(int type) throws IOException, FTPException {
		if (!ftp.setFileType(type == TYPE_BINARY ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE)) {
			throw replyError();
		}
	}

	/**
	 * Stores the file in the current remote directory under its own name.
	 */
	public void upload(File file) throws IOException, FTPException {
		try (InputStream in = new FileInputStream(file)) {
			if (!ftp.storeFile(file.getName(), in)) {
				throw replyError();
			}
		}
	}

	public void rename(String oldName, String newName) throws IOException, FTPException {
		if (!ftp.rename(oldName, newName)) {
			throw replyError();
		}
	}

	public void deleteFile(String path) throws IOException, FTPException {
		if (!ftp.deleteFile(path)) {
			throw replyError();
		}
	}

	/**
	 * Names in the current remote directory; an empty array when the server lists none.
	 */
	public String[] listNames() throws IOException {
		String[] names = ftp.listNames();
		return names == null ? new String[0] : names;
	}

	public void sendSiteCommand(String command) throws IOException, FTPException {
		if (!ftp.sendSiteCommand(command)) {
			throw replyError();
		}
	}

	public void noop() throws IOException, FTPException {
		if (!ftp.sendNoOp()) {
			throw replyError();
		}
	}

	private FTPException replyError() {
		String text = ftp.getReplyString() == null ? "" : ftp.getReplyString().trim();
		// The text without the leading reply code.
		if (text.length() > 4 && text.startsWith("" + ftp.getReplyCode())) {
			text = text.substring(4);
		}
		return new FTPException(ftp.getReplyCode(), text);
	}
}
