package app.util;

/**
 * Operating system checks.
 */
public final class FeatureFlags {

	private static String os = System.getProperty("os.name", "").toLowerCase();

	/**
	 * Reads the operating system again.
	 */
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

	public static boolean isLinux() {
		return os.startsWith("linux");
	}

}
