package app.upgrades;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * An option of an upgrade; scope 1 is the button borders, 2 the page.
 */
public final class Option {

	private final int id;
	private final String name;
	private final int scope;
	private final ArrayList<Setting> settings = new ArrayList<>();
	private final JSONObject values;

	public Option(int id, String name, int scope) {
		this.id = id;
		this.name = name;
		this.scope = scope;
		this.values = new JSONObject();
	}

	/**
	 * An option with its values as a page file keeps them: optionId and the setting keys.
	 */
	public Option(JSONObject json) {
		this.id = json.optInt("optionId");
		this.name = "";
		this.scope = 1;
		this.values = json;
	}

	public void addSetting(Setting setting) {
		settings.add(setting);
	}

	public int getId() {
		return id;
	}

	public int getInt(String key, int def) {
		return values.optInt(key, def);
	}

	public String getString(String key, String def) {
		return values.optString(key, def);
	}

}
