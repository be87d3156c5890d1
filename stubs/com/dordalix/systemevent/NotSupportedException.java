package com.dordalix.systemevent;

/**
 * Stand-in for the native system-event library: thrown when the JDK has no java.awt.desktop
 * events.
 */
public class NotSupportedException extends Exception {
	private static final long serialVersionUID = 1L;

	public NotSupportedException(String message) {
		super(message);
	}
}
