package app.plugins.hue.actions;

import app.core.alerts.Alerts;
import app.hue.ui.AddHueLightStage;
import app.integrations.hue.actions.HueActionBase;

import org.json.JSONObject;

/**
 * Changes the brightness of a Philips Hue light, room or zone by -100..100
 * percent of the bridge's range (bri_inc -254..254).
 */
public class HueLightAction extends HueActionBase {

	static {
		Alerts.registerEditor("HUE_BRIGHTNESS", (action, owner) -> open(new AddHueLightStage(owner, null), owner, action, dialog -> dialog.setAction(action)));
	}

	public HueLightAction() {
		super("HUE_BRIGHTNESS", "AddHueChangeBrightnessActionStage.Title");
		putDefault("change", 0);
	}

	@Override
	protected JSONObject getState() {
		return new JSONObject().put("bri_inc", getChange() * 254 / 100);
	}

	public void setChange(int change) {
		setProperty("change", change);
	}

	public int getChange() {
		return ((Number) getProperty("change")).intValue();
	}

}
