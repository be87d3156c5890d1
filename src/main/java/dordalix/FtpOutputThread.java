package dordalix;

import it.sauronsoftware.ftp4j.FTPClient;
import it.sauronsoftware.ftp4j.FTPException;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

import dordalix.encoders.GIFEncoder;
import dordalix.encoders.JPEGEncoder;
import dordalix.encoders.PNGEncoder;
import dordalix.gui.MainGui;
import dordalix.gui.PassPrompt;

/**
 * Output thread that captures a frame on each interval and draws the four text slots and the
 * overlay image. It then uploads the frame as jpg, gif or png to the configured FTP server. It
 * starts itself in the constructor and removes itself from main.outputThreads when it ends.
 */
public class FtpOutputThread extends Thread implements OutputThread {

	SettingsHolder setHldr;
	LangXMLParser lang;
	CamManager camMan;
	Main main;

	private String password;
	private FTPClient client;

	private boolean keepingDeviceAwake = false;
	private boolean errorSleep = false;
	// Set after the password prompt, so the next try follows at once.
	private boolean skipSleep = false;
	// The offline image only replaces an image this thread has uploaded.
	private boolean uploaded = false;
	private boolean updateGuiOnStop = true;

	boolean alive = false;

	public FtpOutputThread(SettingsHolder setHldr, LangXMLParser lang, CamManager camMan, Main main, String password) {
		this.setHldr = setHldr;
		this.lang = lang;
		this.camMan = camMan;
		this.main = main;
		this.password = password;
		setName("FtpOutputThread " + System.currentTimeMillis());
		main.cslPr(main.lang.getStr("|.CNSPR5|"), Color.GRAY, "Lucida Console", false);
		alive = true;
		start();
	}

	/**
	 * With false, stopping leaves the FTP button, menu and tray item alone (Settings restarts the
	 * output) and no offline image is uploaded.
	 */
	public void setUpdateGuiOnStop(boolean updateGuiOnStop) {
		this.updateGuiOnStop = updateGuiOnStop;
	}

	@Override
	public void run() {
		// The caller adds this thread to main.outputThreads after the constructor. Waiting for that
		// keeps the removal at the end from coming first.
		while (!main.outputThreads.contains(this)) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {/* check again */}
		}
		System.out.println("FTP interval: " + setHldr.getFtp_int() + " " + setHldr.getFtp_timeUnit());
		if ("".equals(password) && !askPassword()) {
			removeFtpOut();
		}
		// As in FileOutputThread, short intervals keep the device open between shots.
		if (alive && setHldr.getFtp_int() * setHldr.getFtp_timeUnit().getMillisMultiplier() <= Constants.KEEP_AWAKE_LIMIT_SECONDS * 1000L) {
			main.camUsers.inc();
			keepingDeviceAwake = true;
			System.out.println("FTP: Keeping device alive since interval is less or equal to 30 seconds.");
		}
		while (alive) {
			main.camUsers.inc();
			try {
				// A kept session is checked first, so a connection the server has dropped is
				// opened again in this pass.
				if (client != null && client.isConnected()) {
					try {
						client.noop();
					} catch (Exception e) {
						System.out.println("FTP: connection lost, reconnecting.");
						disconnect();
					}
				}
				if (client == null || !client.isConnected()) {
					connect();
				}
				BufferedImage img = camMan.getBufferedImage_();
				ImageModifier imgMod = new ImageModifier(img, main);
				imgMod.addOverlays();
				img = imgMod.getBufImage();

				String name = remoteName();
				File file = localFile(name);
				System.out.println("Are going to upload file: " + name);
				if ("jpg".equals(setHldr.getFtp_fileType())) {
					JPEGEncoder.writeBufImageToFile(img, file.getPath(), setHldr.getFtp_quality());
				} else if ("gif".equals(setHldr.getFtp_fileType())) {
					GIFEncoder.writeImageAsGIF(img, file.getPath());
				} else if ("png".equals(setHldr.getFtp_fileType())) {
					PNGEncoder.writeImageAsPNG(img, file.getPath());
				} else {
					System.err.println("Not a valid file format!");
				}
				store(file, name);
				uploaded = true;
				System.out.println("File uploaded as: " + name);
				if (!setHldr.isFtp_stayConnected()) {
					disconnect();
				}
			} catch (Exception e) {
				String error = "FTP Error: ";
				if (e instanceof FTPException) {
					error += ((FTPException) e).getCode() + " " + e.getMessage();
				} else {
					error += e.getMessage();
				}
				System.out.println(error);
				main.cslPr(error, Color.RED, "Lucida Console", false);
				e.printStackTrace();
				disconnect();
				// A refused login (530) asks for the password unless retry on login errors is on.
				// Other errors wait 5 seconds with retry on; without it the user is told and the
				// output stops.
				if (e instanceof FTPException && ((FTPException) e).getCode() == 530
						&& !(setHldr.getFtp_retry() && setHldr.isFtp_retryOnAuthError())) {
					if (askPassword()) {
						skipSleep = true;
					} else {
						removeFtpOut();
					}
				} else if (setHldr.getFtp_retry()) {
					errorSleep = true;
				} else {
					JOptionPane.showMessageDialog(main.gui, lang.getStr("|.FTPOUT0|").replace("@x", setHldr.getFtp_adr())
							+ "\n" + error, lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
					removeFtpOut();
				}
			}
			main.camUsers.dec();
			if (alive && !skipSleep) {
				try {
					if (errorSleep) {
						System.out.println("FTP Sleeping an ERROR_SLEEP");
						Thread.sleep(5000); // Sleep 5 seconds
					} else {
						sleepInterval(setHldr.getFtp_int() * setHldr.getFtp_timeUnit().getMillisMultiplier());
					}
				} catch (Exception e) {System.out.println("FTP output thread was interrupted.");}
			}
			// Reset so that one error only affects the following wait.
			errorSleep = false;
			skipSleep = false;
		}
		if (keepingDeviceAwake) {
			main.camUsers.dec();
			System.out.println("FTP: Stopping keep device alive.");
		}
		if (updateGuiOnStop && uploaded && setHldr.getOffimg_ftp()) {
			uploadOfflineImage();
		}
		disconnect();
		main.outputThreads.remove(this);
		System.out.println("##################################################################################");
		System.out.println("###########                FtpOutputThread DIED               ####################");
		System.out.println("###########                "+getName()+"     ####################");
		System.out.println("##################################################################################");
	}

