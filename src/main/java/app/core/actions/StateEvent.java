package app.core.actions;

import app.core.paths.OptionRow;
import app.core.paths.actions.Action;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.layout.Pane;

/**
 * The event of a registered state: it fires when the state takes the chosen
 * value, or at each change when the state has no list of values.
 */
public final class StateEvent extends Action {

	private final String stateId;
	private final List<Object> options;

	StateEvent(String id, String name, String stateId, List<Object> options) {
		this.stateId = stateId;
		this.options = options;
		putProperty("kActionType", id);
		putProperty("kMN", name);
		putProperty("kCI", 7); // the Obvitec Desktop category, whose states are registered
		putProperty("kColorIndex", 7);
		putProperty("kIsEvent", true);
		putDefault("value", options.isEmpty() ? "" : String.valueOf(options.get(0)));
	}

	@Override
	public boolean firesOn(String stateId, String value) {
		return this.stateId.equals(stateId) && (options.isEmpty() || getProperty("value").equals(value));
	}

	@Override
	public Pane buildPane(int x, int y, int width, int height, int flags) {
		OptionRow row = new OptionRow(this);
		row.addStyledLabel(1, getName(), false);
		if (!options.isEmpty()) {
			row.addComboBox(3, getProperty("value"), new ArrayList<>(options), value -> setProperty("value", String.valueOf(value)));
		}
		return row;
	}

}
