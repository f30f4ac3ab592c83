package app.frames;

import app.core.paths.actions.Action;

import java.util.ArrayList;

import javafx.stage.Stage;

/**
 * The editor of a named action list.
 */
public final class ActionDialog extends Stage {

	final ArrayList<Action> actions = new ArrayList<>();

	public void addAction(Action action) {
		actions.add(action);
	}

}
