package app.integrations.hue.actions;

import app.core.alerts.Alerts;
import app.hue.ui.AddHueAlertStage;

import org.json.JSONObject;

/**
 * Lets a Philips Hue light, room or zone flash: "Active" is the bridge's
 * long alert (lselect), "None" stops it.
 */
public class HueAlertAction extends HueActionBase {

	static {
		Alerts.registerEditor("HUE_ALERT", (action, owner) -> open(new AddHueAlertStage(owner, null), owner, action, dialog -> dialog.loadAction(action)));
	}

	public HueAlertAction() {
		super("HUE_ALERT", "AddHueAlertActionStage.Title");
		putDefault("effect", "None");
	}

	@Override
	protected JSONObject getState() {
		return new JSONObject().put("alert", "Active".equalsIgnoreCase(getEffect()) ? "lselect" : "none");
	}

	public void setEffect(String effect) {
		setProperty("effect", effect);
	}

	public String getEffect() {
		return (String) getProperty("effect");
	}

}
