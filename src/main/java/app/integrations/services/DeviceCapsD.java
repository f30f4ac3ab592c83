package app.integrations.services;

import app.core.utilities.Pref;

/**
 * The services integration: whether the user has it on.
 */
public final class DeviceCapsD {

	public static boolean isEnabled() {
		return Pref.getInstance().isIntegrationEnabled("services");
	}

}
