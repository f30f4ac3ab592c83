package app.integrations.hardware;

import app.core.utilities.Pref;

/**
 * The hardware integration: whether the user has it on.
 */
public final class HardwareIntegration {

	public static boolean isEnabled() {
		return Pref.getInstance().isIntegrationEnabled("hardware");
	}

}
