package app.integrations.services;

import app.core.utilities.Pref;
import app.util.Config;

/**
 * The services integration: whether the user has it on.
 */
public final class ServicesIntegration {

	public static boolean isEnabled() {
		return Pref.getInstance().isIntegrationEnabled("services");
	}

	public static String getLocation() {
		return Config.getInstance().get("services.location", "http://127.0.0.1/");
	}

}
