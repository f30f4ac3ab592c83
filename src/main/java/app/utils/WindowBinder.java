package app.utils;

import app.core.utilities.Pref;

import javafx.beans.InvalidationListener;
import javafx.stage.Stage;

import org.json.JSONObject;

/**
 * Keeps the bounds of a window in the preferences while it moves and resizes.
 */
public final class WindowBinder {

	public static void bind(Stage stage, String key, String group, double maxWidth, double maxHeight) {
		Object old = stage.getProperties().get(WindowBinder.class);
		InvalidationListener listener = (o) -> {
			JSONObject settings = Pref.getInstance().getWindowSettings(key);
			settings.put("isMax", stage.isMaximized());
			if (!stage.isMaximized() && !stage.isIconified()) {
				settings.put("x", stage.getX());
				settings.put("y", stage.getY());
				settings.put("width", Math.min(stage.getWidth(), maxWidth));
				settings.put("height", Math.min(stage.getHeight(), maxHeight));
			}
			Pref.getInstance().setWindowSettings(key, settings);
		};
		for (var property : java.util.List.of(stage.xProperty(), stage.yProperty(), stage.widthProperty(),
				stage.heightProperty(), stage.maximizedProperty())) {
			if (old != null) {
				property.removeListener((InvalidationListener) old);
			}
			property.addListener(listener);
		}
		stage.getProperties().put(WindowBinder.class, listener);
	}

}
