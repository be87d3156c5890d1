package dordalix;

import com.dordalix.systemevent.EventListener;
import com.dordalix.systemevent.NotSupportedException;
import com.dordalix.systemevent.SystemEvent;
import com.dordalix.systemevent.UserSessionReason;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * Stops the webcam before the system sleeps and restarts it after wake-up.
 */
public class SystemEventHandler implements EventListener {

	private SystemEvent systemEvent;
	private Main main;
	private boolean haveDisabledMotionDetection = false;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private boolean restartCam = false;

	public SystemEventHandler(Main main_){
		main = main_;

		try {
			this.systemEvent = new SystemEvent();
		} catch (NotSupportedException e){
			System.out.println("NotSupportedException: " + e.getMessage());
			main.cslPr("Warning: System Events not supported in this java version. Upgrade to java 9 or above!", Main.ConsoleMessageType.ERROR);
		}
		// Without system event support nothing is registered, and the sleep and wake handlers are
		// never called.
		if (systemEvent != null){
			systemEvent.addEventListener(this);
		}
	}

	public void screenAboutToSleep() {
		System.out.println("screenAboutToSleep()");
	}

	public void screenAwoke() {
		System.out.println("screenAwoke()");
	}

	public void systemAboutToSleep() {
		System.out.println("systemAboutToSleep()");
		handleHibernate();
	}

	public void systemAwoke() {
		System.out.println("systemAwoke()");
		handleWakeUp();
	}

	public void userSessionActivated(UserSessionReason reason) {
		System.out.println("userSessionActivated() " + reason);
	}

	public void userSessionDeactivated(UserSessionReason reason) {
		System.out.println("userSessionDeactivated() " + reason);
	}

	/**
	 * Holds main.hibernationLock from sleep until wake-up, after the restart in handleWakeUp if a
	 * camera was stopped.
	 */
	public void handleHibernate(){
		System.out.println("Hibernation request! (" + dateFormat.format(new Date()) + ")");
		//Acquire the lock; it is released in handleWakeUp, after the webcam has been restarted
		main.hibernationLock.lock();
		//Handle the webcam
		if (main.camMan.getDSFG() != null){
			//IF motion detector active, disable it
			if (main.motionDetector != null && main.motionDetector.isActivated()){
				// The detector is switched off before the camera stops. The flag tells wake-up to
				// switch it back on.
				main.motionDetector.setActivated(false);
				haveDisabledMotionDetection = true;
			}
			//Stop webcam
			System.out.println("Stopping webcam!");
			System.out.println("Stopping dsfg...");
			// Stops the capture first, then disposes the graph.
			main.camMan.stop();
			System.out.println("Disposing dsfg...");
			main.camMan.getDSFG().dispose();
			//Indicate we want to restart webcam in handleWakeUp
			restartCam = true;
		}
		System.out.println("Hibernation prepare done: " + dateFormat.format(new Date()));
	}

	public void handleWakeUp(){
		System.out.println("Wakeup request! (" + dateFormat.format(new Date()) + ")");
		// Restarts only if handleHibernate actually stopped a camera.
		if (restartCam){
			//Handle the cam
			System.out.println("Starting webcam!");
			// The restart runs on the Swing event thread because it also updates the preview
			// window.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					try {
						//IF motion detector active, disable it
						if (main.motionDetector != null && main.motionDetector.isActivated()){
							main.motionDetector.setActivated(false);
							haveDisabledMotionDetection = true;
						}
						main.camMan.initCam(main.setHldr.getCam(), main.setHldr.getCamPin(), main.setHldr.getCamFormat());
						//Start webcam preview
						main.gui.updatePreviewCaptureWindow();
						//IF motion detector was disabled, enable it
						if (haveDisabledMotionDetection){
							if (main.motionDetector != null){
								main.motionDetector.setActivated(true);
								haveDisabledMotionDetection = false;
							}
						}
					} catch (Exception e){
						e.printStackTrace();
						main.cslPr("Failed restarting the video device after hibernation/sleep: " + e.getMessage(), Main.ConsoleMessageType.ERROR);
					}
					// Reached whether or not the restart failed, so the menu and the lock are
					// always released.
					main.gui.jMenu_Settings.setEnabled(true);
					//Let go of lock
					main.hibernationLock.unlock();
					restartCam = false;
					System.out.println("Wakeup prepare done: " + dateFormat.format(new Date()));
				}
			});
		} else {
			// No camera was stopped, so there is nothing to restart; only the lock is let go.
			main.hibernationLock.unlock();
		}
	}
}
