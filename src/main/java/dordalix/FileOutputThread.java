/*
 * Thread that repeatedly grabs a camera frame, draws four text layers and an image overlay on it,
 * and writes the result as JPEG, GIF or PNG to a path that may hold placeholders. Each capture is
 * wrapped in main.camUsers.inc/dec, and intervals of 30 seconds or less hold one extra reference
 * for the whole run. A {N} path rotates numbered copies; a {numN} path picks the first unused
 * number. On error the thread either retries after five seconds or shows a dialog and removes
 * itself through removeFileOut. stopOutput clears alive, may copy the offline image to the output
 * path, and interrupts the sleep.
 */
package dordalix;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import dordalix.encoders.GIFEncoder;
import dordalix.encoders.JPEGEncoder;
import dordalix.encoders.PNGEncoder;

public class FileOutputThread extends Thread implements OutputThread {

	SettingsHolder setHldr;
	LangXMLParser lang;
	CamManager camMan;
	Main main;

	/**
	 * True when run took the long-lived camUsers reference, so that reference is released once
	 * after the loop.
	 */
	private boolean keepingDeviceAwake = false;
	@SuppressWarnings("CanBeFinal")
    private boolean errorSleep = false;

	/**
	 * Set true in the constructor, so a stopOutput call made before start still prevents any
	 * capture.
	 */
	boolean alive = false;

	public FileOutputThread(SettingsHolder setHldr, LangXMLParser lang, CamManager camMan, Main main) {
		this.setHldr = setHldr;
		this.lang = lang;
		this.camMan = camMan;
		this.main = main;
		setName("FileOutputThread " + System.currentTimeMillis());
		main.cslPr(main.lang.getStr("|.CNSPR3|"), Color.GRAY, "Lucida Console", false);
		alive = true;
	}

