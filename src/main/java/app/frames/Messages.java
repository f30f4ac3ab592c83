package app.frames;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The texts of the program, from the bundle app/frames/messages of the
 * language in use.
 */
public final class Messages {

	public static Locale locale = Locale.ENGLISH;

	// A text missing in the language in use comes from the English bundle, not from the system's language
	private static final ResourceBundle.Control englishFallback = ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT);

	public static String get(String key) {
		try {
			return ResourceBundle.getBundle("app.frames.messages", locale, englishFallback).getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

	public static String getString(String key) {
		return get(key);
	}

}
