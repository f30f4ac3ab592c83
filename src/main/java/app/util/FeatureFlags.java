package app.util;

public final class FeatureFlags {

	private static String os = System.getProperty("os.name", "").toLowerCase();

	public static void refresh() {
		os = System.getProperty("os.name", "").toLowerCase();
	}

	public static boolean isMac() {
		return os.startsWith("mac");
	}

	public static boolean isMacOs() {
		return isMac();
	}

	public static boolean isWindows() {
		return os.startsWith("windows");
	}

	/**
	 * XSplit and StreamElements run on Windows only.
	 */
	public static boolean isSupported() {
		return isWindows();
	}

	/**
	 * Desktop calls go through the AWT event queue on the Mac and Linux.
	 */
	public static boolean useEventQueue() {
		return isMac() || isLinux();
	}

	public static boolean isLinux() {
		return os.startsWith("linux");
	}

}
