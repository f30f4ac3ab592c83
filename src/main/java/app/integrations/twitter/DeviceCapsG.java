package app.integrations.twitter;

import app.core.utilities.Pref;

/**
 * The Twitter integration: whether the user has it on.
 */
public final class DeviceCapsG {

	public static boolean isEnabled() {
		return Pref.getInstance().isIntegrationEnabled("twitter");
	}

}
