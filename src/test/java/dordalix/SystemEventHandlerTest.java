package dordalix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class SystemEventHandlerTest {

	@Test
	public void sleepAndWakeWithoutCameraReleaseTheLock() throws Exception {
		Main main = MainStarter.start(s -> {});
		// Settings > Device > Change to > none (the last device)
		main.gui.doChangeDevice(main.gui, main.camMan.getDevices().size() - 1, 0);
		assertNull(main.camMan.getDSFG());
		main.systemEventHandler.systemAboutToSleep();
		main.systemEventHandler.systemAwoke();
		SwingUtilities.invokeAndWait(() -> {});
		assertFalse(main.hibernationLock.isLocked());
	}
}