	@Override
	public void run() {
		System.out.println("FILE interval: " + setHldr.getFile_int() + " " + setHldr.getFile_timeUnit());
		// Interval in ms is count × unit multiplier; e.g. 10 × 1000 = 10000 ≤ 30000, so the camera
		// stays held between captures.
		if (((setHldr.getFile_int()*setHldr.getFile_timeUnit().getMillisMultiplier()) <= 30000)) {
            main.camUsers.inc();
            keepingDeviceAwake = true;
			System.out.println("FILE: Keeping device alive since interval is less or equal to 30 seconds.");
		}
		System.out.println("Enter loop...");
		while (alive) {
			BufferedImage img = null;
            // Per-capture reference, released after the try/catch even when the capture fails.
            main.camUsers.inc();
            try {
				img = camMan.getBufferedImage_();
				ImageModifier imgMod = new ImageModifier(img, main);
				// Four text layers use index 0–3 of each settings array. A style string of
				// "italic" or "bold" in any case selects that style; anything else is plain.
				for (int j = 0; j < 4; j++) {
					int type = 0;
					if ("italic".equals(main.setHldr.getType()[j].toLowerCase()))type =Font.ITALIC;
					else if ("bold".equals(main.setHldr.getType()[j].toLowerCase()))type =Font.BOLD;
					else type = Font.PLAIN;
					imgMod.setFont(new Font(main.setHldr.getFont()[j], type, main.setHldr.getFnt_size()[j]));
					// Only the first character of each position setting is passed.
					imgMod.setText(main.setHldr.getText()[j], main.setHldr.getPos_h()[j].charAt(0), main.setHldr.getPos_v()[j].charAt(0), main.setHldr.getColor()[j], main.setHldr.getBackColor()[j], main.setHldr.getIsBackColor()[j], main.setHldr.getTransp()[j]);
				}
				imgMod.addImgOver();
				img = imgMod.getBufImage();
				String file = setHldr.getFile_path();
				file = StrTool.addSlash(file);
				// The numbering placeholders handled below survive this substitution step.
				file = StrTool.parseVariables(file);
                                
                                FileTool.createDirForFile(new File(file));
                                
				// Rotation example: "img{3}.jpg" renames img2→img3 (deleting any old img3),
				// img1→img2 and img0→img1, then writes img0, keeping four files. The digit count
				// sets the padding, so {03} gives img00…img03.
				if (file.matches(".*[{][0-9]+[}].*")) {

					Pattern pattern = Pattern.compile("[{][0-9]+[}]");
					Matcher match = pattern.matcher(file);
					match.find();
					String strNum = file.substring(match.start()+1, match.end()-1);
					int num = Integer.parseInt(strNum);
					// Walks from the highest index down, so each rename targets a slot already
					// freed.
					for (int i = num-1; i >= 0; i--) {
						File file1 = new File(file.replaceFirst("[{][0-9]+[}]", StrTool.fixZero(""+i, strNum.length())));
						if (file1.exists()) {
							File file2 = new File(file.replaceFirst("[{][0-9]+[}]", StrTool.fixZero(""+(i+1), strNum.length())));
							if (file2.exists()) {
                                file2.delete();
                            }
							file1.renameTo(file2);
						 }
					}
					file = file.replaceFirst("[{][0-9]+[}]", StrTool.fixZero("0", strNum.length()));
				} else if (file.matches(".*[{]num[0-9]*[}].*")) {
					long nr = 0;
					File tf;
					//FILE: {num3} = 001
					while (true) {
						// A bare {num} uses nr unpadded; otherwise the first {numN} token sets the
						// width, e.g. {num3} gives 000, 001, ….
						if (!file.matches(".*[{]num[}].*")) {
							int numpos = file.indexOf("{num");
							String tmpstr = file.substring(numpos);
							// Skips "{num" occurrences not followed by digits and "}", as in
							// "{numx}/a{num2}.jpg".
							while (!tmpstr.matches("[{]num[0-9]*[}].*")) {
								tmpstr = tmpstr.substring(1);
								numpos = tmpstr.indexOf("{num");
								tmpstr = tmpstr.substring(numpos);
							}
							numpos = tmpstr.indexOf("}");
							tmpstr = tmpstr.substring(4, numpos);
							int numdigit = 3;
							boolean error = false;
							try {
								numdigit = Integer.parseInt(tmpstr);
							} catch (NumberFormatException e) {
								error = true;
								System.err.println("Error parsing int!");
							}
							if (error) {
                                tf = new File(file.replaceFirst("[{]num[0-9]*[}]", "" + nr));
                            } else {
                                tf = new File(file.replaceFirst("[{]num[0-9]*[}]", StrTool.fixZero("" + nr, numdigit)));
                            }
							// Numbers wider than the padding are written unpadded, e.g. 1000 with
							// {num3}.
							if (("" + nr).length() > numdigit) {
                                tf = new File(file.replaceFirst("[{]num[0-9]*[}]", "" + nr));
                            }
						} else {
                            tf = new File(file.replaceFirst("[{]num[}]", "" + nr));
                        }
						nr++;
						if (!tf.exists()) {
							break;
						}
					}
					// tf holds the first free path found by the loop.
					file = tf.getAbsolutePath();
				}
				System.out.println("Are going to write file: " + file);
				// Any other file type only logs and writes nothing.
				if ("jpg".equals(setHldr.getFile_fileType())) {
					float quality = setHldr.getFile_quality();
					JPEGEncoder.writeBufImageToFile(img, file, quality);
				} else if ("gif".equals(setHldr.getFile_fileType())) {
					GIFEncoder.writeImageAsGIF(img, file);
				} else if ("png".equals(setHldr.getFile_fileType())) {
					PNGEncoder.writeImageAsPNG(img, file);
				} else {
                    System.err.println("Not a valid file format!");
                }

				System.out.println("File written as: " + file);
			} catch (Exception e) {
				String error = "FILE Error: ";
				error += e.getMessage();
				System.out.println(error);
				main.cslPr(error, Color.RED, "Lucida Console", false);
				e.printStackTrace();
				// With retry enabled the loop continues; otherwise the user is told, and the
				// output is stopped and deregistered.
				if (setHldr.isFile_retryOnError()) {
					errorSleep = true;
				} else {
					JOptionPane.showMessageDialog(main.gui, lang.getStr("|.POPERFILE0|").replace("@x", setHldr.getFile_path())
							+ "\n" + error, lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
					removeFileOut();
				}
			}
            main.camUsers.dec();
            img = null;
            if (alive) {
                try {
                    // An interrupt from stopOutput ends the sleep early; alive is then false, so
                    // the loop exits.
                    if (errorSleep) {
                        System.out.println("FILE Sleeping an ERROR_SLEEP");
                        Thread.sleep(5000); // Sleep 5 seconds
                    } else {
                        Thread.sleep(setHldr.getFile_int() * setHldr.getFile_timeUnit().getMillisMultiplier());
                    }
                } catch (Exception e) {System.out.println("FILE output thread was interrupted.");}
                errorSleep = false;
            }
		}
		// Releases the reference taken at the start of run.
		if (keepingDeviceAwake) {
            main.camUsers.dec();
			System.out.println("FILE: Stopping keep device alive.");
		}
		System.out.println("##################################################################################");
		System.out.println("###########                FileOutputThread DIED              ####################");
		System.out.println("###########                "+getName()+"     ####################");
		System.out.println("##################################################################################");
	}

	@Override
	public void stopOutput() {
		main.cslPr(main.lang.getStr("|.CNSPR4|"), Color.GRAY, "Lucida Console", false);
		alive = false;
		{
			// When an offline image is configured, it is copied to the output path. This is
			// skipped for paths with a {num…}, {date} or any {tstamp…} placeholder.
			if (main.setHldr.getOffimg_file()) {
				String file = setHldr.getFile_path();
				file = StrTool.addSlash(file);
				if (!file.matches(".*[{]num[0-9]*[}].*") &&
				!file.matches(".*[{]date[}].*") &&
				!file.matches(".*[{]tstamp[}].*") &&
				!file.matches(".*[{]tstampH[}].*") &&
				!file.matches(".*[{]tstampM[}].*") &&
				!file.matches(".*[{]tstampS[}].*")) {
					// Every {N} token becomes a zero padded to the first token's width, e.g.
					// "img{3}.jpg" becomes "img0.jpg", the newest slot. Unlike run,
					// StrTool.parseVariables is not applied here.
					if (file.matches(".*[{][0-9]+[}].*")) {
							int numpos = file.indexOf("{");
							String tmpstr = file.substring(numpos);
							System.out.println("Testar: " + tmpstr);
							// Skips "{" occurrences that do not start a {digits} token.
							while (!tmpstr.matches("[{][0-9]+[}].*")) {
								tmpstr = tmpstr.substring(1);
								numpos = tmpstr.indexOf("{");
								tmpstr = tmpstr.substring(numpos);
							}
							System.out.println("Efter while: " + tmpstr);
							numpos = tmpstr.indexOf("}");
							tmpstr = tmpstr.substring(1, numpos);
							System.out.println("Siffran blev: " + tmpstr);
							String numstring = StrTool.fixZero("0",tmpstr.length());
							file = file.replaceAll("[{][0-9]+[}]", numstring);
					}
					System.out.println("Skall spara offlinebild till: " + file);
					if (!FileTool.copyFile(main.setHldr.getOffimg_img(), file)) {
						System.out.println("FILE: Could not save offlineImage.");
						main.cslPr("FILE: Could not save offlineImage.", Color.GRAY, "Lucida Console", false);
					}
				}
			}
		}
		// Wakes run from its sleep, so it sees alive == false without waiting out the interval.
		this.interrupt();
	}

	/**
	 * Full shutdown: stops the thread, removes it from main.outputThreads, and sets the file
	 * button, icon, tray item and menu check to their off state.
	 */
	public void removeFileOut() {
		stopOutput();
		main.outputThreads.remove(this);
		main.gui.jButton_File.setText(lang.getStr("|.MAINW6|"));
		main.gui.icon_File.setIcon(main.gui.offline);
		if (main.trayIcon != null) main.trayIcon.file.setState(false);
		main.gui.jM_F_File.setSelected(false);
	}

	@Override
	public String getType() {
		return "file";
	}
}
