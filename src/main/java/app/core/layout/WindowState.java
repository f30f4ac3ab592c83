package app.core.layout;

import org.json.JSONObject;

/**
 * The saved bounds of a window: x, y, width, height and isMax.
 */
public final class WindowState extends JSONObject {

	public WindowState(JSONObject settings, String key, String group) {
		super(settings.toString());
	}

	public double getX() {
		return optDouble("x", 300);
	}

	public double getY() {
		return optDouble("y", 100);
	}

	public double getWidth() {
		return optDouble("width", 1100);
	}

	public double getHeight() {
		return optDouble("height", 700);
	}

}
