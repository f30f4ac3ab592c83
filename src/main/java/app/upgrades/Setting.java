package app.upgrades;

import java.util.ArrayList;

/**
 * One setting of an upgrade option: a "color", an "int" from min to max, or a
 * "choice" of texts.
 */
public final class Setting {

	private final String key;
	private final String type;
	private final String label;
	private int min;
	private int max;
	private ArrayList<String> choices = new ArrayList<>();
	private String def;

	public Setting(String key, String type, String label) {
		this.key = key;
		this.type = type;
		this.label = label;
	}

	public Setting(String key, String type, String label, int min, int max) {
		this(key, type, label);
		this.min = min;
		this.max = max;
	}

	public Setting(String key, String type, String label, ArrayList<String> choices, String def) {
		this(key, type, label);
		this.choices = choices;
		this.def = def;
	}

}
