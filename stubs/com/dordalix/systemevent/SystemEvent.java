package com.dordalix.systemevent;

import java.awt.Desktop;
import java.awt.desktop.ScreenSleepEvent;
import java.awt.desktop.ScreenSleepListener;
import java.awt.desktop.SystemSleepEvent;
import java.awt.desktop.SystemSleepListener;
import java.awt.desktop.UserSessionEvent;
import java.awt.desktop.UserSessionListener;

/**
 * Stand-in for the native system-event library (which can't be had): forwards the JDK's
 * java.awt.desktop sleep/wake and user-session events to EventListeners, where the desktop
 * delivers them. Only a JDK without java.awt.desktop (before Java 9) makes the constructor throw
 * NotSupportedException.
 */
public class SystemEvent {

	public SystemEvent() throws NotSupportedException {
		try {
			Class.forName("java.awt.desktop.SystemSleepListener");
		} catch (ClassNotFoundException e) {
			throw new NotSupportedException("This Java has no java.awt.desktop events.");
		}
	}

	public void addEventListener(final EventListener listener) {
		if (!Desktop.isDesktopSupported()) return;
		Desktop d = Desktop.getDesktop();
		if (d.isSupported(Desktop.Action.APP_EVENT_SYSTEM_SLEEP) || d.isSupported(Desktop.Action.APP_EVENT_SCREEN_SLEEP)
				|| d.isSupported(Desktop.Action.APP_EVENT_USER_SESSION)) {
			d.addAppEventListener(new Forwarder(listener));
		}
	}

	private static class Forwarder implements SystemSleepListener, ScreenSleepListener, UserSessionListener {
		private final EventListener listener;

		Forwarder(EventListener listener) {
			this.listener = listener;
		}

		public void systemAboutToSleep(SystemSleepEvent e) {
			listener.systemAboutToSleep();
		}

		public void systemAwoke(SystemSleepEvent e) {
			listener.systemAwoke();
		}

		public void screenAboutToSleep(ScreenSleepEvent e) {
			listener.screenAboutToSleep();
		}

		public void screenAwoke(ScreenSleepEvent e) {
			listener.screenAwoke();
		}

		public void userSessionActivated(UserSessionEvent e) {
			listener.userSessionActivated(UserSessionReason.valueOf(e.getReason().name()));
		}

		public void userSessionDeactivated(UserSessionEvent e) {
			listener.userSessionDeactivated(UserSessionReason.valueOf(e.getReason().name()));
		}
	}
}
