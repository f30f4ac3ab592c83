package app.core.paths.actions;

import app.core.model.ActionContext;
import app.core.paths.OptionRow;
import app.core.theme.ColorSchemes;

import java.awt.Color;
import java.util.HashMap;
import java.util.LinkedHashSet;

import javafx.scene.layout.Pane;

import org.json.JSONObject;

/**
 * The base of every action. Its properties are the fixed parameters of its
 * type (kActionType, kName, kMN menu name, kCI category, kColorIndex, kIsEvent,
 * kISC compact...) and the values the user sets, which start at their
 * default (putDefault) and are saved with the button.
 */
public abstract class Action {

	private final HashMap<String, Object> properties = new HashMap<>();
	private final LinkedHashSet<String> values = new LinkedHashSet<>();
	private boolean selected;

	public final void putProperty(String key, Object value) {
		properties.put(key, value);
	}

	public final void putDefault(String key, Object value) {
		properties.put(key, value);
		values.add(key);
	}

	public final Object getProperty(String key) {
		return properties.get(key);
	}

	public final void setProperty(String key, Object value) {
		properties.put(key, value);
		values.add(key);
	}

	public void perform(ActionContext context) {
	}

	/**
	 * The action's row in an editor; this one shows its name and summary.
	 */
	public Pane buildPane(int x, int y, int width, int height, int flags) {
		OptionRow row = new OptionRow(this);
		row.addStyledLabel(1, getName(), false);
		row.addLabel(3, getSummary());
		return row;
	}

	public String getActionType() {
		return (String) getProperty("kActionType");
	}

	public String getName() {
		Object name = getProperty("kMN");
		return name == null ? getTypeLabel() : (String) name;
	}

	/**
	 * The category of the catalogue; an action that names none is a utility.
	 */
	public int getCategory() {
		Object category = getProperty("kCI");
		return category == null ? 5 : (Integer) category;
	}

	public boolean isEvent() {
		return Boolean.TRUE.equals(getProperty("kIsEvent"));
	}

	/**
	 * True for an event that this value of this state fires.
	 */
	public boolean firesOn(String stateId, String value) {
		return false;
	}

	public boolean isCompact() {
		return Boolean.TRUE.equals(getProperty("kISC"));
	}

	public boolean isExecutable() {
		return true;
	}

	public boolean isEditable() {
		return true;
	}

	public boolean isActive() {
		return true;
	}

	public String getTypeLabel() {
		return getActionType();
	}

	public String getSummary() {
		return getName();
	}

	public String getDescription() {
		return getSummary();
	}

	public Color getBackgroundColor() {
		Object index = getProperty("kColorIndex");
		return ColorSchemes.current.getColor(index == null ? 0 : (Integer) index);
	}

	public Color getForegroundColor() {
		Object index = getProperty("kColorIndex");
		return ColorSchemes.current.getAltColor(index == null ? 0 : (Integer) index);
	}

	/**
	 * The value a slider or a device sends to the action.
	 */
	public void setValue(int value) {
		putProperty("kValue", value);
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * The action as saved: its type under KEY_TYPE and the values the user set.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		json.put("KEY_TYPE", getActionType());
		for (String key : values) {
			json.put(key, getProperty(key));
		}
		return json;
	}

	public String toJsonString() {
		return toJson().toString();
	}

	public void fromJson(String jsonText) {
		JSONObject json = new JSONObject(jsonText);
		for (String key : values.toArray(new String[0])) {
			if (json.has(key)) {
				setProperty(key, json.get(key));
			}
		}
	}

}
