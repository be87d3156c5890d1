package dordalix;

import java.awt.Color;

/**
 * Starts the program chosen for motion events (motionExeFile) on its own thread. It starts itself
 * in the constructor.
 */
public class MotionActionExe extends Thread {
	Main main;

	public MotionActionExe(Main main) {
		this.main = main;
		setName("MotionActionExeThread");
		start();
	}

	public void run() {
		String file = main.setHldr.getMotionExeFile();
		if (file == null || "".equals(file)) {
			return;
		}
		try {
			System.out.println("MotionActionExe: starting " + file);
			ProcessBuilder pb = new ProcessBuilder(file);
			pb.inheritIO();
			pb.start();
		} catch (Exception e) {
			e.printStackTrace();
			main.cslPr("Program: Could not run " + file, Color.RED,
					"Lucida Console", false);
		}
	}
}
