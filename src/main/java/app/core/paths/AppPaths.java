package app.core.paths;

import java.io.File;
import java.util.UUID;

/**
 * The data folder and its sub folders. The system property "app.dataDir"
 * moves the data folder elsewhere.
 */
public final class AppPaths {

	public static final String MAIN_PAGE_FILE = File.separator + "(main).tml";

	public static String getDirectory() {
		File dir = new File(System.getProperty("app.dataDir", System.getProperty("user.home") + File.separator + ".controldeck"));
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	private static String folder(String name) {
		File dir = new File(getDirectory(), name);
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	public static String getPagesPath() {
		return folder("pages");
	}

	public static String getPagesDirectory() {
		return getPagesPath();
	}

	public static String getPagesDir() {
		return getPagesPath();
	}

	public static String getImageDirectory() {
		return folder("images");
	}

	public static String getImagesDirectory() {
		return getImageDirectory();
	}

	public static String getImagesDir() {
		return getImageDirectory();
	}

	public static String getDataFolder() {
		return getDirectory();
	}

	/**
	 * Backups stand beside the data folder, as a restore replaces the data folder.
	 */
	public static String getBackupDirectory() {
		File dir = new File(getDirectory() + "_backups");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static String getPluginFolder() {
		return folder("plugins");
	}

	public static String getIconPackDirectory() {
		return folder("iconpacks");
	}

	public static String getSnapshotDirectory() {
		return folder("snapshots");
	}

	public static String getSnapshotDir() {
		return getSnapshotDirectory();
	}

	public static String getScreenshotDirectory() {
		return getSnapshotDirectory();
	}

	public static String generateId() {
		return UUID.randomUUID().toString();
	}

}
