package com.dordalix.systemevent;

/**
 * Stand-in for the native system-event library: thrown when the desktop gives no sleep/wake
 * events.
 */
public class NotSupportedException extends Exception {
	private static final long serialVersionUID = 1L;

	public NotSupportedException(String message) {
		super(message);
	}
}
