package app.core.utilities;

import app.core.paths.actions.Action;
import app.core.paths.actions.ActionFactory;

import java.util.ArrayList;

/**
 * The selected actions of an action list, and the actions copied from one list
 * to paste into another.
 */
public final class ClipboardUtils {

	private static final ClipboardUtils instance = new ClipboardUtils();

	private ArrayList<Action> list = new ArrayList<>();
	private final ArrayList<String> copied = new ArrayList<>();

	public static ClipboardUtils getInstance() {
		return instance;
	}

	public void toggle(ArrayList<Action> actions, Action action) {
		if (list != actions) {
			clear();
			list = actions;
		}
		action.setSelected(!action.isSelected());
	}

	public void selectAll(ArrayList<Action> actions) {
		list = actions;
		for (Action action : actions) {
			action.setSelected(true);
		}
	}

	public void clear() {
		for (Action action : list) {
			action.setSelected(false);
		}
	}

	public int getSelectionCount() {
		return (int) list.stream().filter(Action::isSelected).count();
	}

	public void deleteSelected(ArrayList<Action> actions) {
		actions.removeIf(Action::isSelected);
	}

	public void copySelection() {
		copied.clear();
		for (Action action : list) {
			if (action.isSelected()) {
				copied.add(action.toJson().toString());
			}
		}
	}

	public void paste(ArrayList<Action> actions, int index) {
		int at = Math.min(index, actions.size());
		for (String json : copied) {
			Action action = ActionFactory.fromJson(new org.json.JSONObject(json));
			if (action != null) {
				actions.add(at++, action);
			}
		}
	}

}
