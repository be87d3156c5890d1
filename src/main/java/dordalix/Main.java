/*
 * Starts the application and holds its shared state. The constructor resolves the profile
 * directory, loads settings, look and feel and fonts, takes an instance id, builds the consoles,
 * camera manager and Swing main window, then starts the configured outputs and opens the
 * remembered frames, all in sequence on the calling thread. Other classes get a reference to this
 * object and read its public fields directly. The remaining methods place windows, look up viewers
 * and output threads by id, print to the consoles, detect local and public IP addresses, fill the
 * stream page template and check for a newer version. The settings must be loaded before anything
 * that reads setHldr, and base_path must be final before they are loaded.
 */
package dordalix;

import com.ctreber.aclib.image.ico.BitmapDescriptor;
import com.ctreber.aclib.image.ico.ICOFile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Point;
import java.awt.SplashScreen;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.beans.XMLDecoder;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;

import dordalix.gui.CaptureFrame;
import dordalix.gui.ConsoleFrame;
import dordalix.gui.LookAndFeelDordalix;
import dordalix.gui.MainGui;
import dordalix.gui.PreviewFrame;
import dordalix.gui.TrayIconManager;
import dordalix.gui.ViewerFrame;

public class Main {
	
	/**
	 * Drawn on the splash image, compared with the version stored in the settings file by
	 * loadSettings, and sent as a query parameter by the version check.
	 */
	public String appVer = "0.7.0";
	public String buildDate = "2020-07-21";

	/**
	 * Created in the constructor after the language parser. Its initCam outcome decides gotCam.
	 */
	public CamManager camMan;
	public SettingsHolder setHldr;
	/**
	 * Assigned on the event dispatch thread inside invokeAndWait, so it is non-null once that call
	 * has returned normally.
	 */
	public MainGui gui;
	
	/**
	 * console1 passes the logging setting on to addText, while console2 is always given false.
	 * Until both exist, cslPr falls back to standard output.
	 */
	public Console console1 = null;
	public Console console2 = null;
	
	public LangXMLParser lang;
	
	/** This can get information about newly (de)connected devices */
	public DeviceMonitor deviceMonitor = null;
	public SystemEventHandler systemEventHandler = null;
	
	/** This is used to prevent that the system goes to hibernation mode while Dordalix is running */
	public HibernationLock hibernationLock = new HibernationLock();
	
	/** Gives each running instance of Dordalix its own id */
	public ApplicationInstanceLock appInstanceLock = null;
	/**
	 * Gets the suffix " #<id>" when this process takes an instance id other than 1, for example
	 * "#2".
	 */
	public String appInstanceName = "Dordalix";

	/**
	 * Stays null until the constructor creates it after the camera manager. hasThread, getThread
	 * and waitUntilNoFtpOutputThreads must not run before that.
	 */
	public Vector<OutputThread> outputThreads;

	public boolean file_running = false;
	public boolean ftp_running = false;
	public boolean http_running = false;
	public boolean stream_running = false;
	public boolean motion_running = false;

	public StreamImgProd imgprod = null;
	public WebServer streamWeb = null;
	public WebServer web = null;
	public Stream stream = null;
	public IpDetectThread ipDetectThread = null;
	/**
	 * Set to false when the first camera init throws, even when the fallback init succeeds. It
	 * gates the automatic start of outputs, the scheduler and the no-camera error dialog.
	 */
	public boolean gotCam = true;
	/**
	 * Searched linearly by hasViewer and getViewer, which compare the double ids for exact
	 * equality.
	 */
	public Vector<Viewer> viewers = new Vector<>();

	public Ticker tic = new Ticker();

	public CamUsers camUsers;
	public PasswordHolder passHldr;
	public BanList banList;

	/**
	 * Four slots filled by loadImgOverlay from the image paths in the settings. A null slot means
	 * there is no overlay at that position.
	 */
	public Image[] imgOverlay = new Image[4];

	public TrayIconManager trayIcon;
	public SchedThread schedThread;

	public MotionDetector motionDetector = null;

	public MotionEventList motionEventList = null;

	public ExtraVarsParser extraVarsParser = null;

	/**
	 * Holds the packed height of the main window, recorded before the minimum width is applied.
	 */
	public int windowHeight = 240;

	/**
	 * After the constructor runs this is TYPE_INT_RGB in every case. The compatible type of the
	 * screen is only printed.
	 */
	public int biType;
	public Image iconImage = null;

	public boolean isRunningAsService = false;
	/**
	 * Always ends with a separator. For a second or later instance it gains the instance id as an
	 * extra directory level, for example ".dordalix/2/".
	 */
	public String base_path = "";

	/**
	 * Null when the JVM was started without a splash image. The constructor closes the splash and
	 * clears this field when it finishes.
	 */
	public SplashScreen splash = null;
	public SplashUpdater splashUpdater = null;

	/** The default font. This font should be used for all GUI elements */
	public Font fontDefault = null;
	/** The default font. This font should be used for console windows */
	public Font fontDefaultMonospace = null;
	/** The font used for the labels in the main window */
	public Font fontMainWindowLabels;

	public AudioClipPlayer audioClipPlayer = null;

	/** Reference to this object */
	Main main;

	/**
	 * Null unless logging is enabled in the settings.
	 */
	public Logger log;
	/** true if os.arch contains "64" */
	public boolean is64bitJMV = false;
	
	/**
	 * Replaced by setLookAndFeel. prepareFonts reads it to decide the extra two points of font
	 * size, so setLookAndFeel must run first.
	 */
	private LookAndFeelDordalix lookAndFeel = LookAndFeelDordalix.SYSTEM;

