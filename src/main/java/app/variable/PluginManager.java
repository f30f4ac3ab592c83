package app.variable;

import app.core.paths.actions.ActionItem;

import javafx.scene.control.TreeItem;
import javafx.stage.Stage;

/**
 * The plugins of the plugins folder.
 */
public final class PluginManager {

	private static final PluginManager instance = new PluginManager();

	public static PluginManager getInstance() {
		return instance;
	}

	/**
	 * Adds the categories of the plugins to a catalogue panel's tree.
	 */
	public void addPluginCategories(Stage stage, TreeItem<ActionItem> root, boolean searching, int panelType) {
	}

}
