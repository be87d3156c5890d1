// Stand-in for the Windows-only capture library (a device driver layer that can't be had here):
// the unchecked error the stand-in's graphs and sources throw, with an error code.
package de.humatic.dsj;

public class DSJException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private final int code;

	public DSJException(String message, int code) {
		super(message);
		this.code = code;
	}

	public int getErrorCode() {
		return code;
	}
}