	/**
	 * The argument "service" anywhere in args enables service mode. Service mode reads the profile
	 * root from a file and skips the graphics queries.
	 */
	public Main(String[] args) {
		if (args.length > 0) {
			for (int i = 0; i < args.length; i++) {
				if ("service".equals(args[i])) {
					isRunningAsService = true;
				}
			}
		}

		main = this;

		System.out.println("Version: " + appVer + " (" + buildDate + ")");
		// show the architecture
		System.out.println("os.arch: " + System.getProperty("os.arch"));
		// A plain substring test, so "amd64", "x86_64" and "aarch64" all count as 64 bit.
		is64bitJMV = System.getProperty("os.arch").indexOf("64") != -1;

		// getSplashScreen returns null when no splash image was configured for the JVM. The
		// drawing below is then skipped.
		splash = SplashScreen.getSplashScreen();
		if (splash != null) {
			final Graphics2D g = splash.createGraphics();
			if (g != null) {
				g.setColor(Color.black);
				g.setFont(new Font("verdana", Font.BOLD, 12));
				// The text is placed at fixed pixel positions on the splash image.
				g.drawString("Version " + appVer, 170, 160);
				g.drawString("Built " + buildDate, 300, 160);
				splash.update();
			}
		}
		// The updater gets the splash even when it is null.
		splashUpdater = new SplashUpdater(splash);
		splashUpdater.updateText("Reading settings", false);

		camUsers = new CamUsers(this);

		System.out.println("java.home: " + System.getProperty("java.home"));
		System.out.println("java.vendor: " + System.getProperty("java.vendor"));
		System.out.println("java.version: " + System.getProperty("java.version"));
		System.out.println("java.io.tmpdir: " + System.getProperty("java.io.tmpdir"));
		System.out.println("user.home: " + System.getProperty("user.home"));

		long maxHeapBytes = Runtime.getRuntime().maxMemory();
		System.out.println("Max heap memory: " + maxHeapBytes / 1024 / 1024 + "M");

		// The default profile lives in the user's home directory, under ".dordalix".
		base_path = System.getProperty("user.home") + File.separator + ".dordalix" + File.separator;
		if (isRunningAsService == true) {
			// In service mode the first line of service_profile.cfg, read from the working
			// directory and trimmed, replaces the home directory. If the file cannot be opened,
			// "c:\" is kept.
			String service_profile_path = "c:\\";
			BufferedReader service_profile_file = null;
			try {
				service_profile_file = new BufferedReader(new FileReader("service_profile.cfg"));
				service_profile_path = service_profile_file.readLine();
				service_profile_file.close();
				service_profile_path = service_profile_path.trim();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (service_profile_file != null) {
					try {
						service_profile_file.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			base_path = service_profile_path + File.separator + ".dordalix" + File.separator;
		}
		System.out.println("base_path: " + base_path);
		System.out.println("File.separator: " + File.separator);

		System.out.println("Local language: " + Locale.getDefault().getLanguage());

		// The first line of timezone.txt in the profile is set as the user.timezone property
		// before the time zone is printed.
		if (new File(base_path + "timezone.txt").exists()) {
			try {
				BufferedReader bin = new BufferedReader(new FileReader(new File(base_path + "timezone.txt")));
				String timezone = bin.readLine();

				System.setProperty("user.timezone", timezone);

				if (bin != null) {
					bin.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		System.out.println("Time zone: " + TimeZone.getDefault());
		System.out.println("Local time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));

		// Runs before loadSettings, so the profile directory exists and the default templates are
		// in place before anything reads or writes them.
		copyFilesToUserDir();

		// Order matters: loadSettings creates setHldr, setLookAndFeel reads the look and feel id
		// from it, and prepareFonts reads both the settings and the chosen look and feel.
		loadSettings();
		setLookAndFeel();
		prepareFonts();

		// Service mode skips the local graphics environment and uses a fixed type instead.
		if (isRunningAsService == false) {
			GraphicsEnvironment graphEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
			GraphicsDevice graphDevice = graphEnv.getDefaultScreenDevice();
			GraphicsConfiguration graphicConf = graphDevice.getDefaultConfiguration();
			biType = graphicConf.createCompatibleImage(1, 1).getType();
		} else {
			biType = BufferedImage.TYPE_INT_RGB;
		}
		System.out.println(
				"CompatibleImageType: " + ImgTool.getBufferedImageTypeAsString(biType) + " (" + biType + ")");

		// Overrides whichever type was detected above, so all images use TYPE_INT_RGB.
		biType = BufferedImage.TYPE_INT_RGB;

		System.out.println("Using ImageType: " + ImgTool.getBufferedImageTypeAsString(biType) + " (" + biType + ")");

		// Messages printed before this point go to standard output through the fallback in cslPr.
		console1 = new Console(this);
		console2 = new Console(this);

		// The logger writes under base_path. For a secondary instance it is still created with the
		// first profile's base path, because it is built before the instance id is known.
		if (setHldr.getS_log()) {
			log = new Logger(base_path);
		}

		cslPr("Dordalix started", Color.GRAY, "Lucida Console", false);
		cslPr("Settings loaded", Color.GRAY, "Lucida Console", false);

		lang = new LangXMLParser(setHldr.getLang(), this);
		// The lock is keyed by the application name and the current base path. The base path is
		// copied into a new String before it is passed.
		appInstanceLock = new ApplicationInstanceLock("dordalix", new String(base_path));
		// The marker file disablerunningcheck.txt in the profile (MotionDetectorTest) skips the check.
		int lockId = new File(base_path + "disablerunningcheck.txt").exists() ? 1 : appInstanceLock.lockNextFreeInstanceId();
		// Id 1 means this is the first instance and keeps the default profile. -1 means no free id
		// is left. Any other id runs in its own profile subdirectory with its own settings.
		System.out.println("ApplicationInstanceLock: I got ID: " + lockId);
		if (lockId != 1) {
			System.out.println("ApplicationInstanceLock: Another instance of Dordalix is already running");
			if (lockId == -1) {
				// no more instances can run
				System.out.println("ApplicationInstanceLock: Can't start more instances of Dordalix!");
				JOptionPane.showMessageDialog(null, "Can't start more instances of Dordalix!", "Error",
						JOptionPane.ERROR_MESSAGE);
				System.exit(0);
			}
			// With id 2 the name becomes "... #2", and base_path gets "2" plus a separator
			// appended.
			appInstanceName += " #" + lockId;
			base_path += lockId + File.separator;
			//reload settings whith the new base path
			loadSettings();
			// Rebuilt because the settings just reloaded from the subdirectory may name a
			// different language.
			lang = new LangXMLParser(setHldr.getLang(), this);
			// The confirmation is asked only when the reloaded settings request it. Any answer
			// other than yes ends the process.
			if (main.setHldr.isS_confirm_multi()) {
				int ans = JOptionPane.showConfirmDialog(null,
						"Dordalix is already running!\nDo you want to start another instance?", "Already running!",
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
				if (ans != JOptionPane.YES_OPTION) {
					//exit
					System.exit(0);
				}
			}
			// Gives the new instance directory its own default files.
			copyFilesToUserDir();
		}

		// The version check runs on its own thread so the network requests do not block startup.
		// It may show a dialog and end the process from that thread.
		new Thread(new Runnable() {
			public void run() {
				checkForNewVersion();
			}
		}).start();

		// The public IP is looked up on a separate thread. On failure an error is printed to the
		// console and the stored public IP setting is left unchanged.
		if (main.setHldr.isConIPAtStart()) {
			System.out.println("Resolving public IP.");

			new Thread(new Runnable() {
				public void run() {
					String tmp = "";
					try {
						tmp = getPublicIP();
					} catch (Exception ee) {
						System.out.println("Failed to auto detect public ip at startup!");
						cslPr(main.lang.getStr("|.POPERSTRM0|"), Color.RED, "Lucida Console", false);
						ee.printStackTrace();
						return;
					}
					main.setHldr.setConPublicIP(tmp);
				}
			}).start();
		}
		// Periodic IP detection runs only when it is enabled in the settings.
		if (main.setHldr.isConIPinterval()) {
			ipDetectThread = new IpDetectThread(this);
			ipDetectThread.start();
		}

		// Both read their files from base_path, so they are created only after the instance id has
		// settled the profile directory.
		passHldr = new PasswordHolder(base_path);
		banList = new BanList(base_path);

		camMan = new CamManager(this);

		// The placeholder @x in the console message is replaced with another language string.
		cslPr(lang.getStr("|.CNSPR11|").replaceAll("@x", lang.getStr("|.L1|")), Color.GRAY, "Lucida Console", false);

		outputThreads = new Vector<>();

		extraVarsParser = new ExtraVarsParser(this);
		extraVarsParser.start();

		// Requires setHldr, because the image paths come from the settings.
		loadImgOverlay();

		splashUpdater.updateText("Checking devices", true);
		try {
			System.out.println("Running init for cam: " + setHldr.getCam() + ", pin: " + main.setHldr.getCamPin()
					+ ", format: " + setHldr.getCamFormat());
			// The device index, pin and format all come from the settings. Any exception switches
			// to the fallback path below.
			camMan.initCam(setHldr.getCam(), main.setHldr.getCamPin(), setHldr.getCamFormat());
		} catch (Exception e) {
			e.printStackTrace();
			// For camera types other than the IP camera, a failed init is retried with device -1.
			// The settings then point at the last listed device.
			if (main.camMan.getType() != CamManager.TYPE_IP) {
				try {
					main.camMan.initCam(-1, 0, 0);
					// With three listed devices the setting becomes 2. With no devices it would
					// become -1.
					main.setHldr.setCam((main.camMan.getDevices().size() - 1));
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
			// Set even when the fallback above succeeded, so the stored setting and the
			// missing-camera dialog both reflect the failure of the first attempt.
			gotCam = false;
		}

		if (setHldr.getS_device_monitor()) {
			deviceMonitor = new DeviceMonitor(this);
		}
		
		// Created before the GUI and the stream page. parseHTMLPage builds its list of sound
		// targets from these device names.
		this.audioClipPlayer = new AudioClipPlayer();
		System.out.println("#######################");
		System.out.println("Audio output devices:");
		for (String dev : audioClipPlayer.getOutputDeviceNames()) {
			System.out.println(dev);
		}
		
		System.out.println("#######################");
		// pre init variables (for gui elements)
		splashUpdater.updateText("Loading GUI", false);

		// The count is reset before the event list is read from disk.
		main.setHldr.setMotionEventCount(0);
		// This empty list stays in use when neither saved file can be read.
		motionEventList = new MotionEventList();
		try {
			// The binary file is preferred over the XML one. When neither exists, the exception
			// below is caught and the empty list is kept.
			if (new File(base_path + "motion/EventList.bin").exists()) {
				// binary version
				FileInputStream fileInput = new FileInputStream(base_path + "motion/EventList.bin");
				ObjectInputStream objectInput = new ObjectInputStream(fileInput);
				motionEventList = (MotionEventList) objectInput.readObject();
				fileInput.close();
				fileInput = null;
				objectInput.close();
				objectInput = null;
			} else if (new File(base_path + "motion/EventList.xml").exists()) {
				// XML version
				FileInputStream xmlset = new FileInputStream(base_path + "motion/EventList.xml");
				XMLDecoder decoder = new XMLDecoder(xmlset);

				motionEventList = (MotionEventList) decoder.readObject();
				xmlset.close();
				xmlset = null;
				decoder.close();
				decoder = null;
			} else {
				throw new Exception("File for MotionEventList not found!");
			}

		} catch (Exception e) {
			System.out.println("Could not load " + base_path + "motion/EventList.bin");
			System.out.println("(Will create a new one when needed...)");
		}

		try {
			// invokeAndWait blocks until the main window has been built and placed on the event
			// dispatch thread, so the code after it can use gui.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					gui = new MainGui(main);
					gui.pack();
					int gw = gui.getWidth();
					int gh = gui.getHeight();
					windowHeight = gh;
					// The packed width is raised to at least 270 pixels, and the packed height is
					// kept. For example, 240x300 becomes 270x300.
					if (gw < 270) {
						gui.setSize(270, gh);
					}
					// getPos moves the stored position to the screen center when the packed window
					// would not fit at that position.
					gui.setLocation(getPos(main.setHldr.getPos_main(), gui));
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Created after the main window, which it may show or hide.
		trayIcon = new TrayIconManager(this);

		systemEventHandler = new SystemEventHandler(this);

		// Each output starts automatically only when its own setting is on, a camera was found and
		// scheduling is off. With scheduling on, the SchedThread started below takes over.
		if (setHldr.getS_file_o() && gotCam && !main.setHldr.getSchedEnable()) {
			gui.startStopFileNoThreaded();
		}
		if (setHldr.getS_ftp_o() && gotCam && !main.setHldr.getSchedEnable()) {
			gui.startStopFtpNoThreaded();
		}
		if (setHldr.getS_http_o() && gotCam && !main.setHldr.getSchedEnable()) {
			gui.startStopHttpNoThreaded();
		}
		if (setHldr.getS_stream_o() && gotCam && !main.setHldr.getSchedEnable()) {
			gui.startStopStreamNoThreaded();
		}
		if (setHldr.isS_motion_o() && gotCam && !main.setHldr.getSchedEnable()) {
			gui.startStopMotionNoThreaded();
		}

		// The icon file is read relative to the working directory, and descriptor 7 is taken from
		// it. Any failure leaves iconImage null and the window keeps its default icon.
		String lFileName = "img/dordalix.ico";
		try {
			ICOFile lICOFile = new ICOFile(lFileName);
			BitmapDescriptor lEntry = lICOFile.getDescriptor(7);
			System.out.println("ICON: " + lEntry.getHeight() + " bbp: " + lEntry.getBPP());

			iconImage = lEntry.getImageRGB();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (iconImage != null) {
			gui.setIconImage(iconImage);
		}

		// Without a camera the else branch only shows the window with an error dialog. No
		// scheduler is started and no extra frames are opened.
		if (gotCam) {
			if (main.setHldr.getSchedEnable()) {
				schedThread = new SchedThread(this);
				schedThread.start();
			}

			// In the visible branch the remembered frames are created and shown. In the hidden
			// branch below they are created and registered but left invisible.
			if (!setHldr.getS_hide() && !main.setHldr.isS_stealth_start()) {
				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							gui.setVisible(true);
						}
					});
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Preview and capture frames are alternatives: when both settings are on, only the
				// preview frame is opened.
				if (setHldr.getS_prev()) {
					try {
						// invokeLater lets the constructor go on without waiting. The 500 ms sleep
						// runs on the event dispatch thread before the frame is packed and shown.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								PreviewFrame pf = new PreviewFrame(main);
								pf.setLocation(getPos(main.setHldr.getPos_prev(), pf));
								gui.frames.add(pf);
								gui.jM_W_Preview.setSelected(true);
								try {
									Thread.sleep(500);
								} catch (Exception e) {
								}
								pf.pack();
								pf.setVisible(true);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (setHldr.isS_capt()) {
					try {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								CaptureFrame cf = new CaptureFrame(main);
								cf.setLocation(getPos(main.setHldr.getPos_capt(), cf));
								gui.frames.add(cf);
								gui.jM_W_Capture.setSelected(true);
								try {
									Thread.sleep(500);
								} catch (Exception e) {
								}
								cf.pack();
								cf.setVisible(true);
							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Console and viewer frames are built with invokeAndWait, so they exist before the
				// splash screen closes.
				if (setHldr.getS_cons()) {
					try {
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								ConsoleFrame cf = new ConsoleFrame(main);
								cf.setLocation(getPos(main.setHldr.getPos_cons(), cf));
								gui.frames.add(cf);
								gui.jM_W_Console.setSelected(true);
								cf.setVisible(true);
							}
						});
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				setHldr.getS_stat();
				if (setHldr.getS_viewers()) {
					try {
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								ViewerFrame vf = new ViewerFrame(main);
								vf.setLocation(getPos(main.setHldr.getPos_viewf(), vf));
								gui.frames.add(vf);
								gui.jM_W_Viewers.setSelected(true);
								vf.setVisible(true);
							}
						});
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			} else {
				// In service mode no preview or capture frame is created, even when the settings
				// ask for one.
				if (setHldr.getS_prev() && main.isRunningAsService == false) {
					try {
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								PreviewFrame pf = new PreviewFrame(main);
								pf.setLocation(getPos(main.setHldr.getPos_prev(), pf));
								gui.frames.add(pf);
								gui.jM_W_Preview.setSelected(true);
							}
						});
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} else if (setHldr.isS_capt() && main.isRunningAsService == false) {
					try {
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								CaptureFrame cf = new CaptureFrame(main);
								cf.setLocation(getPos(main.setHldr.getPos_capt(), cf));
								gui.frames.add(cf);
								gui.jM_W_Capture.setSelected(true);
							}
						});
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				if (setHldr.getS_cons()) {
					try {
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								ConsoleFrame cf = new ConsoleFrame(main);
								cf.setLocation(getPos(main.setHldr.getPos_cons(), cf));
								gui.frames.add(cf);
								gui.jM_W_Console.setSelected(true);
							}
						});
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				setHldr.getS_stat();
				if (setHldr.getS_viewers()) {
					try {
						SwingUtilities.invokeAndWait(new Runnable() {
							public void run() {
								ViewerFrame vf = new ViewerFrame(main);
								vf.setLocation(getPos(main.setHldr.getPos_viewf(), vf));
								gui.frames.add(vf);
								gui.jM_W_Viewers.setSelected(true);
							}
						});
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// Printed only in the hidden-start branch.
				System.out.println("outputThreads.size(): " + outputThreads.size());
			}
		} else {
			// The message dialog is modal, so invokeAndWait, and with it the constructor, stays
			// blocked until the user closes it.
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						gui.setVisible(true);
						JOptionPane.showMessageDialog(gui,
								lang.getStr("|.POPERCAM0|") + "\n" + lang.getStr("|.POPERCAM1|") + "\n"
										+ lang.getStr("|.POPERCAM2|").replaceAll("@x",
												"\"" + lang.getStr("|.SBTN1|") + "\"").replaceAll("@y",
														"\"" + lang.getStr("|.MS1|") + "\"").replaceAll("@z",
																"\"" + lang.getStr("|.MS0|") + "\""),
								lang.getStr("|.POPER0|"), JOptionPane.ERROR_MESSAGE);
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// By this point the splash may already be gone. The isVisible check avoids closing it a
		// second time.
		if (splash != null) {
			if (splash.isVisible()) {
				splash.close();
			}
			splash = null;
		}
	}
	
	/**
	 * A fresh default SettingsHolder is used when the XML file is missing or cannot be decoded.
	 * For a secondary instance this runs again against the subdirectory's file.
	 */
	private void loadSettings() {
		setHldr = new SettingsHolder();
		try {
			System.out.println("Reading settings: " + base_path + "dordalix_settings.xml");
			FileInputStream xmlset = new FileInputStream(base_path + "dordalix_settings.xml");
			XMLDecoder decoder = new XMLDecoder(xmlset);
			setHldr = (SettingsHolder) decoder.readObject();
			xmlset.close();
			xmlset = null;
			decoder.close();
			decoder = null;
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Could not find: " + base_path + "dordalix_settings.xml");
			System.out.println("Creating a new: " + base_path + "dordalix_settings.xml");
		}
		
		// check the version of the settings file
		System.out.println("Settings file version: " + setHldr.getVer());
		// Settings files older than this version are converted. Any file whose version differs,
		// older or newer, is then stamped with appVer and saved, which also writes a default file
		// when none existed.
		if (!setHldr.getVer().equals(appVer)) {
			System.out.println("Dordalix version: " + appVer);
			// convert
			if (compareVersions(setHldr.getVer(), "0.7.0") < 0) {
				// before version 0.7.0
				System.out.println("Converting settings to match version 0.7.0 ...");
				
				//Divide the intervals by 1000
				setHldr.setFile_int(setHldr.getFile_int() / 1000);
				// Intervals stored before 0.7.0 are divided by 1000 with integer division. For
				// example, 5000 becomes 5 and 999 becomes 0.
				setHldr.setFtp_int(setHldr.getFtp_int() / 1000);
			}
			// Setting the new settings file version
			setHldr.setVer(appVer);
			setHldr.savetoXML(base_path); // Saving
		}
	}

	/**
	 * Loads the overlay images given in the settings.
	 */
	public void loadImgOverlay() {
		// getImgOver must return at least four entries. Each non-null entry is loaded through
		// ImageIcon, and each null entry clears its slot.
		for (int i = 0; i < imgOverlay.length; i++) {
			if (setHldr.getImgOver()[i] != null) {
				imgOverlay[i] = new ImageIcon(setHldr.getImgOver()[i]).getImage();
			} else {
				imgOverlay[i] = null;
			}
		}
	}

	/**
	 * Clears the loaded images only. The paths in the settings stay as they are.
	 */
	public void clearImgOverlay() {
		for (int i = 0; i < imgOverlay.length; i++) {
			imgOverlay[i] = null;
		}
	}

	/**
	 * Returns the given Point itself, changed in place when the frame does not fit. For example,
	 * on a 1920x1080 screen a 400x300 frame at (1700,100) overflows to the right, so p becomes
	 * (760,390). Only the default screen size from Toolkit is checked.
	 */
	public Point getPos(Point p, JFrame frm) {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = frm.getSize();
		boolean inside = true;
		// X axis
		if ((p.x < 0) || ((p.x + frameSize.width) > screenSize.width)) {
			inside = false;
		}
		// Y axis
		if ((p.y < 0) || ((p.y + frameSize.height) > screenSize.height)) {
			inside = false;
		}

		if (inside == true) {
			return p;
		} else {
			// A frame larger than the screen is clamped first, so the centered position becomes 0
			// on that axis instead of a negative value.
			if (frameSize.height > screenSize.height) {
				frameSize.height = screenSize.height;
			}
			if (frameSize.width > screenSize.width) {
				frameSize.width = screenSize.width;
			}

			p.x = (screenSize.width - frameSize.width) / 2;
			p.y = (screenSize.height - frameSize.height) / 2;

			return p;
		}
	}

	/**
	 * Compares ids with exact double equality and returns at the first match. The counter is
	 * advanced only when there is no match.
	 */
	public boolean hasViewer(double id) {
		for (int i = 0; i < viewers.size();) {
			if (id == viewers.elementAt(i).getID()) {
				return true;
			} else {
				i++;
			}
		}
		return false;
	}

	/**
	 * Returns the first viewer whose id equals the given one, or null when there is none.
	 */
	public Viewer getViewer(double id) {
		for (int i = 0; i < viewers.size(); i++) {
			if (id == viewers.elementAt(i).getID()) {
				return viewers.elementAt(i);
			}
		}

		return null;
	}

	/**
	 * Matches by the thread's type string, such as "ftp", rather than by an individual thread. The
	 * answer is true when at least one thread of that type is listed.
	 */
	public boolean hasThread(String id) {
		for (int i = 0; i < outputThreads.size();) {
			String type;
			type = outputThreads.elementAt(i).getType();

			if (type.equals(id)) {
				return true;
			} else {
				i++;
			}
		}
		return false;
	}

	/**
	 * Returns the first output thread of the given type in Vector order, or null.
	 */
	public OutputThread getThread(String id) {
		for (int i = 0; i < outputThreads.size();) {
			OutputThread t = outputThreads.elementAt(i);

			if (t.getType().equals(id)) {
				return t;
			} else {
				i++;
			}
		}
		return null;
	}

	/**
	 * Maps a message severity to a console color, all in the same font and without bold: INFO and
	 * any other value are gray, WARNING is pink and ERROR is red.
	 */
	public void cslPr(String text, ConsoleMessageType type) {
		switch (type) {
		case INFO:
			main.cslPr(text, Color.GRAY, "Lucida Console", false);
			break;
		case WARNING:
			main.cslPr(text, Color.PINK, "Lucida Console", false);
			break;
		case ERROR:
			main.cslPr(text, Color.RED, "Lucida Console", false);
			break;
		default:
			main.cslPr(text, Color.GRAY, "Lucida Console", false);
			break;
		}
	}

	/**
	 * Only console1 receives the logging flag, so each message is written to the log at most once.
	 * When both consoles are still null, the fallback line is printed twice.
	 */
	public void cslPr(String text, Color c, String font, boolean bold) {
		if (console1 != null) {
			console1.addText(text, c, font, bold, setHldr.getS_log());
		} else {
			System.out.println("Console not initialized, printing to system out: " + text);
		}
		if (console2 != null) {
			console2.addText(text, c, font, bold, false);
		} else {
			System.out.println("Console not initialized, printing to system out: " + text);
		}
	}

	public void onlineCheck() {

		String url = main.setHldr.getConPublicIP();
		if (!url.toLowerCase().startsWith("http://")) {
			url = "http://" + url;
		}
		int stream_port = main.setHldr.getStream_CPort();
		int http_port = main.setHldr.getHttp_port();
		Browse.url("http://www.camsoft.example/onlinecheck.php?http=" + url + ":" + http_port + "&stream=" + url + ":"
				+ stream_port);
	}

	public void urlInfo() {
		String wan = main.setHldr.getConPublicIP();
		String lan = "127.0.0.1";
		try {
			lan = main.getLocalIP();
		} catch (Exception e) {
		}
		int http = main.setHldr.getHttp_port();
		int stream = main.setHldr.getStream_CPort();
		int type = main.setHldr.getStream_type();

		Browse.url("http://www.camsoft.example/urlcheck.php?wan=" + wan + "&lan=" + lan + "&http=" + http + "&stream="
				+ stream + "&type=" + type);
	}

	/**
	 * By default a fixed endpoint is queried. The first line of ipcheckurl.txt in the profile
	 * replaces that endpoint. Exceptions reach the caller; the startup thread catches them and
	 * reports the failure.
	 */
	public String getPublicIP() throws Exception {
		URL url = new URL("http://www.camsoft.example/ipq.php");

		if (new File(base_path + "ipcheckurl.txt").exists()) {
			BufferedReader bin = new BufferedReader(new FileReader(new File(base_path + "ipcheckurl.txt")));
			url = new URL(bin.readLine());
			bin.close();
		}
		System.out.println("Using ip check url: " + url.toString());

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		boolean redirect = false;
		int status = conn.getResponseCode();
		// Only a 301, 302 or 303 response triggers a redirect, and only one redirect is followed.
		if (status != HttpURLConnection.HTTP_OK) { if (
				status == HttpURLConnection.HTTP_MOVED_TEMP
				|| status == HttpURLConnection.HTTP_MOVED_PERM
				|| status == HttpURLConnection.HTTP_SEE_OTHER)
			redirect = true; }
		if (redirect) {
			// get redirect url from "location" header field
			String newUrl = conn.getHeaderField("Location");

			// open the new connection again
			conn = (HttpURLConnection) new URL(newUrl).openConnection();
			System.out.println("(IP check) Redirect to URL : " + newUrl);
		}

		BufferedReader bin_remote = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		String tmp = "";
		// The first line of the response body is taken as the IP address, without trimming. An
		// empty body yields null.
		tmp = bin_remote.readLine();
		System.out.println(tmp);
		bin_remote.close();
		return tmp;
	}

	/**
	 * Retrieves the IP of the default network interface (If no interface is found
	 * "127.0.0.1" will be returned)
	 * 
	 * @return the IP address of the network interface
	 */
	public String getLocalIP() {
		// Connecting a UDP socket sends no packet, but it makes the operating system choose the
		// outgoing interface, and getLocalAddress then reports that interface's address. If the
		// name lookup or the connect fails, the address stays 127.0.0.1.
		System.out.println("Trying to get local IP.");
		DatagramSocket ds = null;
		String ip = "127.0.0.1";
		try {
			ds = new DatagramSocket();
			ds.connect(InetAddress.getByName("camsoft.example"), 80);
			ip = ds.getLocalAddress().getHostAddress();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
		// A wildcard result means no interface was chosen, so the address for the local host name
		// is tried next.
		if ("0.0.0.0".equals(ip)) {
			try {
				ip = InetAddress.getLocalHost().getHostAddress();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (ip.startsWith("0.")) {
			// Iterate the network interfaces and keep the last first address that doesn't start with "0."
			Enumeration<NetworkInterface> e;
			try {
				e = NetworkInterface.getNetworkInterfaces();
				while (e.hasMoreElements()) {
					NetworkInterface netface = e.nextElement();
					Enumeration<InetAddress> e2 = netface.getInetAddresses();
					InetAddress ip_ = e2.nextElement();
					if (!ip_.toString().startsWith("0.")) {
						ip = ip_.toString();
					}
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return ip;
	}

	/**
	 * Get the local IP most suitable for the given router address Ex: When given a
	 * router address of "192.168.0.1" this method will return "192.168.0.10" if
	 * that is one of the local IPs. When no local IP starts like the router
	 * address, getLocalIP() is used instead.
	 * 
	 * @param routerAddress the address of the router which the local IPs should be
	 *                      compared with
	 * @return the IP of the interface that best match the given router address
	 */
	public String getLocalIP(String routerAddress) {
		System.out.println("Will compare with: " + routerAddress);
		// The slash matches the leading "/" that InetAddress.toString gives for an address without
		// a host name, so the first part can be compared with the string form of each address.
		routerAddress = "/" + routerAddress;
		String[] raPart = routerAddress.split("[.]");

		String ip = "127.0.0.1";
		ArrayList<String> candidates = new ArrayList<>();

		Enumeration<NetworkInterface> e;
		try {
			e = NetworkInterface.getNetworkInterfaces();
			while (e.hasMoreElements()) {
				NetworkInterface netface = e.nextElement();
				Enumeration<InetAddress> e2 = netface.getInetAddresses();
				while (e2.hasMoreElements()) {
					String tmpip = e2.nextElement().toString();
					// Keeps only addresses whose string starts with the first part, for example
					// "/192". IPv6 strings contain no dots, so they split into one part and drop
					// out at the length check below.
					if (tmpip.startsWith(raPart[0])) {
						candidates.add(tmpip);
					}
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		int bestMatchNum = 0;
		for (String tmpip : candidates) {
			System.out.println("candidate: " + tmpip);
			// Split the IP address to parts for checking equality with the router address
			String[] ipPart = tmpip.split("[.]");
			// the parts must be of equal count
			if (ipPart.length == raPart.length) {
				// Check all parts
				int matchNum = 0;
				for (int i = 0; i < ipPart.length; i++) {
					// Compare the parts
					System.out.println("Check: " + ipPart[i] + " == " + raPart[i]);
					if (ipPart[i].equals(raPart[i])) {
						// add count if parts are similar
						matchNum++;
					} else {
						// Stop comparing
						break;
					}
				}
				// Only a strictly greater count replaces the best match, so among equal matches
				// the first candidate found wins.
				if (matchNum > bestMatchNum) {
					// store the IP if larger than earlier stored in terms of saved match count
					bestMatchNum = matchNum;
					// substring(1) removes the leading slash of the toString form.
					ip = tmpip.substring(1);
					System.out.println(ip + " is the new best match!");
				}
			}
		}
		// The value is unchanged when no candidate matched even one part, so the general detection
		// is used instead.
		if ("127.0.0.1".equals(ip)) {
			// ok, utilize the other method
			System.out.println("getLocalIP(routerAddress) failed. Calling getLocalIP() instead.");
			ip = main.getLocalIP();
		}
		System.out.println("Returning: " + ip);
		return ip;
	}
	
	/**
	 * Fills a stream page template with sizes, colors, texts and sound controls from the given
	 * settings, and returns the finished HTML.
	 */
	public String parseHTMLPage(String str, String hostname, int streamType, SettingsHolder settingsHolder) {
		String w = "320";
		String h = "240";
		int w_list[] = { 80, 160, 320, 640, 800, 1024, 1280 };
		int h_list[] = { 60, 120, 240, 480, 600, 768, 1024 };

		// Scale index 0 means the size of the current camera image, or 320x240 when getDSFG
		// returns null. Index n from 1 to 7 takes the nth pair, so index 3 gives 320x240 and index
		// 7 gives 1280x1024.
		if (settingsHolder.getStream_scaleSizeIndex() == 0) {
			if (main.camMan.getDSFG() != null) {
				BufferedImage img = main.camMan.getBufferedImage_();
				w = img.getWidth() + "";
				h = img.getHeight() + "";
				if (streamType == Constants.STREAM_TYPE_WMP) {
					w = main.camMan.getWm_out_width() + "";
					// The WMP stream type always uses the camera manager's output size with 65
					// extra pixels of height, regardless of the scale index.
					h = main.camMan.getWm_out_height() + 65 + "";
				}
			}
		} else {
			w = w_list[settingsHolder.getStream_scaleSizeIndex() - 1] + "";
			h = h_list[settingsHolder.getStream_scaleSizeIndex() - 1] + "";
			if (streamType == Constants.STREAM_TYPE_WMP) {
				w = main.camMan.getWm_out_width() + "";
				h = main.camMan.getWm_out_height() + 65 + "";
			}
		}

		String background = "";

		// Becomes the CSS background value: either url(path) or none.
		if (settingsHolder.isStreamPage_useBgImg()) {
			background = "url(" + settingsHolder.getStreamPage_bgImg() + ")";
		} else {
			background = "none";
		}
		
		StringBuilder soundDevices = new StringBuilder();
		StringBuilder soundFiles = new StringBuilder();
		// Sound controls are built only for the JavaScript and MJPEG stream types, read from the
		// settings rather than from streamType, and only when sound playing is allowed.
		if ((settingsHolder.getStream_type() == Constants.STREAM_TYPE_JS || settingsHolder.getStream_type() == Constants.STREAM_TYPE_MJPEG) &&
				settingsHolder.isStream_allowPlaySound()) {
			Collection<String> devs = this.audioClipPlayer.getOutputDeviceNames();
			soundDevices.append("<form name=\"adevform\">");
			int devIndex = 0;
			for (String dev : devs) {
				String checked = "";
				if (devIndex == 0) {
					checked = "checked";
				}
				// Each radio button's value is the device's position in the list, and the first
				// device is pre-checked.
				soundDevices.append("<input type=\"radio\" name=\"adev\" value=\"" + devIndex + "\"" + checked + " />" + dev + "<br/>");
				devIndex++;
			}
			soundDevices.append("</form>");
			
			//Handle the sound list (Find text between @SOUNDLIST, repeat text for each file and change file name)
			String [] strtmp = str.split("@SOUNDLIST");
			if (strtmp.length > 2) {
				System.out.println("strtmp[1]:" + strtmp[1]);
				String repeatstr = strtmp[1];
				int index = 0;
				for (File file : settingsHolder.getStream_SoundList()) {
					// The file name goes through quoteReplacement so "$" or "\" in it stays
					// literal. The index is the file's position in the sound list.
					soundFiles.append(repeatstr.replaceAll("@SOUND_ID", index + "").replaceAll("@SOUND_FILE", Matcher.quoteReplacement(file.getName())));
					soundFiles.append("\n");
					index++;
				}
				str = strtmp[0] + "@SOUNDLIST" + strtmp[2];
			}
		}
		
		// Text between pairs of @SOUND_OPTION markers sits at odd indexes of the split. For
		// "a@SOUND_OPTIONb@SOUND_OPTIONc" the result is "abc" when sound is allowed and "ac" when
		// it is not.
		String [] strSoundTmp = str.split("@SOUND_OPTION");
		StringBuilder tmpBuilder = new StringBuilder();
		if (settingsHolder.isStream_allowPlaySound()) {
			for (String part : strSoundTmp) {
				tmpBuilder.append(part);
			}
		} else {
			int index = 0;
			for (String part : strSoundTmp) {
				if ((index % 2) == 0) {
					tmpBuilder.append(part);
				}
				index++;
			}
		}
		str = tmpBuilder.toString();
		
		String pagetext = "";
		pagetext = settingsHolder.getStreamPage_text();
		// Newlines in the page text become HTML line breaks, while the newline itself is kept.
		pagetext = pagetext.replaceAll("\n", "<br />\n");

		// Template placeholders are replaceAll regex replacements; titles, text, host names and
		// other free text are quoted so "$" or "\" in them stay literal. Ordering matters for
		// overlapping keys: @HOST runs before @WMPHOST, so "@WMPHOST" is never seen whole; both
		// map to the same hostname here, which hides this.
		str = str.replaceAll("@HOST", Matcher.quoteReplacement(hostname)).replaceAll("@PORT", settingsHolder.getStream_CPort() + "")
				.replaceAll("@WIDTH", w).replaceAll("@HEIGHT", h)
				.replaceAll("@TITLE", Matcher.quoteReplacement(settingsHolder.getStreamPage_title()))
				.replaceAll("@HEADING", Matcher.quoteReplacement(settingsHolder.getStreamPage_heading()))
				.replaceAll("@BORDERCOL",
						Integer
								.toHexString(
										(settingsHolder.getStreamPage_borderCol().getRGB() & 0x00ffffff) | 0x01000000)
								.substring(1))
				.replaceAll("@BACKCOLOR",
						Integer
								.toHexString(
										(settingsHolder.getStreamPage_bgCol().getRGB() & 0x00ffffff) | 0x01000000)
								.substring(1))
				.replaceAll("@BACKIMAGE", Matcher.quoteReplacement(background)).replaceAll("@PAGETEXT", Matcher.quoteReplacement(pagetext))
				.replaceAll("@TEXTCOL",
						Integer
								.toHexString(
										(settingsHolder.getStreamPage_textCol().getRGB() & 0x00ffffff) | 0x01000000)
								.substring(1))
				.replaceAll("@TEXTSIZE", settingsHolder.getStreamPage_textSize() + "")
				.replaceAll("@LINKCOL",
						Integer
								.toHexString(
										(settingsHolder.getStreamPage_linkCol().getRGB() & 0x00ffffff) | 0x01000000)
								.substring(1))
				.replaceAll("@LINKVISITED",
						Integer.toHexString(
								(settingsHolder.getStreamPage_linkVisited().getRGB() & 0x00ffffff) | 0x01000000)
								.substring(1))
				.replaceAll("@LINKACTIVE",
						Integer.toHexString(
								(settingsHolder.getStreamPage_linkActive().getRGB() & 0x00ffffff) | 0x01000000)
								.substring(1))
				.replaceAll("@WMPHOST", Matcher.quoteReplacement(hostname)).replaceAll("@WMPPORT", settingsHolder.getStream_wmp_port() + "")
				.replaceAll("@SOUNDTARGETS", Matcher.quoteReplacement(soundDevices.toString()))
				.replaceAll("@SOUNDLIST", Matcher.quoteReplacement(soundFiles.toString()));
		
		// For each color placeholder in the chain above, OR-ing 0x01000000 into the 24-bit RGB
		// forces seven hex digits, and substring(1) then drops the extra digit. Pure blue gives
		// "10000ff" and then "0000ff", so leading zeros are kept and alpha is discarded.
		return str;
	}

	/**
	 * Runs only when the profile holds ver.dat and version checking is enabled. The first line of
	 * ver.dat is a version and each further line is a URL to try in order. The first URL that
	 * downloads successfully ends the loop.
	 */
	private void checkForNewVersion() {
		if (new File(base_path + "ver.dat").exists() && setHldr.getS_check()) {
			String tmpVer = "YYYY";
			String verTmpStr;
			Vector<String> urlList = new Vector<>();
			boolean noURLsValid = false;
			try {
				PrintWriter newout;
				// read ver.dat from local file...
				BufferedReader bin = new BufferedReader(new FileReader(new File(base_path + "ver.dat")));
				// The first line holds the locally stored version, which is not needed here.
				bin.readLine(); // skip first line
				while ((verTmpStr = bin.readLine()) != null) {
					urlList.add(verTmpStr);
				}

				bin.close();
				for (int i = 0; i < urlList.size(); i++) {
					System.out.println("url " + i + " : " + urlList.elementAt(i));
				}
				// download remote ver.dat
				for (int i = 0; i < urlList.size(); i++) {
					// tmp\ver.dat is reopened and truncated for each URL tried. A failed attempt
					// closes this writer and moves on to the next URL.
					newout = new PrintWriter(new BufferedWriter(new FileWriter(base_path + "tmp/ver.dat")));
					try {
						// Each URL is extended with the running version and build date as query
						// parameters.
						URL url = new URL(urlList.elementAt(i) + "?ver=" + appVer + "&build=" + buildDate);

						HttpURLConnection conn = (HttpURLConnection) url.openConnection();

						boolean redirect = false;
						int status = conn.getResponseCode();
						if (status != HttpURLConnection.HTTP_OK) { if (
								status == HttpURLConnection.HTTP_MOVED_TEMP
								|| status == HttpURLConnection.HTTP_MOVED_PERM
								|| status == HttpURLConnection.HTTP_SEE_OTHER)
							redirect = true; }
						if (redirect) {
							// get redirect url from "location" header field
							String newUrl = conn.getHeaderField("Location");

							// open the new connection again
							conn = (HttpURLConnection) new URL(newUrl).openConnection();
							System.out.println("(version check) Redirect to URL : " + newUrl);
						}
						BufferedReader bin_remote = new BufferedReader(
								new InputStreamReader(conn.getInputStream()));
						String rem_in;
						while ((rem_in = bin_remote.readLine()) != null) {
							newout.println(rem_in);
						}

						bin_remote.close();
						newout.close();
					} catch (Exception ee) {
						newout.close();
						System.out.println("Could not use URL on line " + i);
						// The flag is raised only when the last URL fails. Reaching it means every
						// earlier URL failed too, since a success breaks out of the loop.
						if (i == (urlList.size() - 1)) {
							noURLsValid = true;
						}
						continue;
					}
					break;
				}

				// On success the downloaded file overwrites ver.dat line for line, so the remote
				// copy can replace the URL list. Its first line becomes the version to compare.
				if (!noURLsValid) {
					newout = new PrintWriter(new BufferedWriter(new FileWriter(base_path + "ver.dat")));
					bin = new BufferedReader(new FileReader(new File(base_path + "tmp/ver.dat")));
					tmpVer = bin.readLine();
					newout.println(tmpVer);
					while ((verTmpStr = bin.readLine()) != null) {
						System.out.println("F: " + verTmpStr);
						newout.println(verTmpStr);
					}

					bin.close();
					newout.close();
				} else {
					// When every URL failed, ver.dat is reset to the running version and a single
					// default URL.
					newout = new PrintWriter(new BufferedWriter(new FileWriter(base_path + "ver.dat")));
					newout.println(appVer);
					newout.println("http://www.camsoft.example/ver.dat");
					newout.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			System.out.println(appVer + " == " + tmpVer + "  -> " + compareVersions(appVer, tmpVer));
			// Versions are compared part by part, numerically, so "0.10.0" is newer than "0.7.0".
			// "YYYY" marks that no remote version was read. Answering yes opens the download page
			// and ends the application.
			if (compareVersions(appVer, tmpVer) < 0 && !noURLsValid && !("YYYY".equals(tmpVer))) {
				System.out.println("New version available!");
				int ans = JOptionPane.showConfirmDialog(null,
						"A new version of Dordalix (v." + tmpVer + ") has\n"
								+ "been released on www.camsoft.example\n\n"
								+ "Would you like to download the new version now?",
						"New Version!", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
				if (ans == JOptionPane.YES_OPTION) {
					Browse.url("http://www.camsoft.example/download.php");
					System.exit(0);
				}
			}
			// The temporary download is removed whether or not a newer version was found.
			File tmpVerFile = new File(base_path + "tmp/ver.dat");
			if (tmpVerFile.exists()) {
				tmpVerFile.delete();
			}

		}
	}
	
	/**
	 * Compares dotted versions part by part; parts that are both numbers are compared as numbers,
	 * others as strings. Like compareTo, the result is negative when a is older than b.
	 */
	static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		// Only the common leading parts are compared. "0.7.0" against "0.10.0" compares 7 with 10
		// and returns a negative value. A non-numeric part such as "YYYY" is compared as a string.
		for (int i = 0; i < pa.length && i < pb.length; i++) {
			int c = pa[i].matches("\\d+") && pb[i].matches("\\d+")
					? Long.compare(Long.parseLong(pa[i]), Long.parseLong(pb[i])) : pa[i].compareTo(pb[i]);
			if (c != 0) {
				return c;
			}
		}
		// When all common parts are equal, the longer version counts as newer: "1.0" against
		// "1.0.1" gives 2 - 3 = -1.
		return pa.length - pb.length;
	}

	/**
	 * Blocks until there are no threads of type "ftp"
	 */
	public void waitUntilNoFtpOutputThreads() {
		// Polls every 500 ms with no time limit. A copy is iterated, as output threads add and
		// remove themselves from the Vector meanwhile.
		boolean ready = false;
		while (ready == false) {
			ready = true;

			for (OutputThread ot : new Vector<>(main.outputThreads)) {
				if ("ftp".equals(ot.getType())) {
					ready = false;
					break;
				}
			}
			
			if (ready != true) {
				try {
					// An interrupt is only printed, and the loop goes on polling.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Creates the profile directory tree and copies each default file from the same relative path
	 * under the working directory, but only when the target is missing, so edited copies are never
	 * overwritten. A secondary instance runs this again for its own subdirectory.
	 */
	private void copyFilesToUserDir() {
		System.out.println("copyFilesToUserDir()");
		String fileSepatator = File.separator;
		String path = "";
		File base;

		// create paths
		base = new File(base_path);
		if (!base.exists()) {
			base.mkdirs();
		}

		// extra vars dir and files
		path = "extravars" + fileSepatator;
		base = new File(base_path + path);
		if (!base.exists()) {
			base.mkdirs();
		}
		base = new File(
				base_path + path + "{temperature}.txt");
		if (!base.exists()) {
			// The source path is relative to the working directory, and the target is the same
			// relative path inside the profile.
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}
		base = new File(base_path + path + "README.txt");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		// IMG
		path = "img" + fileSepatator;
		base = new File(base_path + path);
		if (!base.exists()) {
			base.mkdirs();
		}

		// LOGS
		path = "logs" + fileSepatator;
		base = new File(base_path + path);
		if (!base.exists()) {
			base.mkdirs();
		}

		base = new File(base_path + path + "info.txt");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		// MOTION
		path = "motion" + fileSepatator;
		base = new File(base_path + path);
		if (!base.exists()) {
			base.mkdirs();
		}

		// STREAM
		path = "stream" + fileSepatator;
		base = new File(base_path + path);
		if (!base.exists()) {
			base.mkdirs();
		}

		base = new File(base_path + path + "template_js.html");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}
		base = new File(base_path + path + "template_mjpg.html");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}
		base = new File(base_path + path + "template_wm.html");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		base = new File(base_path + path + "README.txt");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		base = new File(base_path + path + "favicon.ico");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		path = "stream" + fileSepatator + "img" + fileSepatator;
		base = new File(base_path + path);
		if (!base.exists()) {
			base.mkdirs();
		}

		base = new File(base_path + path + "back.jpg");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		base = new File(base_path + path + "banned.jpg");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		base = new File(base_path + path + "bg.gif");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		base = new File(base_path + path + "datalimit.jpg");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		base = new File(base_path + path + "kicked.jpg");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		base = new File(base_path + path + "loading.jpg");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		base = new File(base_path + path + "mrk.gif");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		base = new File(base_path + path + "offline.jpg");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		base = new File(base_path + path + "pass.jpg");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		base = new File(base_path + path + "timelimit.jpg");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		base = new File(base_path + path + "toomany.jpg");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		// TMP
		path = "tmp" + fileSepatator;
		base = new File(base_path + path);
		if (!base.exists()) {
			base.mkdirs();
		}

		base = new File(base_path + path + "Readme.txt");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		// WWW
		path = "www" + fileSepatator;
		base = new File(base_path + path);
		if (!base.exists()) {
			base.mkdirs();
		}

		base = new File(base_path + path + "index.html");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		base = new File(base_path + path + "update.html");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		base = new File(base_path + path + "wap.xhtml");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		base = new File(base_path + path + "favicon.ico");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		// other
		path = "";
		// ver.dat sits at the root of the profile. Its presence is what enables
		// checkForNewVersion.
		base = new File(base_path + "ver.dat");
		if (!base.exists()) {
			FileTool.copyFile(path + base.getName(), base_path + path + base.getName());
		}

		base = null;
		path = null;
		fileSepatator = null;

	}
	
	/**
	 * Prepares the fonts (Grab the default font and modify it)
	 * The default font is stored in fontDefault this should be used for all GUI elements in dordalix
	 */
	private void prepareFonts() {
		// The default size is the label font size of the chosen look and feel, plus two points for
		// the system look and feel, plus the global modifier from the settings. For example, 12 +
		// 2 + 1 gives 15.
		float fontModifierGlobal = (float)setHldr.getGuiDefaultFontModifier();
		float fontModifierDefault = 0;
		if (lookAndFeel.equals(LookAndFeelDordalix.SYSTEM)) {
			fontModifierDefault = 2F;
		}
		// Read after setLookAndFeel, so the base font is the one the chosen look and feel gives a
		// label.
		fontDefault = (new JLabel()).getFont();
		// Set the size 
		fontDefault = fontDefault.deriveFont(fontDefault.getSize() + fontModifierDefault + fontModifierGlobal);
		// Set the style
		fontDefault = fontDefault.deriveFont(Font.PLAIN);
		System.out.println("fontDefault: " + fontDefault);
		
		int fontModifierMonospaced = 0; 
		// Uses the integer size of the default font, so a fractional default size is not carried
		// over.
		fontDefaultMonospace = new Font(Font.MONOSPACED, fontDefault.getStyle(), fontDefault.getSize() + fontModifierMonospaced);
		System.out.println("fontDefaultMonospace: " + fontDefaultMonospace);
		
		// The main window labels are one 3.5th larger than the default. With size 15 this adds
		// about 4.29, giving about 19.29 points.
		float fontModifierMainWindowLabels = fontDefault.getSize() / 3.5F;
		fontMainWindowLabels = fontDefault.deriveFont(Font.PLAIN, fontDefault.getSize() + fontModifierMainWindowLabels);
		System.out.println("fontMainWindowLabels: " + fontMainWindowLabels);
		
        //Set the font for message dialogs
        UIManager.put("OptionPane.messageFont", new FontUIResource(fontDefault));
        // Option pane messages and buttons get the same default font as every other element.
        UIManager.put("OptionPane.buttonFont", new FontUIResource(fontDefault));
        
        //also change the size of the color choosers swatches
        int length = fontDefault.getSize();
        // Both swatch sizes equal the font size in pixels, for example 15x15, so the swatches
        // scale with the text.
        UIManager.put("ColorChooser.swatchesRecentSwatchSize", new Dimension(length, length));
        UIManager.put("ColorChooser.swatchesSwatchSize", new Dimension(length, length));

      //change default font on all elements
        setFontForAllGuiElements(fontDefault);

		System.out.println("Default font size: " + fontDefault.getSize());
		
	}
	
	/**
	 * Writes the font as a FontUIResource under each listed UIManager key. The constructor calls
	 * this before the main window is built, so the components created afterwards pick up the font.
	 */
	private void setFontForAllGuiElements(Font font) {
        List<String> guiElements = Arrays.asList("Menu.font",
        		"ToggleButton.font",
        		"Viewport.font",
        		"List.font",
        		"CheckBox.font",
        		"ProgressBar.font",
        		"TabbedPane.font",
        		"Slider.font",
        		"ColorChooser.font",
        		"FormattedTextField.font",
        		"ScrollPane.font",
        		"CheckBoxMenuItem.font",
        		"TitledBorder.font",
        		"TextField.font",
        		"ToolTip.font",
        		"EditorPane.font",
        		"Tree.font",
        		"Label.font",
        		"TextArea.font",
        		"ComboBox.font",
        		"MenuItem.font",
        		"Button.font",
        		"RadioButtonMenuItem.font",
        		"PopupMenu.font",
        		"Spinner.font",
        		"TableHeader.font",
        		"TextPane.font",
        		"PasswordField.font",
        		"MenuBar.font",
        		"RadioButton.font",
        		"ToolBar.font",
        		"Panel.font",
        		"OptionPane.font",
        		"DesktopIcon.font",
        		"Table.font");
        for (String element : guiElements) {
        	setFontForGuiElement(element, font);
        }
      }

	  private void setFontForGuiElement(String element, Font font) {
	        // Wrapping the font in FontUIResource marks it as a default from the look and feel
	        // rather than a font set on a component.
	        UIManager.put(element, new FontUIResource(font));
	      }
	  
	  /** Set the look and feel specified in settings file */
	  private void setLookAndFeel() {
		  // The id comes from the settings. Only JAVA selects the cross-platform look and feel;
		  // every other value uses the system look and feel.
		  this.lookAndFeel = LookAndFeelDordalix.getLafById(setHldr.getGuiLookAndFeel());
		  System.out.println("LookAndFeel: " + this.lookAndFeel);
		  try {
			  switch (this.lookAndFeel) {
			  case SYSTEM:
				// Set System L&F
		        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				  break;
			  case JAVA:
				// Set Cross Platform L&F
		        UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
				  break;
			  default:
				// Set System L&F
				  UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				  break;
			  }
		    } 
		    catch (Exception e) {
		       // If the look and feel cannot be set, the exception is printed and the current look
		       // and feel stays in place.
		       e.printStackTrace();
		    }
	  }
	  
	  public LookAndFeelDordalix getLookAndFeel() {
		  return this.lookAndFeel;
	  }

	/**
	 * Prints the arguments, then leaves all of the startup to the constructor on the main thread.
	 */
	public static void main(String[] args) {
		System.out.println("DORDALIX - Yet Another Webcam Software");
		if (args.length > 0) {
			for (int i = 0; i < args.length; i++) {
				System.out.println("Arg_" + i + ": " + args[i]);
			}
		}

		new Main(args);
	}
	
	/**
	 * cslPr maps each value to a console color.
	 */
	public enum ConsoleMessageType {
		INFO, WARNING, ERROR
	}

}
