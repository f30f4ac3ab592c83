package app.integrations.windows;

import app.core.utilities.Pref;

/**
 * The Windows integration: whether the user has it on.
 */
public final class DeviceCapsF {

	private static final DeviceCapsF instance = new DeviceCapsF();

	public static DeviceCapsF getInstance() {
		return instance;
	}

	public static boolean isEnabled() {
		return Pref.getInstance().isIntegrationEnabled("windows");
	}

}
