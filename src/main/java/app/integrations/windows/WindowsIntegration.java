package app.integrations.windows;

import app.core.utilities.Pref;

/**
 * The Windows integration: whether the user has it on.
 */
public final class WindowsIntegration {

	private static final WindowsIntegration instance = new WindowsIntegration();

	public static WindowsIntegration getInstance() {
		return instance;
	}

	public static boolean isEnabled() {
		return Pref.getInstance().isIntegrationEnabled("windows");
	}

}
