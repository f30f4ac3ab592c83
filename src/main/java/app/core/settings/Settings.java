package app.core.settings;

import app.common.Session2;
import app.core.logging.LogManager;
import app.core.paths.AppPaths;
import app.core.state.PluginState;
import app.core.model.StateMessage;
import app.util.EventBus;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The states that actions read and write, such as the current Photoshop tool.
 */
public final class Settings {

	private static final Settings instance = new Settings();

	private final ConcurrentHashMap<String, Setting> states = new ConcurrentHashMap<>();
	private final File file = new File(AppPaths.getDirectory(), "states.json");

	private Settings() {
		try {
			if (file.exists()) {
				JSONObject json = new JSONObject(Files.readString(file.toPath(), StandardCharsets.UTF_8));
				for (String id : json.keySet()) {
					states.put(id, new Setting(id, json.get(id)));
				}
			}
		} catch (IOException | JSONException e) {
			LogManager.getInstance().logSourceError("State System", "Could not read the states: " + e.getMessage());
		}
	}

	public static Settings getInstance() {
		return instance;
	}

	public Setting getSetting(String id) {
		return states.get(id);
	}

	public Setting getState(String id) {
		return getSetting(id);
	}

	/**
	 * Sets the state, sends it to the device and posts it on the event bus.
	 */
	public void setSetting(String id, Object value) {
		states.computeIfAbsent(id, k -> new Setting(id, value)).setValue(value);
		Session2.getInstance().sendState(id, value);
		EventBus.getInstance().post(new StateMessage(id, String.valueOf(value)));
	}

	/**
	 * Sets the state; only with notify is it sent to the device and posted.
	 */
	public void setValue(String id, Object value, boolean notify) {
		if (notify) {
			setSetting(id, value);
		} else {
			states.computeIfAbsent(id, k -> new Setting(id, value)).setValue(value);
		}
	}

	public void setState(String id, Object value) {
		setSetting(id, value);
	}

	/**
	 * Adds a plugin's state with its default value, unless it has a value already.
	 */
	public void addState(PluginState state, String defaultValue) {
		states.putIfAbsent(state.id, new Setting(state.id, defaultValue));
	}

	/**
	 * Keeps the states' values in states.json in the data folder.
	 */
	public void saveStates() {
		JSONObject json = new JSONObject();
		for (Setting state : states.values()) {
			json.put(state.getId(), state.getValue());
		}
		try {
			Files.writeString(file.toPath(), json.toString(2), StandardCharsets.UTF_8);
		} catch (IOException e) {
			LogManager.getInstance().logSourceError("State System", "Could not save the states: " + e.getMessage());
		}
	}

	public Collection<Setting> getStates() {
		return states.values();
	}

}
