package app.photoshop.tools;

import app.core.logging.LogManager;
import app.util.Config;

/**
 * The Photoshop connector.
 */
public final class DeviceCapsE {

	private static final DeviceCapsE instance = new DeviceCapsE();

	public static DeviceCapsE getInstance() {
		return instance;
	}

	public static boolean isEnabled() {
		return Boolean.parseBoolean(Config.getInstance().get("photoshop.enabled", "false"));
	}

	public void send(int id, String script) {
		LogManager.getInstance().logSourceError("Photoshop", "Not connected, script " + id + " not sent");
	}

}
