package com.dordalix.systemevent;

/**
 * Stand-in for the native system-event library: why a user session was switched (the reasons of
 * java.awt.desktop.UserSessionEvent.Reason).
 */
public enum UserSessionReason {
	UNSPECIFIED, CONSOLE, REMOTE, LOCK
}
