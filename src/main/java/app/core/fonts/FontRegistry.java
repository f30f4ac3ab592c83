/*
 * Keeps a static table of bundled fonts keyed by display name and answers lookups on it. Both
 * lookups scan every entry and compare keys ignoring case, so "roboto slab" finds "Roboto Slab".
 * When nothing matches, getFamilyName falls back to the family "Roboto" and findFont returns null.
 * listNames supplies "Default" followed by every key.
 */
package app.core.fonts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Some common fonts, looked up by their display name.
 */
public final class FontRegistry {
	
	/**
	 * Filled once by the static block below; keys are display names, and each value carries the
	 * family name used to create fonts.
	 */
	private static HashMap<String, FontInfo> FONTS = new HashMap<>();
	
	static {
		
		FONTS.put("Abril", new FontInfo("Abril", "Abril Fatface", "AbrilFatfaceRegular.ttf"));
		FONTS.put("Crimson", new FontInfo("Crimson", "Crimson Text", "CrimsonTextRegular.ttf"));
		FONTS.put("Dancing", new FontInfo("Dancing", "Dancing Script", "DancingScriptBold.ttf"));
		FONTS.put("Indie Flower", new FontInfo("Indie Flower", "Indie Flower", "IndieFlowerRegular.ttf"));
		FONTS.put("Open Sans", new FontInfo("Open Sans", "Open Sans Condensed Light", "OpenSansCondensedLight.ttf"));
		FONTS.put("Quicksand", new FontInfo("Quicksand", "Quicksand", "QuicksandRegular.ttf"));
		FONTS.put("Roboto Slab", new FontInfo("Roboto Slab", "Roboto Slab", "RobotoSlabRegular.ttf"));
		FONTS.put("Saira", new FontInfo("Saira", "Saira ExtraCondensed SemiBold", "SairaExtraCondensedSemiBold.ttf"));
		FONTS.put("Shadows Into Light", new FontInfo("Shadows Into Light", "Shadows Into Light", "ShadowsIntoLightRegular.ttf"));
		FONTS.put("Syne Mono", new FontInfo("Syne Mono", "Syne Mono", "SyneMonoRegular.ttf"));
		
	}
	
	/**
	 * Finds a font and provides its family name.
	 * @return The family name, or Roboto if not found
	 */
	public static String getFamilyName(String key) {
		
		// A linear scan instead of get() lets the match ignore case; a null key never matches,
		// since equalsIgnoreCase returns false for null.
		for(Map.Entry<String, FontInfo> entry : FONTS.entrySet()) {
			
			String k = entry.getKey();
			if(k.equalsIgnoreCase(key)) {
				return entry.getValue().getFamily();
			}
			
		}
		
		return "Roboto";
		
	}
	
	public static ArrayList<String> listNames() {
		
		ArrayList<String> result = new ArrayList<>();
		// "Default" always comes first; the remaining names follow HashMap iteration order, not
		// the order in which they were put.
		result.add("Default");
		
		for(String val : FONTS.keySet()) {
			result.add(val);
		}
		
		return result;
		
	}
	
	public static FontInfo findFont(String key) {
		
		for(Map.Entry<String, FontInfo> entry : FONTS.entrySet()) {
			
			String k = entry.getKey();
			if(k.equalsIgnoreCase(key)) {
				return entry.getValue();
			}
			
		}
		
		return null;
		
	}
	
}
