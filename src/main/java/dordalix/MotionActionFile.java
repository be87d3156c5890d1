/*
 * Saves JPEG snapshots of one motion event to disk on a thread that starts itself in the
 * constructor. The first image is the frame handed in, named and overlaid with the event's
 * calendar; later images are live frames from the camera manager, named with the current time.
 * Each image can get four text overlay slots from settings before it is encoded at the configured
 * quality. The loop keeps going while isGoingToGetAnotherImage allows it, and that needs the
 * motion detector to still report this event's number as active.
 */
package dordalix;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.GregorianCalendar;

import dordalix.encoders.JPEGEncoder;

/**
 * The constructor calls start(), so callers must not start the thread again; a second start()
 * throws IllegalThreadStateException.
 */
public class MotionActionFile extends Thread {
	Main main;
	GregorianCalendar cal;
	BufferedImage imgOne;
	private int numberOfSavedImages = 0;
	/**
	 * Stays -1 until run() reads the settings; it is only compared when array mode and the image
	 * limit are both on.
	 */
	private int numberOfImagesToSave = -1;
	private int motionEventNumber;

	public MotionActionFile(Main main, BufferedImage imgOne, GregorianCalendar cal, int motionEventNumber) {
		this.main = main;
		this.cal = cal;
		this.imgOne = imgOne;
		this.motionEventNumber = motionEventNumber;
		setName("MotionActionFileThread");
		start();
	}

	public void run() {
		// A null or empty filename pattern turns this action off, and the thread ends without
		// writing anything.
		if (main.setHldr.getMotionFileFile() == null
				|| "".equals(main.setHldr.getMotionFileFile())) {
			return;
		}

		int sleeptime;
		if (main.setHldr.isMotionFileArray()) {
			numberOfImagesToSave = main.setHldr.getMotionFileNumImg();
			sleeptime = main.setHldr.getMotionFileImgInt();
		} else {
			// Single-image mode: on the first pass the check below still sees a count of 0, so the
			// thread sleeps 1 ms before the loop test stops it at count 1.
			numberOfImagesToSave = 1;
			sleeptime = 1;
		}

		System.out.println("MotionActionFile running...");
		while (isGoingToGetAnotherImage()) {
			try {
				String file = main.setHldr.getMotionFileFile();
				BufferedImage img;
				// The first pass uses the triggering frame and the event's calendar, so the
				// filename and overlay match the moment of detection rather than the moment of
				// saving.
				if (numberOfSavedImages == 0) {
					img = imgOne;
					file = StrTool.parseVariables(file, cal);
				} else {
					img = main.camMan.getBufferedImage_();
					file = StrTool.parseVariables(file);
				}

				if (main.setHldr.isMotionFileOverlay()) {
					ImageModifier imgMod = null;
					if (numberOfSavedImages == 0) {
						imgMod = new ImageModifier(img, main, cal);
					} else {
						imgMod = new ImageModifier(img, main);
					}

					// Four overlay slots, each set from index j of the parallel settings arrays;
					// the style matches "italic" or "bold" in any case, and anything else is
					// plain.
					for (int j = 0; j < 4; j++) {
						int type = 0;
						if ("italic".equals(main.setHldr.getType()[j]
								.toLowerCase())) {
							type = Font.ITALIC;
						} else if ("bold".equals(main.setHldr.getType()[j]
								.toLowerCase())) {
							type = Font.BOLD;
						} else {
							type = Font.PLAIN;
						}

						imgMod.setFont(new Font(main.setHldr.getFont()[j],
								type, main.setHldr.getFnt_size()[j]));

						imgMod.setText(main.setHldr.getText()[j],
								main.setHldr.getPos_h()[j].charAt(0),
								main.setHldr.getPos_v()[j].charAt(0),
								main.setHldr.getColor()[j],
								main.setHldr.getBackColor()[j],
								main.setHldr.getIsBackColor()[j],
								main.setHldr.getTransp()[j]);
					}

					imgMod.addImgOver();
					img = imgMod.getBufImage();
					imgMod.makeNull();
					imgMod = null;
				}

				// create necessary parent folders for the file
				FileTool.createDirForFile(new File(file));

				JPEGEncoder.writeBufImageToFile(img, file,
						main.setHldr.getMotionFileQuality() / 100.0F);

				// This runs before the counter is incremented, so it asks whether the pass after
				// this one will happen, and skips the sleep after the last image.
				if (isGoingToGetAnotherImage()) {
					Thread.sleep(sleeptime);
				}
			} catch (Exception e) {
				e.printStackTrace();
				main.cslPr("Error: " + e.getMessage(), Color.RED,
						"Console", false);
			}
			// The count goes up even when the pass threw, so failed saves still count toward the
			// limit.
			numberOfSavedImages++;
		}
		System.out.println("MotionActionFile done...");
	}

	/**
	 * Example with array mode and a limit of 3: images are taken at counts 0, 1 and 2, then 3 < 3
	 * fails. Without a limit it goes on while the motion lasts; outside array mode it stops after
	 * one image.
	 */
	protected boolean isGoingToGetAnotherImage() {
		boolean isGoingToGetAnotherImage = false;
		
		if (isMotionActiveForCurrentEvent()) {
			if (numberOfSavedImages == 0) {
				isGoingToGetAnotherImage = true;
			} else {
				if (main.setHldr.isMotionFileArray()
						&& main.setHldr.isMotionFileLimitNumImages()) {
					isGoingToGetAnotherImage = (numberOfSavedImages < numberOfImagesToSave);
				} else if (main.setHldr.isMotionFileArray()) {
					isGoingToGetAnotherImage = true;
				}
			}
		}
		return isGoingToGetAnotherImage;
	}

	/**
	 * A new event number from the detector ends this thread even if motion is still active.
	 */
	protected boolean isMotionActiveForCurrentEvent() {
		if (main.motionDetector != null &&
				main.motionDetector.isMotionActive() &&
				motionEventNumber == main.motionDetector.getMotionEventNumber()) {
			return true;
		}
		return false;
	}

}