	/**
	 * Opens a new session: connect, login with the user and the session password, and change to
	 * the FTP directory when one is set.
	 */
	private void connect() throws Exception {
		String server = setHldr.getFtp_adr();
		if (server.toLowerCase().startsWith("ftp://")) {
			server = server.substring(6);
		}
		client = new FTPClient();
		if (setHldr.isFtp_ssl()) {
			client.setSecurity(setHldr.isFtp_ssl_ftps() ? FTPClient.SECURITY_FTPS : FTPClient.SECURITY_FTPES);
		}
		client.setPassive(!setHldr.isFtp_active_mode());
		System.out.println("FTP Connecting: " + server + ":" + setHldr.getFtp_port());
		client.connect(server, setHldr.getFtp_port());
		System.out.println("FTP login: " + setHldr.getFtp_user() + "/******");
		client.login(setHldr.getFtp_user(), password);
		client.setType(FTPClient.TYPE_BINARY);
		if (!"".equals(setHldr.getFtp_dir())) {
			client.changeDirectory(setHldr.getFtp_dir());
		}
	}

	private void disconnect() {
		if (client != null) {
			try {
				client.disconnect(client.isConnected());
			} catch (Exception e) {/* the session is dropped anyway */}
		}
	}

	/**
	 * The remote name for this pass. "{N}" keeps a rotation of remote slots 0 to N as
	 * FileOutputThread does locally: slot N is deleted, then N-1 moves to N down to 0 to 1, and
	 * the new image goes to slot 0. "{num}" ("{num3}" zero-padded to 3 digits) takes the first
	 * number not yet in the remote directory.
	 */
	private String remoteName() throws Exception {
		String name = StrTool.parseVariables(setHldr.getFtp_fileName());
		Matcher match = Pattern.compile("[{]([0-9]+)[}]").matcher(name);
		if (match.find()) {
			String strNum = match.group(1);
			int num = Integer.parseInt(strNum);
			try {
				client.deleteFile(name.replaceFirst("[{][0-9]+[}]", StrTool.fixZero("" + num, strNum.length())));
			} catch (FTPException e) {/* no slot N yet */}
			for (int i = num-1; i >= 0; i--) {
				try {
					client.rename(name.replaceFirst("[{][0-9]+[}]", StrTool.fixZero("" + i, strNum.length())),
							name.replaceFirst("[{][0-9]+[}]", StrTool.fixZero("" + (i+1), strNum.length())));
				} catch (FTPException e) {/* no slot i yet */}
			}
			return name.replaceFirst("[{][0-9]+[}]", StrTool.fixZero("0", strNum.length()));
		}
		match = Pattern.compile("[{]num([0-9]*)[}]").matcher(name);
		if (match.find()) {
			int numdigit = "".equals(match.group(1)) ? 0 : Integer.parseInt(match.group(1));
			List<String> names = Arrays.asList(client.listNames());
			long nr = 0;
			String tf;
			do {
				// A number longer than the requested width is written unpadded.
				String strNr = "" + nr;
				if (strNr.length() < numdigit) {
					strNr = StrTool.fixZero(strNr, numdigit);
				}
				tf = name.replaceFirst("[{]num[0-9]*[}]", strNr);
				nr++;
			} while (names.contains(tf));
			return tf;
		}
		return name;
	}

