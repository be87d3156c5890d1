package dordalix;

import java.util.HashMap;

public class Constants {

	/**
	 * These paths are relative and are joined to a base path by plain concatenation.
	 */
	public static final String PATH_SETTINGS_FILE = "dordalix_settings.xml";
	
	public static final String PATH_BAN_LIST_FILE = "banlist.dat";
	/**
	 * Backslash separators tie these paths to Windows.
	 */
	public static final String PATH_LOG_FILE = "logs\\log{logNR}.txt";
	public static final String PATH_VERSION_FILE = "ver.dat";
	public static final String PATH_VERSION_FILE_TMP = "tmp\\ver.dat";
	public static final String PATH_PASS_FILE = "pass.dat";
	public static final String PATH_MOTION_DIR = "motion";
	public static final String PATH_MOTION_EVENT_LIST_FILE = "motion\\EventList.xml";
	public static final String PATH_MOTION_EVENT_LIST_FILE_BIN = "motion\\EventList.bin";
	public static final String PATH_DLL_DSJ_X64 = "dsj_x64.dll";

	/**
	 * Keep-awake limit in seconds.
	 */
	public static final int KEEP_AWAKE_LIMIT_SECONDS = 30;
	/**
	 * Preview Java Applet stream type
	 */
	public static final int STREAM_TYPE_JA = 0;
	/**
	 * Preview JavaScript stream type
	 */
	public static final int STREAM_TYPE_JS = 1;
	/**
	 * Preview Windows Media stream type
	 */
	public static final int STREAM_TYPE_WMP = 2;
	/**
	 * Preview Motion JPeg (MJPeg) stream type
	 */
	public static final int STREAM_TYPE_MJPEG = 3;
	/**
	 * A map of stream type Id to String name.
	 */
	public static HashMap<Integer, String > STREAM_TYPE_MAP = new HashMap<Integer, String>();
	
	static{
		// Filled once at class load. It maps stream type ids 0 to 3 to display names.
		STREAM_TYPE_MAP.put(STREAM_TYPE_JS,"JavaScript");
		STREAM_TYPE_MAP.put(STREAM_TYPE_JA,"Java Applet");
		STREAM_TYPE_MAP.put(STREAM_TYPE_WMP,"Windows Media");
		STREAM_TYPE_MAP.put(STREAM_TYPE_MJPEG,"MJPEG");
	}

}
