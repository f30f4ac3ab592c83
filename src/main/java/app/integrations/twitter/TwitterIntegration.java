package app.integrations.twitter;

import app.core.utilities.Pref;

/**
 * The Twitter integration: whether the user has it on.
 */
public final class TwitterIntegration {

	public static boolean isEnabled() {
		return Pref.getInstance().isIntegrationEnabled("twitter");
	}

	/**
	 * Turns Twitter on once its account is kept in Pref.
	 */
	public static void save() {
		Pref.getInstance().setIntegrationEnabled("twitter", true);
	}

	public static void clear() {
		Pref.getInstance().setAccessToken("");
		Pref.getInstance().setAccessTokenSecret("");
		Pref.getInstance().setScreenName("");
		Pref.getInstance().setIntegrationEnabled("twitter", false);
	}

}
