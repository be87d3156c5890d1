// Stand-in for the Windows-only capture library (a device driver layer that can't be had here):
// environment calls. There is no native library to load and no licence logic: the calls do
// nothing and the info texts say what runs.
package de.humatic.dsj;

public class DSEnvironment {
	public static void setDLLPath(String path) {
	}

	public static void unlockDLL(String licensee, long a, long b, long c) {
	}

	public static String getVersionInfo() {
		return "Capture stand-in (no native library)";
	}

	public static String getSystemInfo(boolean full) {
		return System.getProperty("os.name") + " " + System.getProperty("os.version") + ", Java " + System.getProperty("java.version");
	}
}
