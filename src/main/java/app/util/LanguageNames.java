package app.util;

import java.util.Locale;
import java.util.Map;

/**
 * The languages the program speaks, by the names the language step shows
 * them under, and the message keys of how much of each is translated.
 */
public final class LanguageNames {

	public static final String NL_TRANSLATED = "LanguageNames.nl_translated";
	public static final String FR_TRANSLATED = "LanguageNames.fr_translated";
	public static final String ES_TRANSLATED = "LanguageNames.es_translated";
	public static final String DE_TRANSLATED = "LanguageNames.de_translated";
	public static final String PT_TRANSLATED = "LanguageNames.pt_translated";
	public static final String TR_TRANSLATED = "LanguageNames.tr_translated";

	private static final Map<String, Locale> locales = Map.of("Nederlands", Locale.forLanguageTag("nl-NL"),
			"English", Locale.forLanguageTag("en"), "Francais", Locale.forLanguageTag("fr-FR"),
			"Espanol", Locale.forLanguageTag("es-ES"), "Deutsch", Locale.forLanguageTag("de-DE"),
			"Português", Locale.forLanguageTag("pt-PT"), "Türkçe", Locale.forLanguageTag("tr-TR"));

	/**
	 * The language with this name; English for a name that is not known.
	 */
	public static Locale fromDisplayName(String displayName) {
		return displayName == null ? Locale.ENGLISH : locales.getOrDefault(displayName, Locale.ENGLISH);
	}

	public static Locale getLocale(String displayName) {
		return fromDisplayName(displayName);
	}

}
