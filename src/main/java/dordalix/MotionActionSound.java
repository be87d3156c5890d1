/*
 * Plays the configured motion sound once on a thread started by the constructor, and reports any
 * failure to the console in red.
 */
package dordalix;

import java.awt.Color;
import java.io.File;

public class MotionActionSound extends Thread {
	/**
	 * Assigned inside run(), so it stays null until the thread has run.
	 */
	public File audioFile = null;
	Main main;

	public MotionActionSound(Main main) {
		this.main = main;
		setName("MotionActionSoundThread");
		start();
	}

	public void run() {
		try {
			audioFile = new File(main.setHldr.getMotionSoundFile());
			main.audioClipPlayer.playAudioClipAndMuteExceptions(audioFile);
		} catch (Exception e) {
			e.printStackTrace();
			main.cslPr("Sound: Could not play "
					+ main.setHldr.getMotionSoundFile(), Color.RED,
					"Lucida Console", false);
		}
	}
}
