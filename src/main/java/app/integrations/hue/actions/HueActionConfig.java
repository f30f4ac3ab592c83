package app.integrations.hue.actions;

import app.core.alerts.Alerts;
import app.hue.ui.AddHueEffectStage;

import org.json.JSONObject;

/**
 * Starts or stops an effect ("None", "Colorloop") on a Philips Hue light, room or zone.
 */
public class HueActionConfig extends HueActionBase {

	static {
		Alerts.registerEditor("HUE_EFFECT", (action, owner) -> open(new AddHueEffectStage(owner, null), owner, action, dialog -> dialog.fillFrom(action)));
	}

	public HueActionConfig() {
		super("HUE_EFFECT", "AddHueEffectActionStage.Title");
		putDefault("effect", "None");
	}

	@Override
	protected JSONObject getState() {
		return new JSONObject().put("effect", getEffect().toLowerCase());
	}

	public void setEffect(String effect) {
		setProperty("effect", effect);
	}

	public String getEffect() {
		return (String) getProperty("effect");
	}

}
