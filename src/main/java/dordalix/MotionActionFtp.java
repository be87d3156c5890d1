/*
 * Captures the snapshots of one motion event into temporary JPEG files, then uploads them over FTP
 * with ftp4j and deletes them. The capture loop works like the file action: the first image is the
 * triggering frame named with the event's calendar, and later ones are live frames; each can be
 * overlaid and is written under base_path/tmp and tracked in filelist. The FTP session only starts
 * after capture ends: connect, log in if a user is set, change directory if one is set, switch to
 * binary, then upload every file. A failed connect, login or directory change deletes the temp
 * files and returns; upload errors are reported, and the files are still deleted after
 * disconnecting.
 */
package dordalix;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPException;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import dordalix.encoders.JPEGEncoder;

public class MotionActionFtp extends Thread {
	Main main;
	private final BufferedImage imgOne;
	GregorianCalendar cal;
	
	private int numberOfSavedImages = 0;
	private int numberOfImagesToSave = -1;
	private int motionEventNumber;
	/**
	 * Temp files written so far, in capture order; uploads follow this order, and every exit path
	 * after capture deletes them and clears the list.
	 */
	private ArrayList<File> filelist = new ArrayList<File>();
	/**
	 * Created in the constructor but only connected after the capture loop ends, so in unlimited
	 * array mode nothing is sent until the motion stops.
	 */
	private FTPClient client;

	public MotionActionFtp(Main main, BufferedImage imgOne, GregorianCalendar cal, int motionEventNumber) {
		this.main = main;
		this.imgOne = imgOne;
		this.motionEventNumber = motionEventNumber;
		this.cal = cal;
		setName("MotionActionFtpThread");
		client = new FTPClient();
		start();
	}

