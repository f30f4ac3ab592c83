package app.integrations.hue.actions;

import app.core.alerts.Alerts;
import app.integrations.hue.ui.AddHueSetColorStage;

import java.awt.Color;

import org.json.JSONObject;

/**
 * Sets the colour of a Philips Hue light, room or zone: the saved ARGB colour
 * as the bridge's hue (0..65535), saturation and brightness (0..254).
 */
public class HueAction extends HueActionBase {

	static {
		Alerts.registerEditor("HUE_SET_COLOR", (action, owner) -> open(new AddHueSetColorStage(owner, null), owner, action, dialog -> dialog.loadAction(action)));
	}

	public HueAction() {
		super("HUE_SET_COLOR", "AddHueLightSetColorActionStage.Title");
		putDefault("color", Color.WHITE.getRGB());
	}

	@Override
	protected JSONObject getState() {
		Color color = new Color(getColor());
		float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
		return new JSONObject().put("hue", Math.round(hsb[0] * 65535)).put("sat", Math.round(hsb[1] * 254))
				.put("bri", Math.max(1, Math.round(hsb[2] * 254)));
	}

	public void setColor(int color) {
		setProperty("color", color);
	}

	public int getColor() {
		return ((Number) getProperty("color")).intValue();
	}

	public void setBridgeId(String name) {
		setBridgeName(name);
	}

	public String getBridgeId() {
		return getBridgeName();
	}

}
