package com.dordalix.systemevent;

/**
 * Stand-in for the native system-event library: receives the screen, system sleep and user
 * session events forwarded by SystemEvent.
 */
public interface EventListener {
	void screenAboutToSleep();

	void screenAwoke();

	void systemAboutToSleep();

	void systemAwoke();

	void userSessionActivated(UserSessionReason reason);

	void userSessionDeactivated(UserSessionReason reason);
}