	/**
	 * The local file in the profile's tmp/ftp folder that is uploaded for the remote name; with
	 * upload through a temporary name it is named "name.tmp".
	 */
	private File localFile(String name) {
		if (setHldr.isFtp_uploadTmpFileAndRename()) {
			name += ".tmp";
		}
		File file = new File(main.base_path + "tmp" + File.separator + "ftp" + File.separator + name);
		file.getParentFile().mkdirs();
		return file;
	}

	/**
	 * Uploads the local file and deletes it, renames the temporary name to the final name
	 * (deleting the old file first when the server will not overwrite) and sets the mode with
	 * SITE CHMOD when enabled.
	 */
	private void store(File file, String name) throws Exception {
		try {
			client.upload(file);
		} finally {
			file.delete();
		}
		if (setHldr.isFtp_uploadTmpFileAndRename()) {
			try {
				client.rename(file.getName(), name);
			} catch (FTPException e) {
				client.deleteFile(name);
				client.rename(file.getName(), name);
			}
		}
		if (setHldr.isFtp_chmodEnabled()) {
			try {
				client.sendSiteCommand("CHMOD " + setHldr.getFtp_chmod() + " " + name);
			} catch (FTPException e) {
				main.cslPr("FTP: CHMOD failed: " + e.getCode() + " " + e.getMessage(), Color.RED, "Lucida Console", false);
			}
		}
	}

	/**
	 * Sleeps for the interval. With NOOP on, a kept session gets a NOOP every noop_timeout
	 * seconds meanwhile.
	 */
	private void sleepInterval(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		long noop = setHldr.getFtp_noop_timeout() * 1000L;
		if (setHldr.isFtp_noop() && noop > 0) {
			while (alive && client != null && client.isConnected() && System.currentTimeMillis() + noop < end) {
				Thread.sleep(noop);
				try {
					client.noop();
				} catch (Exception e) {
					disconnect();
				}
			}
		}
		Thread.sleep(Math.max(0, end - System.currentTimeMillis()));
	}

	/**
	 * Uploads the offline image under the final remote name, only when that name is fixed (no
	 * counter, date or timestamp tokens). Every {N} token becomes slot 0, as in FileOutputThread.
	 */
	private void uploadOfflineImage() {
		String name = setHldr.getFtp_fileName();
		if (name.matches(".*[{]num[0-9]*[}].*") ||
				name.matches(".*[{]date[}].*") ||
				name.matches(".*[{]tstamp[}].*") ||
				name.matches(".*[{]tstampH[}].*") ||
				name.matches(".*[{]tstampM[}].*") ||
				name.matches(".*[{]tstampS[}].*") ||
				name.matches(".*[{]tstampMS[}].*")) {
			return;
		}
		Matcher match = Pattern.compile("[{]([0-9]+)[}]").matcher(name);
		if (match.find()) {
			name = name.replaceAll("[{][0-9]+[}]", StrTool.fixZero("0", match.group(1).length()));
		}
		System.out.println("Skall ladda upp offlinebild till: " + name);
		try {
			if (client == null || !client.isConnected()) {
				connect();
			}
			File file = localFile(name);
			if (!FileTool.copyFile(setHldr.getOffimg_img(), file.getPath())) {
				throw new Exception("could not read " + setHldr.getOffimg_img());
			}
			store(file, name);
		} catch (Exception e) {
			System.out.println("FTP: Could not upload offlineImage. " + e.getMessage());
			main.cslPr("FTP: Could not upload offlineImage. " + e.getMessage(), Color.GRAY, "Lucida Console", false);
		}
	}

	/**
	 * Shows the password prompt without blocking and waits until it closes or the output is
	 * stopped. True when OK was pressed; the typed password is then used for this session.
	 */
	private boolean askPassword() {
		PassPrompt prompt = new PassPrompt(main, this);
		MainGui.centerWindow(prompt);
		prompt.setVisible(true);
		while (alive && prompt.isDisplayable()) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {/* alive is checked again */}
		}
		prompt.dispose();
		if (alive && prompt.okey) {
			password = prompt.tmp_pass;
			return true;
		}
		return false;
	}

	@Override
	public void stopOutput() {
		main.cslPr(main.lang.getStr("|.CNSPR6|"), Color.GRAY, "Lucida Console", false);
		alive = false;
		this.interrupt();
	}

	/**
	 * Stops the thread and, unless Settings is restarting it, resets the FTP button, icon, tray
	 * item, menu check and ftp_running to the off state.
	 */
	private void removeFtpOut() {
		stopOutput();
		if (updateGuiOnStop) {
			main.gui.jButton_Ftp.setText(lang.getStr("|.MAINW6|"));
			main.gui.icon_Ftp.setIcon(main.gui.offline);
			if (main.trayIcon != null) main.trayIcon.ftp.setState(false);
			main.gui.jM_F_Ftp.setSelected(false);
			main.ftp_running = false;
		}
	}

	@Override
	public String getType() {
		return "ftp";
	}
}
