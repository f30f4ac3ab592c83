/*
 * Receives a saved entry's id, title, chosen action, action list, parent item, time value and
 * queue index from the save handler.
 */
package app.frames;

import app.core.paths.actions.Action;
import app.core.paths.actions.ActionItem;

import java.util.ArrayList;

public interface SaveCallback {
	public void save(int id, String title, Action selectedAction,
			ArrayList<Action> actions, ActionItem itemParent, long time,
			int index);
}
