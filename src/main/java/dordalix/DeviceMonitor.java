package dordalix;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

/**
 * Checks if the image from the device refreshes.
 * If for a given number of seconds the image doesn't
 * refresh it tries to reinitiate the video device.
 */
public class DeviceMonitor extends Thread {
	
	// Main class of the Dordalix app
	private Main main;
	// If false this deviceMonitor gets stopped
	private boolean alive = true;
	// Old and new images compared if they do not
	// differ this means the device needs reinitializing
	private BufferedImage oldImage = null;
	/**
	 * Frames compared one interval apart. If they are identical, the device is treated as stuck.
	 */
	private BufferedImage nextImage = null;
	// Dimension of the capture image of the video device
	private Dimension dim = null;
	
	/**
	 * Consecutive failed restart attempts. At 0, the next identical frame is reported and counted
	 * as a new problem.
	 */
	private int numberOfFailedInits = 0;
	private int numberOfRestarts = 0;
	// For how many seconds image has to stay the same
	// before restarting the device is being tried
	private static int INTERVAL_SECONDS = 20;
	
	// If this DeviceMonitor had to restart
	// a device, this DeviceMonitor prints out
	// a notice on the screen when the device
	// is in usual functioning state again
	private boolean restartedDevice = false;
	
	// When the device is being restarted and motion detection
	// is active, motion detection is turned off
	// for the time of the restart
	private boolean haveDisabledMotionDetection = false;
	

	public DeviceMonitor(Main main){
		this.main = main;
		// Give the thread a name
		this.setName(this.getClass().getName());
		// Starts monitoring from the constructor. After kill, a new instance is needed.
		start();
	}
	
	@Override
	public void run(){
		
		this.numberOfRestarts = 0;
		System.out.println("Started DeviceMonitor");
		while(alive){
			
			// Check each INTERVAL_SECONDS seconds
			try {
				// kill interrupts this sleep, and alive is checked right after, so the thread ends
				// without waiting the full 20 s.
				Thread.sleep(INTERVAL_SECONDS*1000);
			} catch (InterruptedException e) {
				System.out.println(this.getName()+" got interrupted.");
			}
			
			// Only initiate anything if it's
			// running and alive
			if(main.camMan.isRunning() && alive){
				
				// Get image of device
				dim = main.camMan.getDim();
				// A fresh copy, so oldImage keeps this moment's pixels for the next comparison.
				nextImage = new BufferedImage(dim.width, dim.height, main.biType);
				nextImage.getGraphics().drawImage(main.camMan.getBufferedImage_(), 0, 0, null);
				
				// Check if the image differs from the previous image
				if(oldImage == null || 
						!ImgTool.isIdenticalImagesFastCheck(oldImage,nextImage)){
					// Replace old image with latest image
					updateOldImage();
				}else{
					
					// Only print out first error
					if(numberOfFailedInits == 0){
						// Counted only on the first identical frame. While restarts keep failing,
						// a retry happens every interval without a new message or count.
						numberOfRestarts++;
						System.out.println("DeviceMonitor: Problem with video device!");
						System.out.println("DeviceMonitor: Initializing video device again! (Restarts: "+numberOfRestarts+")");						
						main.cslPr("Detected possible problem with the video device. Restarting it now. (Restarts: "+numberOfRestarts+")", Color.RED, "Lucida Console", false);
					}

					// Try to reinit cam

					try {
						
						// Detection is turned off during the restart. The flag makes it come back
						// on after a later successful restart, even if this attempt fails.
						if(main.motionDetector != null && 
								main.motionDetector.isActivated()){
							main.motionDetector.setActivated(false);
							haveDisabledMotionDetection  = true;
						}
						
						main.camMan.initCam(main.setHldr.getCam(), main.setHldr.getCamPin(), main.setHldr.getCamFormat());
						
						// Refresh preview on the GUI
						main.gui.updatePreviewCaptureWindow();
						
						// Reset the failure count after a successful restart
						numberOfFailedInits = 0;
						
						restartedDevice = true;
						
						if(haveDisabledMotionDetection
								&& main.motionDetector != null){
							// Give the device time to recover from the restart
							if(main.motionDetector.isAutoLevelEnabled()){
								// With auto level enabled, it waits 5 s before resetting so the
								// level is based on frames after the restart.
								Thread.sleep(5000);
								main.motionDetector.resetAutoLevel();
							}
							main.motionDetector.setActivated(true);
							haveDisabledMotionDetection = false;
						}
						
					} catch (Exception e) {
						numberOfFailedInits++;
						e.printStackTrace();
						
						main.cslPr("Failed restarting the video device (try "+numberOfFailedInits+"): " +
								e.getMessage(), Color.RED, "Lucida Console", false);
					}
					
					// The settings menu is re-enabled after every attempt, whether it succeeded or
					// failed.
					main.gui.jMenu_Settings.setEnabled(true);
					
				}
				
			}

		}
		System.out.println("DeviceMonitor died.");
	}
	
	private void updateOldImage(){
		oldImage = nextImage;
		
		// Recovery is only reported once a later frame differs from the previous one.
		if(restartedDevice){
			System.out.println("Restarting the device recovered the problem.");
			main.cslPr("Restarting the device recovered the problem :)", Color.GRAY, "Lucida Console", false);
			restartedDevice = false;
		}
	}
	
	/**
	 * Immediately stop the DeviceMonitor.
	 */
	public void kill(){
		alive = false;
		// Interrupting wakes the thread from its sleep so it exits promptly.
		interrupt();
	}
	
	/**
	 * Whether the DeviceMonitor is active or not.
	 */
	public boolean isRunning(){
		return alive;
	}
	
	
}