	public void run() {
		// A null or empty filename pattern turns this action off before any file or connection is
		// made.
		if (main.setHldr.getMotionFtpFilename() == null
				|| "".equals(main.setHldr.getMotionFtpFilename())) {
			return;
		}

		int sleeptime;
		if (main.setHldr.isMotionFtpArray()) {
			numberOfImagesToSave = main.setHldr.getMotionFtpNumImg();
			sleeptime = main.setHldr.getMotionFtpImgInt();
		} else {
			numberOfImagesToSave = 1;
			sleeptime = 1;
		}

		while (isGoingToGetAnotherImage()) {
			try {
				String file = main.setHldr.getMotionFtpFilename();
				BufferedImage img;
				if (numberOfSavedImages == 0) {
					img = imgOne;
					file = StrTool.parseVariables(file, cal);
				} else {
					img = main.camMan.getBufferedImage_();
					file = StrTool.parseVariables(file);
				}

				// Add Image Overlay if Necessary
				if (main.setHldr.isMotionFtpOverlay()) {
					ImageModifier imgMod = null;
					if (numberOfSavedImages == 0) {
						imgMod = new ImageModifier(img, main, cal);
					} else {
						imgMod = new ImageModifier(img, main);
					}

					for (int j = 0; j < 4; j++) {
						int type = 0;
						if ("italic".equalsIgnoreCase(main.setHldr.getType()[j])) {
							type = Font.ITALIC;
						} else if ("bold".equalsIgnoreCase(main.setHldr
								.getType()[j])) {
							type = Font.BOLD;
						} else {
							type = Font.PLAIN;
						}

						imgMod.setFont(new Font(main.setHldr.getFont()[j],
								type, main.setHldr.getFnt_size()[j]));

						imgMod.setText(main.setHldr.getText()[j], main.setHldr
								.getPos_h()[j].charAt(0), main.setHldr
								.getPos_v()[j].charAt(0), main.setHldr
								.getColor()[j], main.setHldr.getBackColor()[j],
								main.setHldr.getIsBackColor()[j],
								main.setHldr.getTransp()[j]);
					}

					imgMod.addImgOver();
					img = imgMod.getBufImage();
					imgMod.makeNull();
					imgMod = null;
				}

				// Example: base_path "/home/u/.d/" and the parsed name "a.jpg" give
				// "/home/u/.d/tmp/a.jpg".
				file = main.base_path + "tmp" + File.separator + file;
				
				// A file whose write fails, even halfway, is deleted at once and not uploaded.
				filelist.add(new File(file));				
				try {
					JPEGEncoder.writeBufImageToFile(img, file, main.setHldr.getMotionFtpQuality() / 100f);
				} catch (Exception e) {
					filelist.remove(filelist.size() - 1).delete();
					// The rethrow skips the sleep and sends the error to the outer handler, which
					// only prints it.
					throw e;
				}
									
				// This runs before the counter is incremented, so no sleep follows the last image.
				if (isGoingToGetAnotherImage()) {
					Thread.sleep(sleeptime);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The count goes up even after a failed write, so failures still use up the image
			// limit.
			numberOfSavedImages++;
		}

		String server = main.setHldr.getMotionFtpServer();
		int port = main.setHldr.getMotionFtpPort();

		if (server.toLowerCase().startsWith("ftp://")) {
			server = server.substring(6);
		}

		try {
			System.out.println("FTP Connecting: " + server + ":" + port);
			client.connect(server, port);
		} catch (Exception e) {
			System.out.println("Ftp: Could not connect to server!");
			main.cslPr("Ftp: Could not connect to server!", Color.RED,
					"Lucida Console", false);
			
			// all fails, so delete tempfile and return; 
			for (File file : filelist) {
				file.delete();
			}
			filelist.clear();
			return;
		}

		// login if a username is set
		if (!"".equals(main.setHldr.getMotionFtpUser())) {
			try {
				System.out.println("FTP login: " + main.setHldr.getMotionFtpUser() + "/******");
				client.login(main.setHldr.getMotionFtpUser(),
						main.setHldr.getMotionFtpPass());
			} catch (Exception e) {
				String error = "FTP Login error: ";
				// An FTPException carries the server's reply code, which is put before the
				// message.
				if (e instanceof FTPException) {
					error += ((FTPException) e).getCode() + " " + e.getMessage();
				} else {
					error += e.getMessage();
				}
				
				System.out.println(error);
				main.cslPr(error, Color.RED, "Lucida Console", false);

				// disconnect after the failed login
				try {
					// Passing true sends QUIT before closing; errors here are ignored because the
					// upload is already being abandoned.
					client.disconnect(true);
				} catch (Exception e1) {/* ignore */
				}
				
				// all fails, so delete tempfile and return; 
				for (File file : filelist) {
					file.delete();
				}
				filelist.clear();
				return;
			}
		}

		// change dir if a dir is set
		if (!"".equals(main.setHldr.getMotionFtpDir())) {
			try {
				System.out.println("FTP Changing dir to: " + main.setHldr.getMotionFtpDir());
				client.changeDirectory(main.setHldr.getMotionFtpDir());
			} catch (Exception e) {
				String error = "FTP Error: ";
				if (e instanceof FTPException) {
					error += ((FTPException) e).getCode() + " " + e.getMessage();
				} else {
					error += e.getMessage();
				}

				System.out.println("Ftp: Could not change directory! " + error);
				main.cslPr("Ftp: Could not change directory! " + error, Color.RED,
						"Lucida Console", false);

				// disconnect after the failed change of directory
				try {
					client.disconnect(true);
				} catch (Exception e1) {/* ignore */
				}
				
				// all fails, so delete tempfile and return; 
				for (File file : filelist) {
					file.delete();
				}
				filelist.clear();
				return;
			}
		}

		try {
			// Binary mode keeps the JPEG bytes unchanged instead of converting line endings as
			// ASCII mode would.
			client.setType(FTPClient.TYPE_BINARY);
			for (File file : filelist) {
				System.out.println("FTP Uploading: " + file.getAbsolutePath());
				// Each file is stored under its own name in the current remote directory; the
				// first failure ends the loop, so the files after it are not sent.
				client.upload(file);
			}
		} catch (Exception e) {
			e.printStackTrace();
			String error = "FTP Error: ";
			if (e instanceof FTPException) {
				error += ((FTPException) e).getCode() + " " + e.getMessage();
			} else {
				error += e.getMessage();
			}
			
			main.cslPr("Ftp: Could not upload file! " + error, Color.RED,
					"Lucida Console", false);
		}
		
		try {
			// Disconnect is tried even after an upload failure, so the session is closed either
			// way.
			client.disconnect(true);
		} catch (Exception e) {
			e.printStackTrace();
			main.cslPr("Ftp: Problem disconnecting! " + e.getMessage(), Color.RED,
					"Lucida Console", false);
		}
		
		// all done, so delete tempfile
		for (File file : filelist) {
			try {
				boolean ans = file.delete();
				System.out.println("Del: " + file.getCanonicalPath() + " => " + ans);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		filelist.clear();
		System.out.println("MotionActionFtp done...");		
	}

	/**
	 * Same rules as the file action, read from the FTP settings: the first image needs only an
	 * active matching event; later ones need array mode, and also count < limit when the limit is
	 * on.
	 */
	protected boolean isGoingToGetAnotherImage() {
		boolean isGoingToGetAnotherImage = false;
		if (isMotionActiveForCurrentEvent()) {
			if (numberOfSavedImages == 0) {
				isGoingToGetAnotherImage = true;
			} else {
				if (main.setHldr.isMotionFtpArray()
						&& main.setHldr.isMotionFtpLimitNumImages()) {
					isGoingToGetAnotherImage = (numberOfSavedImages < numberOfImagesToSave);
				} else if (main.setHldr.isMotionFtpArray()) {
					isGoingToGetAnotherImage = true;
				}
			}
		}
		return isGoingToGetAnotherImage;
	}

	/**
	 * A new event number from the detector ends capture for this thread.
	 */
	protected boolean isMotionActiveForCurrentEvent() {
		if (main.motionDetector != null
				&& main.motionDetector.isMotionActive()
				&& motionEventNumber == main.motionDetector
						.getMotionEventNumber()) {
			return true;
		}
		return false;
	}

}
