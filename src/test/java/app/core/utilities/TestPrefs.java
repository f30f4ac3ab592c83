package app.core.utilities;

/**
 * Lets a test set a preference the program only reads, such as an owned upgrade.
 */
public final class TestPrefs {

	public static void set(String key, Object value) {
		Pref.getInstance().set(key, value);
	}

}
