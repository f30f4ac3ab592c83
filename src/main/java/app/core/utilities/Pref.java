package app.core.utilities;

import app.core.paths.AppPaths;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's preferences, kept in preferences.json in the data folder.
 */
public final class Pref {

	private static Pref instance;

	private final File file = new File(AppPaths.getDirectory(), "preferences.json");
	private JSONObject values = new JSONObject();

	private Pref() {
		try {
			if (file.exists()) {
				values = new JSONObject(Files.readString(file.toPath(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			System.err.println("Could not read the preferences: " + e.getMessage());
		}
	}

	public static synchronized Pref getInstance() {
		if (instance == null) {
			instance = new Pref();
		}
		return instance;
	}

	synchronized void set(String key, Object value) {
		values.put(key, value);
		try {
			Files.writeString(file.toPath(), values.toString(2), StandardCharsets.UTF_8);
		} catch (IOException e) {
			System.err.println("Could not save the preferences: " + e.getMessage());
		}
	}

	public String getLanguage() {
		return values.optString("language", "en");
	}

	public void setLanguage(String languageTag) {
		set("language", languageTag);
	}

	public boolean isShowOnboarding() {
		return values.optBoolean("showOnboarding", true);
	}

	public void setShowOnboarding(boolean show) {
		set("showOnboarding", show);
	}

	public boolean isCreateBackButtons() {
		return values.optBoolean("createBackButtons", false);
	}

	public void setCreateBackButtons(boolean create) {
		set("createBackButtons", create);
	}

	public int getPort() {
		return values.optInt("port", 12136);
	}

	public int getSecondPort() {
		return values.optInt("secondPort", 0);
	}

	public boolean isCloseHintShown() {
		return values.optBoolean("closeHint", true);
	}

	public void setCloseHintShown(boolean show) {
		set("closeHint", show);
	}

	public JSONObject getWindowSettings(String key) {
		JSONObject settings = values.optJSONObject("window." + key);
		return settings == null ? new JSONObject() : settings;
	}

	public void setWindowSettings(String key, JSONObject settings) {
		set("window." + key, settings);
	}

	/**
	 * Is the upgrade with this id owned? Upgrades are bought on the mobile app;
	 * the desktop only reads the flag.
	 */
	public boolean isEnabled(int upgradeId) {
		return values.optBoolean("upgrade." + upgradeId, false);
	}

	/**
	 * 2 switches the device to the page being edited.
	 */
	public int getPageNavigationMode() {
		return values.optInt("pageNavigationMode", 0);
	}

	public String getPageName() {
		return values.optString("pageName", "(main)");
	}

	public int getPanelWidth() {
		return values.optInt("panelWidth", 250);
	}

	public void setPanelWidth(int width) {
		set("panelWidth", width);
	}

	/**
	 * The names of the hidden categories, comma-separated.
	 */
	public String getHiddenActionCategories() {
		return values.optString("hiddenActionCategories", "");
	}

	public void setHiddenActionCategories(String names) {
		set("hiddenActionCategories", names);
	}

	public String getHiddenConnectorCategories() {
		return values.optString("hiddenConnectorCategories", "");
	}

	public void setHiddenConnectorCategories(String names) {
		set("hiddenConnectorCategories", names);
	}

	public boolean isCategoryExpanded(int panelType, String category) {
		return values.optBoolean("expanded." + panelType + "." + category, false);
	}

	public boolean isFavorite(String actionType) {
		return values.optJSONArray("favorites", new JSONArray()).toList().contains(actionType);
	}

	public void addFavorite(String actionType) {
		if (!isFavorite(actionType)) {
			set("favorites", values.optJSONArray("favorites", new JSONArray()).put(actionType));
		}
	}

	public void removeFavorite(String actionType) {
		JSONArray favorites = values.optJSONArray("favorites", new JSONArray());
		JSONArray kept = new JSONArray();
		for (Object favorite : favorites) {
			if (!favorite.equals(actionType)) {
				kept.put(favorite);
			}
		}
		set("favorites", kept);
	}

	public String getImageDirectory() {
		return values.optString("imageDirectory", System.getProperty("user.home"));
	}

	public void setImageDirectory(String directory) {
		set("imageDirectory", directory);
	}

	public String getLastFilePath() {
		return values.optString("lastFilePath", System.getProperty("user.home"));
	}

	public void setLastFilePath(String path) {
		set("lastFilePath", path);
	}

	public void setLastFolderPath(String path) {
		set("lastFolderPath", path);
	}

	public boolean isPluginEnabled(String pluginId) {
		return values.optBoolean("plugin." + pluginId + ".enabled", true);
	}

	public void setPluginEnabled(String pluginId, boolean enabled) {
		set("plugin." + pluginId + ".enabled", enabled);
	}

	/**
	 * Is the integration with this name ("twitter", "windows", ...) on?
	 */
	public boolean isIntegrationEnabled(String name) {
		return values.optBoolean(name + "Enabled", false);
	}

	public void setIntegrationEnabled(String name, boolean enabled) {
		set(name + "Enabled", enabled);
	}

	/**
	 * The random part of the update check's seed.
	 */
	public String getSeed() {
		return values.optString("seed", "");
	}

	public void setSeed(String seed) {
		set("seed", seed);
	}

	/**
	 * How the device connects: "USB" or "WiFi".
	 */
	public String getConnectionMode() {
		return values.optString("connectionMode", "WiFi");
	}

	public int getUsageFlag() {
		return values.optInt("usageFlag", 0);
	}

	/**
	 * The version of the program that last ran, for the What's New window.
	 */
	public String getLastVersion() {
		return values.optString("lastVersion", "");
	}

	public void setLastVersion(String version) {
		set("lastVersion", version);
	}

	public String getScreenName() {
		return values.optString("twitter.screenName", "");
	}

	public void setScreenName(String name) {
		set("twitter.screenName", name);
	}

	public void setAccessToken(String token) {
		set("twitter.accessToken", token);
	}

	public void setAccessTokenSecret(String secret) {
		set("twitter.accessTokenSecret", secret);
	}

	public int getColorScheme() {
		return values.optInt("colorScheme", 1001);
	}

	public int getLogFilterOption() {
		return values.optInt("logFilterOption", 0);
	}

	public void setLogFilterOption(int option) {
		set("logFilterOption", option);
	}

	public String getLogFilterSource() {
		return values.optString("logFilterSource", "All");
	}

	public void setLogFilterSource(String source) {
		set("logFilterSource", source);
	}

	public boolean isLogVerbose() {
		return values.optBoolean("logVerbose", false);
	}

	public void setLogVerbose(boolean verbose) {
		set("logVerbose", verbose);
	}

	/**
	 * True once the scenes of Obvitec Desktop have been read.
	 */
	public boolean isSceneSyncEnabled() {
		return values.optBoolean("sceneSyncEnabled", false);
	}

	public void setSceneSyncEnabled(boolean enabled) {
		set("sceneSyncEnabled", enabled);
	}

}
