package app.util;

/**
 * Lets a test set a setting of config.properties, such as the Photoshop port.
 */
public final class TestConfig {

	public static void set(String key, String value) {
		Config.getInstance().set(key, value);
	}

}
