package app.variable;

import app.core.logging.LogManager;
import app.core.paths.OptionRow;
import app.core.paths.actions.Action;

import java.util.ArrayList;

import javafx.scene.layout.Pane;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An event a plugin declares: it fires when the plugin's state (valueStateId)
 * takes the value chosen on the button.
 */
public final class PluginEvent extends Action {

	private final ArrayList<String> choices = new ArrayList<>();

	public static PluginEvent parse(JSONObject json, String pluginId) {
		if (!json.has("id") || !json.has("valueStateId")) {
			LogManager.getInstance().logSourceError("Plugin System", "Missing Data: an event needs an id and a valueStateId");
			return null;
		}
		PluginEvent event = new PluginEvent();
		event.putProperty("kActionType", json.getString("id"));
		event.putProperty("kMN", json.optString("name", json.getString("id")));
		event.putProperty("kCI", -1);
		event.putProperty("kColorIndex", 9);
		event.putProperty("kIsEvent", true);
		event.putProperty("kPluginId", pluginId);
		event.putProperty("kStateId", json.getString("valueStateId"));
		JSONArray values = json.optJSONArray("valueChoices", new JSONArray());
		for (int i = 0; i < values.length(); i++) {
			event.choices.add(values.getString(i));
		}
		event.putDefault("kStateValue", event.choices.isEmpty() ? "" : event.choices.get(0));
		return event;
	}

	@Override
	public boolean firesOn(String stateId, String value) {
		return getProperty("kStateId").equals(stateId) && getProperty("kStateValue").equals(value);
	}

	@Override
	public Pane buildPane(int x, int y, int width, int height, int flags) {
		OptionRow row = new OptionRow(this);
		row.addStyledLabel(1, getName(), false);
		row.addComboBox(3, (String) getProperty("kStateValue"), choices, v -> setProperty("kStateValue", v));
		return row;
	}

}
