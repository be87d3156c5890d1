package it.sauronsoftware.ftp4j;

/**
 * Stand-in for the ftp4j library's FTPException: a negative reply of the FTP server, with its
 * reply code and text.
 */
public class FTPException extends Exception {
	private static final long serialVersionUID = 1L;

	private int code;

	public FTPException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
