/*
 * Keeps the application's user options in one mutable JavaBean: capture device and orientation,
 * timed file and FTP output, the HTTP and streaming servers and their web page, four text overlays
 * and four image overlays, window positions, a weekly schedule, motion detection with its
 * follow-up actions, and network helpers. Defaults come first from the field initializers and then
 * from the constructor, which overwrites several of them. Every field is private and is reached
 * through a public getter and setter pair. savetoXML hands the whole object to XMLEncoder, which
 * finds those pairs by introspection and writes their values to one file. Nothing here validates,
 * copies or synchronizes values, so range checks and cross-thread use are the caller's concern.
 */
package dordalix;

import java.awt.Color;
import java.awt.Point;
import java.beans.PersistenceDelegate;
import java.beans.XMLEncoder;
import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable with a fixed id, so the object can also go through standard Java serialization. The
 * XML path needs the public no-argument constructor below and, for each value, a public getter and
 * setter of matching type. XMLEncoder writes a property only when its value differs from the one a
 * brand-new instance holds, so the defaults set in the initializers and the constructor are the
 * baseline that every saved file is measured against.
 */
public class SettingsHolder implements Serializable{ //contains settings, stored to an XML file

/**
 * Two detection modes; the field further down defaults to ReferenceImage. A constant's name is
 * what ends up in the settings file when it is not the default, so renaming a constant stops it
 * matching files that hold the old name.
 */
public static enum MotionDetectionAlgorithm {FrameByFrame, ReferenceImage}
/**
 * Three noise filter strengths, named in lower case, with soft as the default. As with the
 * algorithm enum, the names are written into the file exactly as they are spelled.
 */
public static enum MotionNoiseFilterType {soft, medium, strong}

/**
 * Pinned to 1 so standard serialization does not compute an id from the class layout. Adding or
 * removing fields keeps the id the same, and the runtime treats the edit as a compatible change
 * instead of rejecting the stream with InvalidClassException.
 */
private static final long serialVersionUID = 1L;

/**
 * Starts true here and is not touched by the constructor, so every fresh instance reports true
 * until setFirstTime clears it. Because XMLEncoder skips values that equal a new instance's, this
 * property appears in the saved file only once it has been set to false.
 */
private boolean firstTime = true; //if application is started for the first time

/**
 * Both start null and get their values only in the constructor: a relative path to a language file
 * and a version string of zeros.
 */
private String lang;
private String ver;

/**
 * Device, pin and format are plain indexes that start at 0. Nothing here checks them against what
 * is attached, so a stored index can point past the devices actually present.
 */
private int cam = 0;
private int camPin = 0;
private int camFormat = 0;
/**
 * Four independent orientation flags, all off by default. Each has its own setter, and nothing in
 * this class keeps rotate90 and rotate270 from both being true at once.
 */
private boolean flipHor = false;
private boolean flipVer = false;
private boolean rotate90 = false;
private boolean rotate270 = false;
private boolean keepAspectRatio = false;

/**
 * The preview options are set only by these initializers and the constructor leaves them alone, so
 * the default of 10 for previewFps comes from here.
 */
private boolean borderVisibleOnPreviewWindow = true;
private boolean overlayVisibleInPreviewWindow = false;
private int previewFps = 10;

/**
 * Periodic file output. The constructor sets the type to jpg, the quality to 0.7, a path template
 * and the interval to 30000, while file_timeUnit and file_retryOnError keep their initializers.
 * Quality here is a float, unlike the int qualities of the motion actions further down.
 */
private String file_fileType;
private float file_quality;
/**
 * Null until the constructor sets a path template. The braces in that template are stored exactly
 * as typed, and nothing in this class expands or checks them.
 */
private String file_path;
private long file_int;
/**
 * TimeUnit is not imported, so it resolves to a type in this same package, not to the concurrency
 * TimeUnit. The interval and its unit are stored as separate properties, so reading a duration
 * takes both getters.
 */
private TimeUnit file_timeUnit = TimeUnit.SECONDS;
private boolean file_retryOnError = false;

/**
 * FTP upload group. The constructor fills type, quality, user, password, host, port 21, directory,
 * file name, retry and interval, and the remaining ftp fields keep their initializers. The
 * password starts as an empty string, not null.
 */
private String ftp_fileType;
private float ftp_quality;
private String ftp_user;
private String ftp_pass;
private String ftp_adr;
private int ftp_port;
private String ftp_dir;
private String ftp_fileName;
private boolean ftp_retry;
private long ftp_int;
private TimeUnit ftp_timeUnit = TimeUnit.SECONDS;
private boolean ftp_noop = false;
private int ftp_noop_timeout = 30; //seconds
private boolean ftp_retryOnAuthError = false;
private boolean ftp_stayConnected = true;
private boolean ftp_chmodEnabled = false;
/**
 * Kept as text rather than an int, so a value typed with a leading zero keeps it in storage and in
 * the saved file.
 */
private String ftp_chmod = "644";
/**
 * Three separate flags: a master switch and two mode flags, with ftps on and ftpes off by default.
 * They have independent setters, so this class does not keep the two modes mutually exclusive.
 */
private boolean ftp_ssl = false;
private boolean ftp_ssl_ftps = true;
private boolean ftp_ssl_ftpes = false;
private boolean ftp_active_mode = false;
private boolean ftp_uploadTmpFileAndRename = true;

/**
 * Both are set by the constructor, to port 8888 and quality 0.7, on the same float quality scale
 * that the file and FTP outputs use.
 */
private int http_port;
private float http_quality;

/**
 * Streaming server group, all of it filled by the constructor: port 8081, quality 0.3, scale index
 * 0, ten connections and a sleep value of 56. Each limit value (2048 and 60) is set next to a
 * boolean that the constructor sets to false, so a limit keeps its number even while its flag is
 * off.
 */
private int stream_CPort;
private float stream_quality;
private int stream_scaleSizeIndex;
private int stream_maxcon; 
private int stream_datalimit; 
private boolean stream_data;
private int stream_timelimit; 
private boolean stream_time;
private int stream_ImgProdSleep;
private boolean stream_soundAlert;
/**
 * Only these initializers set these two. stream_type is a bare int code with 1 as the default, and
 * no constant in this class names its values.
 */
private boolean stream_ballonAlert = true;
private int stream_type = 1;

//used by applet, if allow play sound
private boolean stream_allowPlaySound = false;
/**
 * Starts as an empty, non-null list. The getter returns this same list object, so adding or
 * removing a File through it changes the setting directly. After setStream_SoundList(null), the
 * getter returns null.
 */
private ArrayList<File> stream_SoundList = new ArrayList<File>();

//wmp video server settings
private int stream_wmp_port = 8083;
/**
 * Port 8083, five connections and a relative profile path. The doubled backslash in the source is
 * a Java escape, so the stored string holds a single backslash between the folder and the file
 * name.
 */
private int stream_wmp_maxcon = 5;
private String stream_wmp_profile = "wm_profiles\\WM_V_320x240_15fps_120Kbit.prx";		

//html page settings
private String streamPage_title = "Dordalix"; //title
/**
 * Settings for the streaming page. All colours are java.awt.Color, which is immutable, so several
 * fields can share the Color.black or Color.white constants without a change to one leaking into
 * another. The free text starts empty rather than null.
 */
private String streamPage_heading = "It's a webcam!"; //page heading
private Color streamPage_borderCol = Color.black; //border around camera image
private boolean streamPage_useBgImg = false; //use background image or not
private Color streamPage_bgCol = Color.white; //background color
private String streamPage_bgImg = "img/back.jpg"; //background image
private Color streamPage_textCol = Color.black; //text color
private int streamPage_textSize = 14; //text size
private String streamPage_text = "";
/**
 * The link and visited-link colours are two distinct Color objects with the same RGB 69, 137, 255
 * and full alpha. Color.equals compares the packed value, so the two compare equal even though
 * they are separate instances.
 */
private Color streamPage_linkCol = new Color(69, 137, 255);
private Color streamPage_linkVisited = new Color(69, 137, 255); //visited link color, same as link color
private Color streamPage_linkActive = new Color(255, 0, 0); //active link color

/**
 * Four overlay slots, indexed 0 to 3, across parallel arrays: text, pos_h, pos_v, color,
 * backColor, isBackColor, transp, font, fnt_size and type, all read at the same index. The array
 * setters store the caller's array without copying it or checking its length, so nothing here
 * keeps the ten arrays the same length.
 */
private String[] text = {"", "", "", ""};
private String[] pos_h = {"", "", "", ""};
private String[] pos_v = {"", "", "", ""};
/**
 * These start filled with nulls, and transp with 0.0 in every slot, until the constructor loop
 * gives all four slots a colour, font, style and transparency.
 */
private Color[] color = new Color[4];
private Color[] backColor = new Color[4];
private boolean[] isBackColor = new boolean[4];
private float[] transp = new float[4];
private String[] font = new String[4];
/**
 * Already 12 in each slot, and the constructor loop writes 12 again, so both places must change
 * together to alter the default size.
 */
private int[] fnt_size = {12, 12, 12, 12};
private String[] type = new String[4];

/**
 * s_motion_o is set only here. The constructor sets the other four back to false, which matches
 * these initializers.
 */
private boolean s_file_o = false;
private boolean s_ftp_o = false;
private boolean s_http_o = false;
private boolean s_stream_o = false;
private boolean s_motion_o = false;

/**
 * s_prev starts false but the constructor sets it to true, so a new instance has it on. s_capt and
 * s_stealth_start are set only in these initializers.
 */
private boolean s_prev = false;
private boolean s_capt = false;
private boolean s_cons = false;
private boolean s_viewers = false;
private boolean s_stat = false;
private boolean s_hide = false;
private boolean s_stealth_start = false;
private boolean s_confirm_multi = true;
private boolean s_check = true;
private boolean s_log = false;
private boolean s_device_monitor = true; //opens an popup alert window on errors (loss of video device etc)

/**
 * Each Point initializer is replaced by a positioned Point in the constructor. Point is mutable
 * and the getters return the stored object, so calling setLocation on a returned value changes the
 * setting without going through a setter.
 */
private Point pos_main = new Point();
private Point pos_prev = new Point();
private Point pos_capt = new Point();

private Point pos_cons = new Point();
private Point pos_stat = new Point();
private Point pos_viewf = new Point();
private Point pos_motion = new Point();

/**
 * Four boolean flags and useStreamPassword, all false by default. The constructor sets
 * useStreamPassword to false again.
 */
private boolean a_file = false;
private boolean a_ftp = false;
private boolean a_http = false;
private boolean a_stream = false;
private boolean useStreamPassword = false;

/**
 * Both strings start as a bare scheme prefix and are kept as plain text. This class never parses
 * them as URLs.
 */
private String a_on = "http://";
private String a_off = "http://";

private boolean offimg_file = false;
private boolean offimg_ftp = false;
private boolean offimg_onExit = false;
/**
 * Null until the constructor sets it to a relative image path. The three flags next to it stay
 * false unless a setter changes them.
 */
private String offimg_img;

/**
 * Four image overlay slots. imgOver starts with four nulls, and the position and transparency
 * arrays start with zeros. Transparency here is an int per slot, while the text overlays use a
 * float.
 */
private String[] imgOver = new String[4];
private int[] imgOvrPosX = new int[4];
private int[] imgOvrPosY = new int[4];
private int[] imgOvrTransp = new int[4];

/**
 * The accessors are named getAlwaysOnTop and setAlwaysOnTop, so XMLEncoder writes this value under
 * the property name alwaysOnTop, taken from the accessors and not from this field's name.
 */
private boolean alwaysontop = false;

//scheduled actions
private boolean schedEnable = false;
/**
 * Indexed as schedData[action][day][hour] with action 0 to 4, day 0 to 6 and hour 0 to 23, which
 * gives 5 × 7 × 24 = 840 flags, all false at first. setSchedData stores whatever array it is
 * given, without checking its dimensions.
 */
private boolean [][][] schedData = new boolean[5][7][24]; //[action] [day] [hour]

//motion detection settings
private boolean motionUseSmallArea = false; //track motion only inside an small window or whole video feed
/**
 * With the defaults, the area runs from (20, 20) to (100, 100), an 80 by 80 pixel window, since
 * 100 − 20 = 80 on each axis. Nothing here keeps the start point above and to the left of the stop
 * point.
 */
private Point motionAreaStartPoint = new Point(20, 20); //small area start point
private Point motionAreaStopPoint = new Point(100, 100); //small area stop point


/**
 * Plain ints. The setters do not clamp them to the 1 to 100 range given in the comments, so
 * out-of-range values are stored as they come.
 */
private int motionSens = 80; //motion sensivity 1-100%
private int motionTol = 20; //motion tolerance 1-100%
private Color motionMarkColor = new Color(69, 142, 241); //motion mark color
private boolean motionShowImage = true; //show recorded image in small window
private boolean motionShowReferenceImage = false; //if original BW ref image is shown, else show orig color

private boolean motionShowMarkColor = true; //shows motion in mark color on main window
private boolean motionInvert = false; //inverts detection algorithm
private boolean motionNoSave = false; //dont save db to file

//auto delete motion capture events older then "X days" or contain more then X items
private boolean motionDeleteEventsByTime = false;
/**
 * Both pruning rules are off by default, yet their limits (30 days, 500 items) are kept, so
 * turning a rule on uses these numbers unless they were changed.
 */
private boolean motionDeleteEventsByNumber = false;
private int motionDeleteEventsDays = 30;
private int motionDeleteEventsItems = 500; //dont keep more then 500 items in db

/**
 * At 100 ms between scans there are at most ten scans per second.
 */
private int motionInterval = 100; //delay between scans in ms

private boolean motionDelay = false;
/**
 * A delay value of 20 is stored even while motionDelay is false. Its unit is not stated anywhere
 * in this class.
 */
private int motionDelayValue = 20;

/**
 * This default is the baseline XMLEncoder compares against, so a saved file names the algorithm
 * only when FrameByFrame was chosen.
 */
private SettingsHolder.MotionDetectionAlgorithm motionDetectionAlgorithm = SettingsHolder.MotionDetectionAlgorithm.ReferenceImage; //default algorithm

private boolean motionNoiseFilterEnabled = false;
/**
 * The filter is off by default, while its strength is already set to soft for when it is turned
 * on.
 */
private SettingsHolder.MotionNoiseFilterType motionNoiseFilterType = SettingsHolder.MotionNoiseFilterType.soft;
/**
 * The reference image is refreshed every 100 frames and blended from 8 past images. The first is a
 * long and the second an int.
 */
private long motionReferenceImageInterval = 100; //specify how often referenceImage should be updated (in number of frames)
private int motionReferenceImageBlending = 8; //specify how much past images to blend

private boolean motionMaxFilterEnabled = true; //use setting
/**
 * A share of 0.75 means that for a 320 × 240 frame of 76,800 pixels, the limit falls at 57,600
 * changed pixels.
 */
private float motionMaxFilterValue = 0.75f; //max share of changed pixels

private int motionPreviewSizePercent = 75;

/**
 * Taking the padding on both sides of the goal, as the field comment states, the default band runs
 * from 1 − 0.5 = 0.5 to 1 + 0.5 = 1.5. The margin of 2 doubles the measured maximum level.
 */
private float motionAutoLevelGoal = 1f; //the goal for the autolevel
private float motionAutoLevelGoalPadding = 0.5f; //the +/- padding of the goal before it tries to recalibrate
private float motionAutoLevelMargin = 2f; //multiply the max level with this factor to increase tolerance
private boolean motionAutoLevelEnabled = true;  //if autoLevel is enabled
/**
 * Both are longs in seconds. With the defaults, the first recalibration comes after 10 seconds and
 * later ones every 60 seconds.
 */
private long motionAutoLevelTimeInterval = 60; //how often AutoLevel should recalibrate (in seconds)
private long motionAutoLevelWarmupTime = 10; //warmup time in seconds before the first recalibration
/**
 * The number of recent motion values kept for the noise estimate is 100, so it covers the last
 * hundred readings.
 */
private int motionAutoLevelMotionValuesSize = 100; //number of latest motion values used for the noise level of video source


//motion detection actions
private boolean motionSoundAction = true;
/**
 * Among the six actions, only sound is on by default. The others keep their settings below even
 * while they are off.
 */
private boolean motionFileAction = false;
private boolean motionVideoAction = false;
private boolean motionFtpAction = false;
private boolean motionExeAction = false;
private boolean motionEmailAction = false;

/**
 * A relative path to the sound file. Flood limiting is off by default, with an interval of 5
 * stored.
 */
private String motionSoundFile = "sound/camera.wav";
private boolean motionSoundFlood = false;
private int motionSoundFloodInt = 5;

/**
 * An empty command by default. Flood limiting is on, with an interval of 60.
 */
private String motionExeFile = "";
private boolean motionExeFlood = true;
private int motionExeFloodInt = 60;

/**
 * The file name template keeps its brace placeholders literally. Burst settings default to 5
 * images at an interval of 1000, flood limiting to 10, and quality is an int of 80 instead of the
 * float used by the periodic outputs.
 */
private String motionFileFile = "c:/temp/motion_{date}_{tstamp}_{tstampMS}.jpg";
private boolean motionFileArray = false;
private int motionFileNumImg = 5;
private int motionFileImgInt = 1000;
private boolean motionFileFlood = true;
private int motionFileFloodInt = 10;
private boolean motionFileOverlay = false;
private int motionFileQuality = 80;
private boolean motionFileLimitNumImages = false; //limit number of saved images to motionFileNumImg

/**
 * Video output folder and its clean-up rules. Both rules are off, with 30 days and 10 as the
 * stored limits. The size limit is a whole number of gigabytes, so a fractional limit cannot be
 * stored.
 */
private String motionVideoFolder = "c:/temp/motion_videos";
private boolean motionVideoOverlay = true;
private int motionVideoQuality = 75;
private boolean motionVideoLimitTimeActive = false; //delete videos older then X days
private boolean motionVideoLimitSizeActive = false; //delete videos if the dir is larger then size in GB
private int motionVideoLimitTimeDays = 30;
private int motionVideoLimitSizeGB = 10;

/**
 * Motion FTP upload settings, shaped like the motion file action: a name template, server, port
 * 21, credentials, directory and the same burst, flood, overlay and quality fields.
 */
private String motionFtpFilename = "motion_{date}_{tstamp}_{tstampMS}.jpg";
private String motionFtpServer = "server.com";
private int motionFtpPort = 21;
private String motionFtpUser = "user";
private String motionFtpPass = "pass";
private String motionFtpDir = "";
private boolean motionFtpArray = false;
private int motionFtpNumImg = 5;
private int motionFtpImgInt = 1000;
private boolean motionFtpFlood = true;
private int motionFtpFloodInt = 10;
private boolean motionFtpOverlay = false;
private int motionFtpQuality = 80;
private boolean motionFtpLimitNumImages = false; //limit number of saved images to motionFtpNumImg

/**
 * Motion email settings, with SMTP on port 25, SSL and authentication off, and empty login
 * strings. Its burst fields match the file and FTP actions.
 */
private String motionEmailToAddr = "user@server.com";
private String motionEmailFromAddr = "";
private String motionEmailSubject = "Motion detected!";
private String motionEmailMessage = "Dordalix has detected motion in front of your camera!\n/Dordalix";
private boolean motionEmailAttach = false;
private String motionEmailServer = "server.com";
private int motionEmailServerPort = 25;
private boolean motionEmailPassReq = false;
private boolean motionEmailSSL = false;
private String motionEmailUser = ""; //smtp server username
private String motionEmailPass = ""; //smtp server password
private boolean motionEmailArray = false;
private int motionEmailNumImg = 5;
private int motionEmailImgInt = 1000;
private boolean motionEmailFlood = true;
/**
 * The flood interval of 300 is thirty times the 10 used by the file and FTP actions.
 */
private int motionEmailFloodInt = 300;
private boolean motionEmailOverlay = false;
private int motionEmailQuality = 80;
/**
 * This defaults to true, whereas the file and FTP counterparts default to false.
 */
private boolean motionEmailLimitNumImages = true; //limit number of saved images to motionEmailNumImg

/**
 * Counters stored as longs. This class only holds them, so bumping one means a get followed by a
 * set, and those two calls together are not atomic.
 */
private long motionEventCount = 0; //global number of motion detection events trigged
private long motionEventCountNoReset = 0;
/**
 * Two int counters that start at 0. The setters store any value without checks.
 */
private int motionEventInfDuration = 0; //how many seconds
private int motionEventInfMotion = 0; //how many movement

/**
 * On by default, like public-IP lookup at start, while the periodic lookup is off with 60 as its
 * stored interval.
 */
private boolean conUpnp = true; //automatically try auto port forward using uPnP

private boolean conIPAtStart = true; //automatically get public ip at startup
private boolean conIPinterval = false; //automatically get public ip at interval
private int conIPintervalMin = 60; //get public ip at this interval
/**
 * Starts as an empty string rather than null, so callers can compare or print it without a null
 * check.
 */
private String conPublicIP = "";

/**
 * Network camera source. The use-password flag is off, and the username and password start as
 * empty strings.
 */
private String ipCameraUrl = "http://my-ip/video.mjpg";
private boolean ipCameraUsePassword = false;
private String ipCameraPassword = "";
private String ipCameraUsername = "";

//image to movie settings
private String imageToMovieOutputFilePath = "";
/**
 * Both paths start empty and the frame rate is 15. Nothing here checks that the paths exist.
 */
private String imageToMovieInputFilePath = "";
private int imageToMovieFps = 15;

//settings for the capture dialog
private String captureDialogSavePath = "";
/**
 * Capture dialog settings. The save path starts empty, the predefined path is a template with
 * literal brace placeholders, and the quality is an int of 75.
 */
private String captureDialogPredefinedPath = "c:/temp/image_{date}_{tstamp}_{tstampMS}.jpg";
private boolean captureDialogPlaySound = true;
private boolean captureDialogAddOverlay = false;
private boolean captureDialogOpenImage = true;
private int captureDialogImageQuality = 75;

//gui settings
private int guiLookAndFeel = 0;
/**
 * Two int codes starting at 0. Which look and feel or font change each value means is not defined
 * in this class.
 */
private int guiDefaultFontModifier = 0;

/**
 * Public and argument-free, which XMLEncoder needs. Java runs all field initializers first and
 * then this body, so a field assigned in both places, such as s_prev (false, then true), ends with
 * the value set here. To change a default, edit the last assignment.
 */
public SettingsHolder(){
	lang = "lang/default.xml";
	ver = "0.0.0";
	cam = 0;
	camFormat = 0;

	// The same template style as elsewhere. The interval is 30000, while file_timeUnit keeps its
	// SECONDS initializer.
	file_fileType = "jpg";
	file_quality = 0.7f;
	file_path = "c:/temp/out_{10}.jpg";
	file_int = 30000;
	
 	// The FTP password is set to empty and retry to true. Every other ftp field not listed here
 	// keeps its initializer.
 	ftp_fileType = "jpg";
 	ftp_quality = 0.7f;
 	ftp_user = "user"; 
 	ftp_pass = "";
 	ftp_adr = "localhost"; 
 	ftp_port = 21;
 	ftp_dir = "";
 	ftp_fileName = "out.jpg";
 	ftp_retry = true;
 	ftp_int = 30000;
 	
 	http_port = 8888;
 	http_quality = 0.7f;

 	// Each numeric limit is set together with its boolean flag, and both flags are set to false.
 	stream_CPort = 8081;
 	stream_quality = 0.3f;
 	stream_scaleSizeIndex = 0;
 	stream_maxcon = 10;
 	stream_datalimit = 2048;
 	stream_data = false;
 	stream_timelimit = 60;
 	stream_time = false;
 	stream_ImgProdSleep = 56;
 	stream_soundAlert = false;
 	
 	// Slot 0 holds a date and time pattern made of % tokens plus trailing spaces, stored exactly
 	// as typed. The other three slots start empty, so only the first overlay has text by default.
 	text[0]="%YYYY-%MM-%DD, %hh:%mm:%ss                                                                            ";
	text[1]="";
	text[2]="";
	text[3]="";

 	// Each slot gets the same one-letter codes. They are plain strings, and no enum restricts
 	// them.
 	pos_h[0]="l";
 	pos_h[1]="l";
 	pos_h[2]="l";
 	pos_h[3]="l";
	pos_v[0]="d";
	pos_v[1]="d";
	pos_v[2]="d";
	pos_v[3]="d";

	// The loop runs i = 0, 1, 2 and 3, so all four slots get the same colour, background, font,
	// size, style and transparency of 0.5. Changing the slot count means changing this bound and
	// the array sizes above together.
	for (int i=0; i!=4; i++){
	 	color[i]=Color.WHITE;
	 	backColor[i]=Color.BLACK;
	 	isBackColor[i]=true; 
	 	font[i]="Lucida Console";
	 	fnt_size[i]=12;
	 	type[i]="regular";
	 	transp[i]=0.5f;
	 	}

	// These four assignments repeat the field initializers exactly, so the fields keep their
	// value.
	s_file_o = false;
	s_ftp_o = false;
	s_http_o = false;	
	s_stream_o = false;

	// This is the only assignment that differs from its initializer: preview becomes true, all the
	// rest stay as they were declared.
	s_prev = true; //preview
	s_cons = false; //console msg
	s_viewers = false; //connected viewers
	s_stat = false; //statistics
	s_hide = false; //start minimized to status bar
	s_confirm_multi = true; //confirm on multiple detected capture devices
	s_check = true; //check for updates
	s_log = false; //save log file
	s_device_monitor = true; //device monitor

	// Every stored position is replaced by a new Point with its starting coordinates, main window
	// at (20, 330) and console at (370, 348).
	pos_main = new Point(20,330);
	pos_prev = new Point(20, 20);
	pos_capt = new Point(20, 8);
	pos_cons = new Point(370,348);
	pos_stat = new Point(100,10);
	pos_viewf = new Point(370,20);
	pos_motion = new Point(20, 20);

	useStreamPassword = false;
	
	// The image path is the only value here that differs from its initializer, which left it null.
	offimg_file = false;
	offimg_ftp = false;
	offimg_img = "img/offline.jpg";
	}

/**
 * Every accessor pair follows the JavaBeans pattern that XMLEncoder relies on. The getter uses get
 * or is, the setter uses set, and both use the same type. A pair whose types differ, or a getter
 * without a setter, is not treated as a writable property, so that value would silently drop out
 * of the saved file.
 */
public void setVer(String v){ver=v;}
public String getVer(){return ver;}
public void setLang(String l){lang=l;}
public String getLang(){return lang;}
public void setCam(int c){cam=c;}
public int getCam(){return cam;}
public int getCamPin() { return camPin;}
public void setCamPin(int camPin) {this.camPin = camPin;}
public void setCamFormat(int c){camFormat=c;}
public int getCamFormat(){return camFormat;}

public void setFile_fileType(String t){file_fileType=t;}
public String getFile_fileType(){return file_fileType;}
public void setFile_quality(float q){file_quality=q;}
public float getFile_quality(){return file_quality;}
public String getFile_path(){return file_path;}
public void setFile_path(String fp){file_path = fp;}
public long getFile_int(){return file_int;}
public void setFile_int(long i){file_int=i;}
public TimeUnit getFile_timeUnit() {return file_timeUnit;}
public void setFile_timeUnit(TimeUnit file_timeUnit) {this.file_timeUnit = file_timeUnit;}
public boolean isFile_retryOnError() {return file_retryOnError;}
public void setFile_retryOnError(boolean file_retryOnError) {this.file_retryOnError = file_retryOnError;}

public void setFtp_fileType(String t){ftp_fileType=t;}
public String getFtp_fileType(){return ftp_fileType;}
public float getFtp_quality(){return ftp_quality;}
public void setFtp_quality(float q){ftp_quality=q;}
public void setFtp_user(String u){ftp_user=u;}
public String getFtp_user(){return ftp_user;}
public void setFtp_pass(String p){ftp_pass=p;}
public String getFtp_pass(){return ftp_pass;}
public void setFtp_adr(String a){ftp_adr=a;}
public String getFtp_adr(){return ftp_adr;}
public void setFtp_port(int p){ftp_port=p;}
public int getFtp_port(){return ftp_port;}
public void setFtp_dir(String d){ftp_dir=d;}
public String getFtp_dir(){return ftp_dir;}
public void setFtp_fileName(String f){ftp_fileName=f;}
public String getFtp_fileName(){return ftp_fileName;}
public void setFtp_retry(boolean b){ftp_retry=b;}
/**
 * A boolean getter named with get instead of is still pairs with its setter under introspection,
 * so ftp_retry is saved the same way as the is-named flags.
 */
public boolean getFtp_retry(){return ftp_retry;}
public boolean isFtp_noop() {return ftp_noop;}
public void setFtp_noop(boolean ftpNoop) {ftp_noop = ftpNoop;}
public int getFtp_noop_timeout() {return ftp_noop_timeout;}
public void setFtp_noop_timeout(int ftpNoopTimeout) {ftp_noop_timeout = ftpNoopTimeout;}
public boolean isFtp_retryOnAuthError() {return ftp_retryOnAuthError;}
public void setFtp_retryOnAuthError(boolean ftpRetryOnAuthError) {ftp_retryOnAuthError = ftpRetryOnAuthError;}
public boolean isFtp_stayConnected() {return ftp_stayConnected;}
public void setFtp_stayConnected(boolean ftpStayConnected) {ftp_stayConnected = ftpStayConnected;}
public boolean isFtp_chmodEnabled() {return ftp_chmodEnabled;}
public void setFtp_chmodEnabled(boolean ftpChmodEnabled) {ftp_chmodEnabled = ftpChmodEnabled;}
public String getFtp_chmod() {return ftp_chmod;}
public void setFtp_chmod(String ftpChmod) {ftp_chmod = ftpChmod;}
public boolean isFtp_ssl() {return ftp_ssl;}
public void setFtp_ssl(boolean ftpSsl) {ftp_ssl = ftpSsl;}
public boolean isFtp_ssl_ftps() {return ftp_ssl_ftps;}
public void setFtp_ssl_ftps(boolean ftpSslFtps) {ftp_ssl_ftps = ftpSslFtps;}
public boolean isFtp_ssl_ftpes() {return ftp_ssl_ftpes;}
public void setFtp_ssl_ftpes(boolean ftpSslFtpes) {ftp_ssl_ftpes = ftpSslFtpes;	}
public boolean isFtp_active_mode() {return ftp_active_mode;}
public void setFtp_active_mode(boolean ftpActiveMode) {ftp_active_mode = ftpActiveMode;}
public boolean isFtp_uploadTmpFileAndRename() {return ftp_uploadTmpFileAndRename;}
public void setFtp_uploadTmpFileAndRename(boolean ftpUploadTmpFileAndRename) {ftp_uploadTmpFileAndRename = ftpUploadTmpFileAndRename;}
public void setFtp_int(long i){ftp_int = i;}
public long getFtp_int(){return ftp_int;}
public TimeUnit getFtp_timeUnit() {return ftp_timeUnit;}
public void setFtp_timeUnit(TimeUnit ftp_timeUnit) {this.ftp_timeUnit = ftp_timeUnit;}

public void setHttp_port(int p){http_port=p;}
public int getHttp_port(){return http_port;}
public void setHttp_quality(float q){http_quality=q;}
public float getHttp_quality(){return http_quality;}

public void setStream_CPort(int p){stream_CPort=p;}
public int getStream_CPort(){return stream_CPort;}
public void setStream_quality(float q){stream_quality=q;}
public float getStream_quality(){return stream_quality;}
public void setStream_scaleSizeIndex(int i){stream_scaleSizeIndex=i;}
public int getStream_scaleSizeIndex(){return stream_scaleSizeIndex;}
public void setStream_maxcon(int i){stream_maxcon=i;}
public int getStream_maxcon(){return stream_maxcon;}
public void setStream_datalimit(int i){stream_datalimit=i;}
public int getStream_datalimit(){return stream_datalimit;}
public void setStream_data(boolean b){stream_data=b;}
public boolean getStream_data(){return stream_data;}
public void setStream_timelimit(int i){stream_timelimit=i;}
public int getStream_timelimit(){return stream_timelimit;}
public void setStream_time(boolean b){stream_time=b;}
public boolean getStream_time(){return stream_time;}
public void setStream_ImgProdSleep(int i){stream_ImgProdSleep=i;}
public int getStream_ImgProdSleep(){return stream_ImgProdSleep;}
public void setStream_soundAlert(boolean b){stream_soundAlert=b;}
public boolean getStream_soundAlert(){return stream_soundAlert;}

public boolean isStream_ballonAlert() {return stream_ballonAlert;}
public void setStream_ballonAlert(boolean stream_ballonAlert) {this.stream_ballonAlert = stream_ballonAlert;}
public int getStream_type() {return stream_type;}
public void setStream_type(int stream_type) {this.stream_type = stream_type;}
public boolean isStream_allowPlaySound() {return stream_allowPlaySound;}
public void setStream_allowPlaySound(boolean streamAllowPlaySound) {stream_allowPlaySound = streamAllowPlaySound;}
/**
 * Returns the live list, not a copy, so changes through the returned list go straight into these
 * settings.
 */
public ArrayList<File> getStream_SoundList() {return stream_SoundList;}
public void setStream_SoundList(ArrayList<File> streamSoundList) {stream_SoundList = streamSoundList;}
public int getStream_wmp_port() {return stream_wmp_port;}
public void setStream_wmp_port(int stream_wmp_port) {this.stream_wmp_port = stream_wmp_port;}
public int getStream_wmp_maxcon() {return stream_wmp_maxcon;}
public void setStream_wmp_maxcon(int stream_wmp_maxcon) {this.stream_wmp_maxcon = stream_wmp_maxcon;}
public String getStream_wmp_profile() {return stream_wmp_profile;}
public void setStream_wmp_profile(String stream_wmp_profile) {this.stream_wmp_profile = stream_wmp_profile;}

public Color getStreamPage_bgCol() {return streamPage_bgCol;}
public void setStreamPage_bgCol(Color streamPage_bgCol) {this.streamPage_bgCol = streamPage_bgCol;}
public String getStreamPage_bgImg() {return streamPage_bgImg;}
public void setStreamPage_bgImg(String streamPage_bgImg) {this.streamPage_bgImg = streamPage_bgImg;}
public Color getStreamPage_borderCol() {return streamPage_borderCol;}
public void setStreamPage_borderCol(Color streamPage_borderCol) {this.streamPage_borderCol = streamPage_borderCol;}
public String getStreamPage_heading() {return streamPage_heading;}
public void setStreamPage_heading(String streamPage_heading) {this.streamPage_heading = streamPage_heading;}
public Color getStreamPage_linkActive() {return streamPage_linkActive;}
public void setStreamPage_linkActive(Color streamPage_linkActive) {this.streamPage_linkActive = streamPage_linkActive;}
public Color getStreamPage_linkCol() {return streamPage_linkCol;}
public void setStreamPage_linkCol(Color streamPage_linkCol) {this.streamPage_linkCol = streamPage_linkCol;}
public Color getStreamPage_linkVisited() {return streamPage_linkVisited;}
public void setStreamPage_linkVisited(Color streamPage_linkVisited) {this.streamPage_linkVisited = streamPage_linkVisited;}
public String getStreamPage_text() {return streamPage_text;}
public void setStreamPage_text(String streamPage_text) {this.streamPage_text = streamPage_text;}
public Color getStreamPage_textCol() {return streamPage_textCol;}
public void setStreamPage_textCol(Color streamPage_textCol) {this.streamPage_textCol = streamPage_textCol;}
public int getStreamPage_textSize() {return streamPage_textSize;}
public void setStreamPage_textSize(int streamPage_textSize) {this.streamPage_textSize = streamPage_textSize;}
public String getStreamPage_title() {return streamPage_title;}
public void setStreamPage_title(String streamPage_title) {this.streamPage_title = streamPage_title;	}
public boolean isStreamPage_useBgImg() {return streamPage_useBgImg;}
public void setStreamPage_useBgImg(boolean streamPage_useBgImg) {this.streamPage_useBgImg = streamPage_useBgImg;}


/**
 * Array getters return the stored array, and array setters keep the caller's array, with no copy
 * either way. Writing into a returned array, such as getText()[1] = "x", changes the setting at
 * once.
 */
public void setText(String[] t){text=t;}
public String[] getText(){return text;}
public void setPos_h(String[] p){pos_h=p;}
public String[] getPos_h(){return pos_h;}
public void setPos_v(String[] p){pos_v=p;}
public String[] getPos_v(){return pos_v;}
public void setColor(Color[] c){color=c;}
public Color[] getColor(){return color;}
public void setBackColor(Color[] c){backColor=c;}
public Color[] getBackColor(){return backColor;}
public void setIsBackColor(boolean[] b){isBackColor=b;}
public boolean[] getIsBackColor(){return isBackColor;}
public void setTransp(float[] t){transp=t;}
public float[] getTransp(){return transp;}
public void setFont(String[] f){font=f;}
public String[] getFont(){return font;}
public void setFnt_size(int[] fs){fnt_size=fs;}
public int[] getFnt_size(){return fnt_size;}
public void setType(String[] t){type=t;}
public String[] getType(){return type;}

public void setS_file_o(boolean b){s_file_o=b;}
public boolean getS_file_o(){return s_file_o;}
public void setS_ftp_o(boolean b){s_ftp_o=b;}
public boolean getS_ftp_o(){return s_ftp_o;}
public void setS_http_o(boolean b){s_http_o=b;}
public boolean getS_http_o(){return s_http_o;}
public void setS_stream_o(boolean b){s_stream_o=b;}
public boolean getS_stream_o(){return s_stream_o;}

public void setS_prev(boolean b){s_prev=b;}
public boolean getS_prev(){return s_prev;}
public boolean isS_capt() {return s_capt;}
public void setS_capt(boolean s_capt) {this.s_capt = s_capt;}
public void setS_cons(boolean b){s_cons=b;}
public boolean getS_cons(){return s_cons;}
public void setS_viewers(boolean b){s_viewers=b;}
public boolean getS_viewers(){return s_viewers;}
public void setS_stat(boolean b){s_stat=b;}
public boolean getS_stat(){return s_stat;}
public void setS_hide(boolean b){s_hide=b;}
public boolean getS_hide(){return s_hide;}
public boolean isS_stealth_start() {return s_stealth_start;}
public void setS_stealth_start(boolean s_stealth_start) {this.s_stealth_start = s_stealth_start;}
public boolean isS_confirm_multi() {return s_confirm_multi;}
public void setS_confirm_multi(boolean s_confirm_multi) {this.s_confirm_multi = s_confirm_multi;}
public void setS_check(boolean b){s_check=b;}
public boolean getS_check(){return s_check;}
public void setS_log(boolean b){s_log=b;}
public boolean getS_log(){return s_log;}
public boolean getS_device_monitor() {return s_device_monitor;}
public void setS_device_monitor(boolean sDeviceMonitor) {s_device_monitor = sDeviceMonitor;	}

/**
 * As with the arrays, the stored Point goes out and comes in by reference. A caller that keeps a
 * Point after passing it to a setter still shares it with this object.
 */
public void setPos_main(Point p){pos_main = p;}
public Point getPos_main(){return pos_main;}
public void setPos_prev(Point p){pos_prev = p;}
public Point getPos_prev(){return pos_prev;}
public void setPos_capt(Point p){pos_capt = p;}
public Point getPos_capt(){return pos_capt;}
public void setPos_cons(Point p){pos_cons = p;}
public Point getPos_cons(){return pos_cons;}
public void setPos_stat(Point p){pos_stat = p;}
public Point getPos_stat(){return pos_stat;}
public void setPos_viewf(Point p){pos_viewf = p;}
public Point getPos_viewf(){return pos_viewf;}

public void setA_file(boolean b){a_file=b;}
public boolean getA_file(){return a_file;}
public void setA_ftp(boolean b){a_ftp=b;}
public boolean getA_ftp(){return a_ftp;}
public void setA_http(boolean b){a_http=b;}
public boolean getA_http(){return a_http;}
public void setA_stream(boolean b){a_stream=b;}
public boolean getA_stream(){return a_stream;}
public void setUseStreamPassword(boolean b){useStreamPassword=b;}
public boolean getUseStreamPassword(){return useStreamPassword;}
public void setA_on(String s){a_on=s;}
public String getA_on(){return a_on;}
public void setA_off(String s){a_off=s;}
public String getA_off(){return a_off;}

public void setOffimg_file(boolean b){offimg_file=b;}
public boolean getOffimg_file(){return offimg_file;}
public void setOffimg_ftp(boolean b){offimg_ftp=b;}
public boolean getOffimg_ftp(){return offimg_ftp;}
public void setOffimg_onExit(boolean b){offimg_onExit=b;}
public boolean getOffimg_onExit(){return offimg_onExit;}
public void setOffimg_img(String s){offimg_img=s;}
public String getOffimg_img(){return offimg_img;}

/**
 * The two-argument overloads write one slot in place. The index must lie below the length of the
 * array currently held (4 by default); otherwise the assignment throws
 * ArrayIndexOutOfBoundsException.
 */
public void setImgOver(String[] s){imgOver=s;}
public void setImgOver(int i, String s){imgOver[i]=s;}
public String[] getImgOver(){return imgOver;}
public void setImgOvrPosX(int[] i){imgOvrPosX=i;}
public void setImgOvrPosX(int i, int v){imgOvrPosX[i]=v;}
public int[] getImgOvrPosX(){return imgOvrPosX;}
public void setImgOvrPosY(int[] i){imgOvrPosY=i;}
public void setImgOvrPosY(int i, int v){imgOvrPosY[i]=v;}
public int[] getImgOvrPosY(){return imgOvrPosY;}
public void setImgOvrTransp(int[] i){imgOvrTransp=i;}
public void setImgOvrTransp(int i, int v){imgOvrTransp[i]=v;}
public int[] getImgOvrTransp(){return imgOvrTransp;}
public boolean getAlwaysOnTop(){return alwaysontop;}
public void setAlwaysOnTop(boolean b){alwaysontop=b;}
public boolean getSchedEnable(){return schedEnable;}
public void setSchedEnable(boolean b){schedEnable=b;}
/**
 * Returns the live three-level array, so schedData[a][d][h] = true through the returned value
 * updates the schedule directly.
 */
public boolean[][][] getSchedData(){return schedData;}
public void setSchedData(boolean [][][] data){schedData=data;}

public Point getMotionAreaStartPoint() {return motionAreaStartPoint;}
public void setMotionAreaStartPoint(Point motionAreaStartPoint) {this.motionAreaStartPoint = motionAreaStartPoint;}
public Point getMotionAreaStopPoint() {return motionAreaStopPoint;}
public void setMotionAreaStopPoint(Point motionAreaStopPoint) {this.motionAreaStopPoint = motionAreaStopPoint;}
public int getMotionInterval() {return motionInterval;}
public void setMotionInterval(int motionInterval) {this.motionInterval = motionInterval;}
public boolean isMotionDelay() {return motionDelay;}
public void setMotionDelay(boolean motionDelay) {this.motionDelay = motionDelay;}
public int getMotionDelayValue() {return motionDelayValue;}
public void setMotionDelayValue(int motionDelayValue) {this.motionDelayValue = motionDelayValue;}

/**
 * Enum-typed accessors. A null passed in is stored as is, because no default is substituted.
 */
public MotionDetectionAlgorithm getMotionDetectionAlgorithm() {return motionDetectionAlgorithm;}
public void setMotionDetectionAlgorithm(MotionDetectionAlgorithm motionDetectionAlgorithm) {this.motionDetectionAlgorithm = motionDetectionAlgorithm;}

public boolean isMotionNoiseFilterEnabled() {return motionNoiseFilterEnabled;}
public void setMotionNoiseFilterEnabled(boolean motionNoiseFilterEnabled) {this.motionNoiseFilterEnabled = motionNoiseFilterEnabled;}
public MotionNoiseFilterType getMotionNoiseFilterType() {return motionNoiseFilterType;}
public void setMotionNoiseFilterType(MotionNoiseFilterType motionNoiseFilterType) {this.motionNoiseFilterType = motionNoiseFilterType;}

public long getMotionReferenceImageInterval() {return motionReferenceImageInterval;}
public void setMotionReferenceImageInterval(long motionReferenceImageInterval) {this.motionReferenceImageInterval = motionReferenceImageInterval;}
public int getMotionReferenceImageBlending() {return motionReferenceImageBlending;}
public void setMotionReferenceImageBlending(int motionReferenceImageBlending) {this.motionReferenceImageBlending = motionReferenceImageBlending;}

public boolean isMotionMaxFilterEnabled() {return motionMaxFilterEnabled;}
public void setMotionMaxFilterEnabled(boolean motionMaxFilterEnabled) {this.motionMaxFilterEnabled = motionMaxFilterEnabled;}
public float getMotionMaxFilterValue() {return motionMaxFilterValue;}
public void setMotionMaxFilterValue(float motionMaxFilterValue) {this.motionMaxFilterValue = motionMaxFilterValue;}
public int getMotionPreviewSizePercent() {return motionPreviewSizePercent;}
public void setMotionPreviewSizePercent(int motionPreviewSizePercent) {this.motionPreviewSizePercent = motionPreviewSizePercent;}
public float getMotionAutoLevelGoal() {return motionAutoLevelGoal;}
public void setMotionAutoLevelGoal(float motionAutoLevelGoal) {this.motionAutoLevelGoal = motionAutoLevelGoal;}
public float getMotionAutoLevelGoalPadding() {return motionAutoLevelGoalPadding;}
public void setMotionAutoLevelGoalPadding(float motionAutoLevelGoalPadding) {this.motionAutoLevelGoalPadding = motionAutoLevelGoalPadding;}
public float getMotionAutoLevelMargin() {return motionAutoLevelMargin;}
public void setMotionAutoLevelMargin(float motionAutoLevelMargin) {this.motionAutoLevelMargin = motionAutoLevelMargin;}
public boolean isMotionAutoLevelEnabled() {return motionAutoLevelEnabled;}
public void setMotionAutoLevelEnabled(boolean motionAutoLevelEnabled) {this.motionAutoLevelEnabled = motionAutoLevelEnabled;}
public long getMotionAutoLevelTimeInterval() {return motionAutoLevelTimeInterval;}
public void setMotionAutoLevelTimeInterval(long motionAutoLevelTimeInterval) {this.motionAutoLevelTimeInterval = motionAutoLevelTimeInterval;}
public long getMotionAutoLevelWarmupTime() {return motionAutoLevelWarmupTime;}
public void setMotionAutoLevelWarmupTime(long motionAutoLevelWarmupTime) {this.motionAutoLevelWarmupTime = motionAutoLevelWarmupTime;}
public int getMotionAutoLevelMotionValuesSize() {return motionAutoLevelMotionValuesSize;}
public void setMotionAutoLevelMotionValuesSize(int motionAutoLevelMotionValuesSize) {this.motionAutoLevelMotionValuesSize = motionAutoLevelMotionValuesSize;	}

public boolean isMotionInvert() {return motionInvert;}
public void setMotionInvert(boolean motionInvert) {this.motionInvert = motionInvert;}
public boolean isMotionNoSave() {return motionNoSave;}
public void setMotionNoSave(boolean motionNoSave) {this.motionNoSave = motionNoSave;}

public boolean isMotionDeleteEventsByTime() {return motionDeleteEventsByTime;}
public void setMotionDeleteEventsByTime(boolean motionDeleteEventsByTime) {this.motionDeleteEventsByTime = motionDeleteEventsByTime;}
public boolean isMotionDeleteEventsByNumber() {return motionDeleteEventsByNumber;}
public void setMotionDeleteEventsByNumber(boolean motionDeleteEventsByNumber) {this.motionDeleteEventsByNumber = motionDeleteEventsByNumber;}
public int getMotionDeleteEventsDays() {return motionDeleteEventsDays;}
public void setMotionDeleteEventsDays(int motionDeleteEventsDays) {this.motionDeleteEventsDays = motionDeleteEventsDays;}
public int getMotionDeleteEventsItems() {return motionDeleteEventsItems;}
public void setMotionDeleteEventsItems(int motionDeleteEventsItems) {this.motionDeleteEventsItems = motionDeleteEventsItems;}

public Color getMotionMarkColor() {return motionMarkColor;}
public void setMotionMarkColor(Color motionMarkColor) {	this.motionMarkColor = motionMarkColor;}
public int getMotionSens() {return motionSens;}
public void setMotionSens(int motionSens) {this.motionSens = motionSens;}
public boolean isMotionShowImage() {return motionShowImage;}
public void setMotionShowImage(boolean motionShowImage) {this.motionShowImage = motionShowImage;}
public boolean isMotionShowReferenceImage() {return motionShowReferenceImage;}
public void setMotionShowReferenceImage(boolean motionShowReferenceImage) {	this.motionShowReferenceImage = motionShowReferenceImage; }
public boolean isMotionShowMarkColor() {return motionShowMarkColor;}
public void setMotionShowMarkColor(boolean motionShowMarkColor) {this.motionShowMarkColor = motionShowMarkColor;}
public int getMotionTol() {return motionTol;}
public void setMotionTol(int motionTol) {this.motionTol = motionTol;}
public boolean isMotionUseSmallArea() {return motionUseSmallArea;}
public void setMotionUseSmallArea(boolean motionUseSmallArea) {this.motionUseSmallArea = motionUseSmallArea;}

public Point getPos_motion() {return pos_motion;}
public void setPos_motion(Point pos_motion) {this.pos_motion = pos_motion;}

public boolean isMotionEmailAction() {return motionEmailAction;}
public void setMotionEmailAction(boolean motionEmailAction) {this.motionEmailAction = motionEmailAction;}
public boolean isMotionExeAction() {	return motionExeAction;}
public void setMotionExeAction(boolean motionExeAction) {this.motionExeAction = motionExeAction;}
public boolean isMotionFileAction() {return motionFileAction;}
public void setMotionFileAction(boolean motionFileAction) {this.motionFileAction = motionFileAction;}
public boolean isMotionVideoAction() {return motionVideoAction;}
public void setMotionVideoAction(boolean motionVideoAction) {this.motionVideoAction = motionVideoAction;}
public boolean isMotionFtpAction() {return motionFtpAction;}
public void setMotionFtpAction(boolean motionFtpAction) {this.motionFtpAction = motionFtpAction;}
public boolean isMotionSoundAction() {return motionSoundAction;}
public void setMotionSoundAction(boolean motionSoundAction) {this.motionSoundAction = motionSoundAction;}
public String getMotionSoundFile() {return motionSoundFile;}
public void setMotionSoundFile(String motionSoundFile) {this.motionSoundFile = motionSoundFile;}
public boolean isMotionSoundFlood() {return motionSoundFlood;}
public void setMotionSoundFlood(boolean motionSoundFlood) {this.motionSoundFlood = motionSoundFlood;}
public int getMotionSoundFloodInt() {return motionSoundFloodInt;}
public void setMotionSoundFloodInt(int motionSoundFloodInt) {this.motionSoundFloodInt = motionSoundFloodInt;}
public String getMotionExeFile() {return motionExeFile;}
public void setMotionExeFile(String motionExeFile) {this.motionExeFile = motionExeFile;}
public boolean isMotionExeFlood() {return motionExeFlood;}
public void setMotionExeFlood(boolean motionExeFlood) {this.motionExeFlood = motionExeFlood;}
public int getMotionExeFloodInt() {return motionExeFloodInt;}
public void setMotionExeFloodInt(int motionExeFloodInt) {this.motionExeFloodInt = motionExeFloodInt;}
public boolean isS_motion_o() {return s_motion_o;}
public void setS_motion_o(boolean s_motion_o) {this.s_motion_o = s_motion_o;}

public boolean isMotionFileArray() {return motionFileArray;}
public void setMotionFileArray(boolean motionFileArray) {this.motionFileArray = motionFileArray;}
public String getMotionFileFile() {return motionFileFile;}
public void setMotionFileFile(String motionFileFile) {this.motionFileFile = motionFileFile;}
public boolean isMotionFileFlood() {return motionFileFlood;	}
public void setMotionFileFlood(boolean motionFileFlood) {this.motionFileFlood = motionFileFlood;}
public int getMotionFileFloodInt() {return motionFileFloodInt;}
public void setMotionFileFloodInt(int motionFileFloodInt) {	this.motionFileFloodInt = motionFileFloodInt;}
public int getMotionFileImgInt() {return motionFileImgInt;}
public void setMotionFileImgInt(int motionFileImgInt) {this.motionFileImgInt = motionFileImgInt;}
public int getMotionFileNumImg() {return motionFileNumImg;}
public void setMotionFileNumImg(int motionFileNumImg) {this.motionFileNumImg = motionFileNumImg;}
public boolean isMotionFileOverlay() {return motionFileOverlay;}
public void setMotionFileOverlay(boolean motionFileOverlay) {this.motionFileOverlay = motionFileOverlay;}
public int getMotionFileQuality() {return motionFileQuality;}
public void setMotionFileQuality(int motionFileQuality) {this.motionFileQuality = motionFileQuality;}
public boolean isMotionFileLimitNumImages() {return motionFileLimitNumImages;}
public void setMotionFileLimitNumImages(boolean motionFileLimitNumImages) {	this.motionFileLimitNumImages = motionFileLimitNumImages;}
public String getMotionVideoFolder() {return motionVideoFolder;}
public void setMotionVideoFolder(String motionVideoFolder) {this.motionVideoFolder = motionVideoFolder;}
public boolean isMotionVideoOverlay() {return motionVideoOverlay;}
public void setMotionVideoOverlay(boolean motionVideoOverlay) {	this.motionVideoOverlay = motionVideoOverlay;}
public int getMotionVideoQuality() {return motionVideoQuality;}
public void setMotionVideoQuality(int motionVideoQuality) {this.motionVideoQuality = motionVideoQuality;}

public boolean isMotionVideoLimitTimeActive() {return motionVideoLimitTimeActive;	}
public void setMotionVideoLimitTimeActive(boolean motionVideoLimitTimeActive) {	this.motionVideoLimitTimeActive = motionVideoLimitTimeActive;}
public boolean isMotionVideoLimitSizeActive() {return motionVideoLimitSizeActive;}
public void setMotionVideoLimitSizeActive(boolean motionVideoLimitSizeActive) {this.motionVideoLimitSizeActive = motionVideoLimitSizeActive;}

public int getMotionVideoLimitTimeDays() {return motionVideoLimitTimeDays;}
public void setMotionVideoLimitTimeDays(int motionVideoLimitTimeDays) {this.motionVideoLimitTimeDays = motionVideoLimitTimeDays;}
public int getMotionVideoLimitSizeGB() {return motionVideoLimitSizeGB;}
public void setMotionVideoLimitSizeGB(int motionVideoLimitSizeGB) {	this.motionVideoLimitSizeGB = motionVideoLimitSizeGB;}

public boolean isMotionFtpArray() {return motionFtpArray;}
public void setMotionFtpArray(boolean motionFtpArray) {this.motionFtpArray = motionFtpArray;}
public String getMotionFtpDir() {return motionFtpDir;}
public void setMotionFtpDir(String motionFtpDir) {this.motionFtpDir = motionFtpDir;}
public String getMotionFtpFilename() {return motionFtpFilename;}
public void setMotionFtpFilename(String motionFtpFilename) {this.motionFtpFilename = motionFtpFilename;}
public boolean isMotionFtpFlood() {	return motionFtpFlood;}
public void setMotionFtpFlood(boolean motionFtpFlood) {this.motionFtpFlood = motionFtpFlood;}
public int getMotionFtpFloodInt() {return motionFtpFloodInt;}
public void setMotionFtpFloodInt(int motionFtpFloodInt) {this.motionFtpFloodInt = motionFtpFloodInt;}
public int getMotionFtpImgInt() {return motionFtpImgInt;}
public void setMotionFtpImgInt(int motionFtpImgInt) {this.motionFtpImgInt = motionFtpImgInt;}
public int getMotionFtpNumImg() {return motionFtpNumImg;}
public void setMotionFtpNumImg(int motionFtpNumImg) {this.motionFtpNumImg = motionFtpNumImg;}
public boolean isMotionFtpOverlay() {return motionFtpOverlay;}
public void setMotionFtpOverlay(boolean motionFtpOverlay) {this.motionFtpOverlay = motionFtpOverlay;}
public String getMotionFtpPass() {return motionFtpPass;}
public void setMotionFtpPass(String motionFtpPass) {this.motionFtpPass = motionFtpPass;}
public int getMotionFtpPort() {	return motionFtpPort;}
public void setMotionFtpPort(int motionFtpPort) {this.motionFtpPort = motionFtpPort;}
public int getMotionFtpQuality() {return motionFtpQuality;}
public void setMotionFtpQuality(int motionFtpQuality) {this.motionFtpQuality = motionFtpQuality;}
public boolean isMotionFtpLimitNumImages() {return motionFtpLimitNumImages;}
public void setMotionFtpLimitNumImages(boolean motionFtpLimitNumImages) {this.motionFtpLimitNumImages = motionFtpLimitNumImages;}
public String getMotionFtpServer() {return motionFtpServer;}
public void setMotionFtpServer(String motionFtpServer) {this.motionFtpServer = motionFtpServer;}
public String getMotionFtpUser() {return motionFtpUser;}
public void setMotionFtpUser(String motionFtpUser) {this.motionFtpUser = motionFtpUser;}


public boolean isMotionEmailArray() {return motionEmailArray;}
public void setMotionEmailArray(boolean motionEmailArray) {	this.motionEmailArray = motionEmailArray;}
public boolean isMotionEmailAttach() {return motionEmailAttach;}
public void setMotionEmailAttach(boolean motionEmailAttach) {this.motionEmailAttach = motionEmailAttach;}
public boolean isMotionEmailFlood() {	return motionEmailFlood;}
public void setMotionEmailFlood(boolean motionEmailFlood) {	this.motionEmailFlood = motionEmailFlood;}
public int getMotionEmailFloodInt() {return motionEmailFloodInt;}
public void setMotionEmailFloodInt(int motionEmailFloodInt) {this.motionEmailFloodInt = motionEmailFloodInt;}
public String getMotionEmailFromAddr() {return motionEmailFromAddr;}
public void setMotionEmailFromAddr(String motionEmailFromAddr) {this.motionEmailFromAddr = motionEmailFromAddr;}
public int getMotionEmailImgInt() {return motionEmailImgInt;}
public void setMotionEmailImgInt(int motionEmailImgInt) {this.motionEmailImgInt = motionEmailImgInt;}
public String getMotionEmailMessage() {return motionEmailMessage;}
public void setMotionEmailMessage(String motionEmailMessage) {this.motionEmailMessage = motionEmailMessage;}
public int getMotionEmailNumImg() {return motionEmailNumImg;}
public void setMotionEmailNumImg(int motionEmailNumImg) {this.motionEmailNumImg = motionEmailNumImg;}
public boolean isMotionEmailOverlay() {return motionEmailOverlay;}
public void setMotionEmailOverlay(boolean motionEmailOverlay) {this.motionEmailOverlay = motionEmailOverlay;}
public String getMotionEmailPass() {return motionEmailPass;}
public void setMotionEmailPass(String motionEmailPass) {this.motionEmailPass = motionEmailPass;}
public boolean isMotionEmailPassReq() {return motionEmailPassReq;}
public void setMotionEmailPassReq(boolean motionEmailPassReq) {	this.motionEmailPassReq = motionEmailPassReq;}
public boolean isMotionEmailSSL() {return motionEmailSSL;}
public void setMotionEmailSSL(boolean motionEmailSSL) {this.motionEmailSSL = motionEmailSSL;}
public int getMotionEmailQuality() {return motionEmailQuality;}
public void setMotionEmailQuality(int motionEmailQuality) {this.motionEmailQuality = motionEmailQuality;}
public boolean isMotionEmailLimitNumImages() {return motionEmailLimitNumImages;}
public void setMotionEmailLimitNumImages(boolean motionEmailLimitNumImages) {this.motionEmailLimitNumImages = motionEmailLimitNumImages;}
public String getMotionEmailServer() {return motionEmailServer;}
public void setMotionEmailServer(String motionEmailServer) {this.motionEmailServer = motionEmailServer;}
public int getMotionEmailServerPort() {return motionEmailServerPort;}
public void setMotionEmailServerPort(int motionEmailServerPort) {this.motionEmailServerPort = motionEmailServerPort;}
public String getMotionEmailSubject() {return motionEmailSubject;}
public void setMotionEmailSubject(String motionEmailSubject) {	this.motionEmailSubject = motionEmailSubject;}
public String getMotionEmailToAddr() {return motionEmailToAddr;}
public void setMotionEmailToAddr(String motionEmailToAddr) {this.motionEmailToAddr = motionEmailToAddr;}
public String getMotionEmailUser() {return motionEmailUser;}
public void setMotionEmailUser(String motionEmailUser) {this.motionEmailUser = motionEmailUser;}
/**
 * The only path that changes the first-run flag. Once it is false and saved, the file carries
 * false.
 */
public boolean isFirstTime() {return firstTime;}
public void setFirstTime(boolean firstTime) {this.firstTime = firstTime;}
public boolean isConIPAtStart() {return conIPAtStart;}
public void setConIPAtStart(boolean conIPAtStart) {this.conIPAtStart = conIPAtStart;}
public boolean isConIPinterval() {return conIPinterval;}
public void setConIPinterval(boolean conIPinterval) {this.conIPinterval = conIPinterval;}
public int getConIPintervalMin() {return conIPintervalMin;}
public void setConIPintervalMin(int conIPintervalMin) {	this.conIPintervalMin = conIPintervalMin; }
public String getConPublicIP() {return conPublicIP;}
public void setConPublicIP(String conPublicIP) {this.conPublicIP = conPublicIP;}
public boolean isConUpnp() {return conUpnp;}
public void setConUpnp(boolean conUpnp) {this.conUpnp = conUpnp;}
/**
 * Plain long and int accessors with no increment method, so counting is read-modify-write by the
 * caller.
 */
public long getMotionEventCount() {return motionEventCount;}
public void setMotionEventCount(long motionEventCount) {this.motionEventCount = motionEventCount;}
public long getMotionEventCountNoReset() {return motionEventCountNoReset;}
public void setMotionEventCountNoReset(long motionEventCountNoReset) {this.motionEventCountNoReset = motionEventCountNoReset;}
public int getMotionEventInfDuration() {return motionEventInfDuration;}
public void setMotionEventInfDuration(int motionEventInfDuration) {this.motionEventInfDuration = motionEventInfDuration;	}
public int getMotionEventInfMotion() {return motionEventInfMotion;}
public void setMotionEventInfMotion(int motionEventInfMotion) {this.motionEventInfMotion = motionEventInfMotion;	}
public String getIpCameraUrl() {return ipCameraUrl;}
public void setIpCameraUrl(String ipCameraUrl) {this.ipCameraUrl = ipCameraUrl;	}
public boolean isIpCameraUsePassword() {return ipCameraUsePassword;	}
public void setIpCameraUsePassword(boolean ipCameraUsePassword) {this.ipCameraUsePassword = ipCameraUsePassword;	}
public String getIpCameraPassword() {return ipCameraPassword;}
public void setIpCameraPassword(String ipCameraPassword) {this.ipCameraPassword = ipCameraPassword;}
public String getIpCameraUsername() {return ipCameraUsername;}
public void setIpCameraUsername(String ipCameraUsername) {this.ipCameraUsername = ipCameraUsername;}
public boolean isFlipHor() {return flipHor;}
public void setFlipHor(boolean flipHor) {this.flipHor = flipHor;	}
public boolean isFlipVer() {return flipVer;}
public void setFlipVer(boolean flipVer) {this.flipVer = flipVer;	}
public boolean isRotate90() {return rotate90;}
public void setRotate90(boolean rotate90) {this.rotate90 = rotate90;}
public boolean isRotate270() {return rotate270;}
public void setRotate270(boolean rotate270) {this.rotate270 = rotate270;}
public boolean isKeepAspectRatio() {return keepAspectRatio;}
public void setKeepAspectRatio(boolean keepAspectRatio) {this.keepAspectRatio = keepAspectRatio;}
public String getImageToMovieOutputFilePath() {return imageToMovieOutputFilePath;}
public void setImageToMovieOutputFilePath(String imageToMovieOutputFilePath) {this.imageToMovieOutputFilePath = imageToMovieOutputFilePath;}
public String getImageToMovieInputFilePath() {return imageToMovieInputFilePath;}
public void setImageToMovieInputFilePath(String imageToMovieInputFilePath) {this.imageToMovieInputFilePath = imageToMovieInputFilePath;}
public int getImageToMovieFps() {return imageToMovieFps;}
public void setImageToMovieFps(int imageToMovieFps) {this.imageToMovieFps = imageToMovieFps;}
public String getCaptureDialogSavePath() {return captureDialogSavePath;}
public void setCaptureDialogSavePath(String captureDialogSavePath) {this.captureDialogSavePath = captureDialogSavePath;}
public String getCaptureDialogPredefinedPath() {return captureDialogPredefinedPath;}
public void setCaptureDialogPredefinedPath(String captureDialogPredefinedPath) {this.captureDialogPredefinedPath = captureDialogPredefinedPath;}
public boolean isCaptureDialogPlaySound() {return captureDialogPlaySound;}
public void setCaptureDialogPlaySound(boolean captureDialogPlaySound) {this.captureDialogPlaySound = captureDialogPlaySound;}
public boolean isCaptureDialogAddOverlay() {return captureDialogAddOverlay;}
public void setCaptureDialogAddOverlay(boolean captureDialogAddOverlay) {this.captureDialogAddOverlay = captureDialogAddOverlay;}
public boolean isCaptureDialogOpenImage() {	return captureDialogOpenImage;}
public void setCaptureDialogOpenImage(boolean captureDialogOpenImage) {	this.captureDialogOpenImage = captureDialogOpenImage;}
public int getCaptureDialogImageQuality() {	return captureDialogImageQuality;}
public void setCaptureDialogImageQuality(int captureDialogImageQuality) {this.captureDialogImageQuality = captureDialogImageQuality;}

public boolean isBorderVisibleOnPreviewWindow() {return borderVisibleOnPreviewWindow;}
public void setBorderVisibleOnPreviewWindow(boolean borderVisibleOnPreviewWindow) {	this.borderVisibleOnPreviewWindow = borderVisibleOnPreviewWindow;}
public boolean isOverlayVisibleInPreviewWindow() {return overlayVisibleInPreviewWindow;}
public void setOverlayVisibleInPreviewWindow(boolean overlayVisibleInPreviewWindow) {this.overlayVisibleInPreviewWindow = overlayVisibleInPreviewWindow;}
public int getPreviewFps() {return previewFps;}
public void setPreviewFps(int previewFps) {	this.previewFps = previewFps;}
public int getGuiLookAndFeel() {return guiLookAndFeel;}
public void setGuiLookAndFeel(int guiLookAndFeel) {this.guiLookAndFeel = guiLookAndFeel;}
public int getGuiDefaultFontModifier() {	return guiDefaultFontModifier;}
public void setGuiDefaultFontModifier(int guiDefaultFontModifier) {	this.guiDefaultFontModifier = guiDefaultFontModifier;}

/**
 * Writes this bean to path + "dordalix_settings.xml". The path is joined by plain string
 * concatenation, so it must end with a separator. An empty path writes to the current working
 * directory.
 */
public int savetoXML(String path){
	
	// Any exception from opening the file or encoding that reaches this block makes the method
	// return -1.
	try {
		// FileOutputStream creates the file or truncates an existing one. If the folder in path
		// does not exist, it throws FileNotFoundException and the method returns -1 before
		// anything is written.
		XMLEncoder e = new XMLEncoder(new FileOutputStream(path + "dordalix_settings.xml"));

	    // Fetches the delegate the encoder already resolves for this class and registers it for
	    // SettingsHolder, so the bean is written property by property through its accessor pairs.
	    PersistenceDelegate settingsDelegate = e.getPersistenceDelegate( SettingsHolder.class );
	    e.setPersistenceDelegate( SettingsHolder.class, settingsDelegate );

		// Writes only the properties whose values differ from a freshly constructed instance.
		// Errors raised while encoding single properties go to the encoder's exception listener,
		// which by default prints them and continues, so they do not reach the catch below.
		e.writeObject(this);
		// XMLEncoder buffers its output until close, which writes the closing tags, flushes and
		// closes the file stream. Without this call the file would be left incomplete and still
		// open.
		e.close();
		// Reached only after close returns, so the message appears only once the file has been
		// written.
		System.out.println("Saved: " + path + "dordalix_settings.xml");
		}
	 catch(Exception ee) {ee.printStackTrace(); return -1;}
// 0 on success, -1 when the file could not be written.
return 0;
	}

}
