package app.core.settings;

import app.common.Session2;
import app.core.model.StateMessage;
import app.util.EventBus;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The states that actions read and write, such as the current Photoshop tool.
 */
public final class Settings {

	private static final Settings instance = new Settings();

	private final ConcurrentHashMap<String, Setting> states = new ConcurrentHashMap<>();

	public static Settings getInstance() {
		return instance;
	}

	/**
	 * The state with this id, or null while it has never been set.
	 */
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

	public Collection<Setting> getStates() {
		return states.values();
	}

}
