package app.variable;

import app.common.Session2;
import app.core.logging.LogManager;
import app.core.model.ActionContext;
import app.core.paths.OptionRow;
import app.core.paths.actions.Action;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.scene.layout.Pane;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An action, or a connector, a plugin declares: its data fields are its
 * variables; when it runs, the plugin gets its id and the data values.
 */
public final class PluginAction extends Action {

	private static final Pattern SYMBOL = Pattern.compile("\\$\\{value:([^}]*)}");

	private String pluginId;
	private Color background;
	private Color disabled;
	private final ArrayList<Variable> variables = new ArrayList<>();

	public static PluginAction parse(JSONObject json, String pluginId, Color bgColor, Color disColor, boolean connector) {
		if (!json.has("id") || !json.has("name")) {
			LogManager.getInstance().logSourceError("Plugin System", "Missing Data: an action needs an id and a name");
			return null;
		}
		PluginAction action = new PluginAction();
		action.pluginId = pluginId;
		action.background = bgColor;
		action.disabled = disColor;
		action.putProperty("kActionType", json.getString("id"));
		action.putProperty("kMN", json.getString("name"));
		action.putProperty("kCI", -1);
		action.putProperty("kColorIndex", 9);
		action.putProperty("kPluginId", pluginId);
		JSONArray data = json.optJSONArray("data", new JSONArray());
		for (int i = 0; i < data.length(); i++) {
			Variable variable = Variable.parse(data.getJSONObject(i));
			if (variable != null) {
				action.variables.add(variable);
				action.putDefault(variable.getId(), variable.getDefaultValue());
			}
		}
		return action;
	}

	public void initConnector() {
		putDefault("kValue", 0);
	}

	public void setConnector(boolean connector) {
		putProperty("kConnector", connector);
	}

	public void setHoldable(boolean holdable) {
		putProperty("kHoldable", holdable);
	}

	public void setListed(boolean listed) {
		putProperty("kListed", listed);
	}

	@Override
	public boolean isActive() {
		return PluginManager.getInstance().isRunning(pluginId);
	}

	@Override
	public Color getBackgroundColor() {
		return isActive() ? background : disabled;
	}

	/**
	 * Sends the action to its plugin with its data values, the states they name filled in.
	 */
	@Override
	public void perform(ActionContext context) {
		JSONArray data = new JSONArray();
		for (Variable variable : variables) {
			Matcher symbols = SYMBOL.matcher(String.valueOf(getProperty(variable.getId())));
			StringBuilder value = new StringBuilder();
			while (symbols.find()) {
				symbols.appendReplacement(value, Matcher.quoteReplacement(Session2.getInstance().getState(symbols.group(1))));
			}
			symbols.appendTail(value);
			data.put(new JSONObject().put("id", variable.getId()).put("value", value.toString()));
		}
		JSONObject message = new JSONObject().put("type", Boolean.TRUE.equals(getProperty("kConnector")) ? "connectorChange" : "action")
				.put("pluginId", pluginId).put("actionId", getActionType()).put("data", data);
		if (getProperty("kValue") != null) {
			message.put("value", getProperty("kValue"));
		}
		PluginServer.send(pluginId, message);
	}

	/**
	 * A connector sends its new value to its plugin.
	 */
	@Override
	public void setValue(int value) {
		super.setValue(value);
		if (Boolean.TRUE.equals(getProperty("kConnector"))) {
			perform(null);
		}
	}

	@Override
	public Pane buildPane(int x, int y, int width, int height, int flags) {
		OptionRow row = new OptionRow(this);
		row.addStyledLabel(1, getName(), false);
		for (Variable variable : variables) {
			String id = variable.getId();
			String value = String.valueOf(getProperty(id));
			row.addLabel(2, variable.getLabel());
			if (variable instanceof ChoiceVariable) {
				row.addComboBox(3, value, ((ChoiceVariable) variable).getValueChoices(), v -> setProperty(id, v));
			} else if (variable instanceof SwitchVariable) {
				row.addComboBox(3, value, new ArrayList<>(Arrays.asList("On", "Off")), v -> setProperty(id, v));
			} else if (variable instanceof FileVariable) {
				row.addFileInput(3, value, v -> setProperty(id, v));
			} else if (variable instanceof FolderVariable) {
				row.addDirectoryInput(3, value, v -> setProperty(id, v));
			} else if (variable instanceof ColorVariable) {
				row.addColorPicker(3, Color.decode(value.length() >= 7 ? value.substring(0, 7) : "#000000").getRGB(),
						v -> setProperty(id, String.format("#%06XFF", ((Integer) v) & 0xFFFFFF)));
			} else {
				row.addInsertField(3, value, v -> setProperty(id, v));
			}
		}
		return row;
	}

}
