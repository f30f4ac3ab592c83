package app.core.paths;

import java.io.File;
import java.util.UUID;

/**
 * The data folder and its sub folders. The system property "app.dataDir"
 * moves the data folder elsewhere.
 */
public final class AppPaths {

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

	public static String getIconPackDirectory() {
		return folder("iconpacks");
	}

	public static String getSnapshotDirectory() {
		return folder("snapshots");
	}

	public static String generateId() {
		return UUID.randomUUID().toString();
	}

}
