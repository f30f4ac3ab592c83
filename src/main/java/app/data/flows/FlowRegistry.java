package app.data.flows;

import app.core.logging.LogManager;
import app.core.paths.AppPaths;
import app.core.paths.actions.Action;
import app.core.paths.actions.ActionItem;
import app.frames.SaveCallback;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The named action lists (flows) the user saved, kept in flows.json in the
 * data folder: id, title, time, queue index, parent item type and actions.
 */
public final class FlowRegistry implements SaveCallback {

	private static FlowRegistry instance;

	private final File file = new File(AppPaths.getDirectory(), "flows.json");
	private JSONArray flows = new JSONArray();
	private boolean unread = false;

	private FlowRegistry() {
		try {
			if (file.exists()) {
				flows = new JSONArray(Files.readString(file.toPath(), StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			unread = true;
			LogManager.getInstance().logError("Could not read the flows: " + e.getMessage());
		}
	}

	public static synchronized FlowRegistry getInstance() {
		if (instance == null) {
			instance = new FlowRegistry();
		}
		return instance;
	}

	public boolean exists(String title) {
		for (int i = 0; i < flows.length(); i++) {
			if (flows.getJSONObject(i).getString("title").equals(title)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Stores the list, in place of the one saved under the same id; a flows
	 * file that could not be read is first kept as flows.json.bak.
	 */
	@Override
	public void save(int id, String title, Action selectedAction, ArrayList<Action> actions, ActionItem itemParent,
			long time, int index) {
		JSONArray list = new JSONArray();
		for (Action action : actions) {
			list.put(action.toJson());
		}
		for (int i = flows.length() - 1; i >= 0; i--) {
			if (flows.getJSONObject(i).getInt("id") == id) {
				flows.remove(i);
			}
		}
		flows.put(new JSONObject().put("id", id).put("title", title).put("time", time).put("queue", index)
				.put("parent", itemParent == null ? "" : itemParent.getActionType()).put("actions", list));
		try {
			if (unread) {
				Files.copy(file.toPath(), new File(file.getPath() + ".bak").toPath(), StandardCopyOption.REPLACE_EXISTING);
				unread = false;
			}
			Files.writeString(file.toPath(), flows.toString(2), StandardCharsets.UTF_8);
		} catch (IOException e) {
			LogManager.getInstance().logError("Could not save the flows: " + e.getMessage());
		}
	}

}
