package app.util;

import app.core.logging.LogManager;
import app.core.paths.AppPaths;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

/**
 * Settings such as "beta" and the addresses of outside servers, kept in
 * config.properties in the data folder.
 */
public final class Config {

	private static Config instance;

	private final File file = new File(AppPaths.getDirectory(), "config.properties");
	private final Properties values = new Properties();

	private Config() {
		if (file.exists()) {
			try (FileReader reader = new FileReader(file)) {
				values.load(reader);
			} catch (IOException e) {
				LogManager.getInstance().logError("Could not read the settings: " + e.getMessage());
			}
		}
	}

	public static synchronized Config getInstance() {
		if (instance == null) {
			instance = new Config();
		}
		return instance;
	}

	public String get(String key, String def) {
		return values.getProperty(key, def);
	}

	void set(String key, String value) {
		values.setProperty(key, value);
	}

	public void save() {
		try (FileWriter writer = new FileWriter(file)) {
			values.store(writer, null);
		} catch (IOException e) {
			LogManager.getInstance().logError("Could not save the settings: " + e.getMessage());
		}
	}

}
