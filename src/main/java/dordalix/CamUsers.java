/*
 * Counts camera users with an atomic counter. Each inc starts the camera if it is not running.
 * When dec brings the count to zero, the camera is paused, and it is also stopped if
 * releasecamera.txt exists under the base path.
 */
package dordalix;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class CamUsers {

	private AtomicInteger numberOfCameraUsers;
	Main main;

	public CamUsers(Main main){
		this.main = main;
		numberOfCameraUsers = new AtomicInteger();
	}
	public void inc(){
		int number = numberOfCameraUsers.incrementAndGet();
		System.out.println("CameraUsers: "+number);
		// Start the camera if it's down
		if(!main.camMan.isRunning()){
			main.camMan.start();
		}
	}
	public void dec(){
		int number = numberOfCameraUsers.decrementAndGet();
		System.out.println("CameraUsers: "+number);
		if(number == 0){
			main.camMan.pause();
			// Shut the camera down if flag file exists
			if(new File(main.base_path+"releasecamera.txt").exists()){
				main.camMan.stop();
			}
		}
	}
	public int getNum(){
		return numberOfCameraUsers.get();
	}
	
}
