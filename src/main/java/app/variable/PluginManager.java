package app.variable;

import app.core.logging.LogManager;
import app.core.paths.AppPaths;
import app.core.paths.actions.Action;
import app.core.paths.actions.ActionFactory;
import app.core.paths.actions.ActionItem;
import app.core.symbols.ValueSymbol;
import app.utils.ResourceLoader;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import javafx.scene.control.TreeItem;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.stage.Stage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The plugins of the plugins folder: each folder holds plugin.json (id, name,
 * the command that starts it under "start", its categories).
 */
public final class PluginManager {

	private static final PluginManager instance = new PluginManager();

	private final ArrayList<PluginInstance> plugins = new ArrayList<>();
	private final ArrayList<PluginCategory> categories = new ArrayList<>();
	private final LinkedHashMap<String, ValueSymbol> symbols = new LinkedHashMap<>();
	private final ConcurrentHashMap<String, String> owners = new ConcurrentHashMap<>();

	public static PluginManager getInstance() {
		return instance;
	}

	/**
	 * Opens the plugins' port, reads the plugins and starts those enabled.
	 */
	public void load() {
		PluginServer.start();
		File[] folders = new File(AppPaths.getPluginFolder()).listFiles(File::isDirectory);
		for (File folder : folders == null ? new File[0] : folders) {
			File file = new File(folder, "plugin.json");
			try {
				JSONObject description = new JSONObject(Files.readString(file.toPath(), StandardCharsets.UTF_8));
				PluginInstance plugin = new PluginInstance(folder, description);
				addCategories(plugin, folder);
				plugins.add(plugin);
				plugin.start();
			} catch (Exception e) {
				LogManager.getInstance().logSourceError("Plugin System", "Cannot read the plugin " + file + ": " + e.getMessage());
			}
		}
	}

	private void addCategories(PluginInstance plugin, File folder) {
		String id = plugin.getId();
		Color background = Color.decode(plugin.getDescription().optString("color", "#5b6ee1"));
		Color disabled = background.darker().darker();
		JSONArray list = plugin.getDescription().optJSONArray("categories", new JSONArray());
		// added once all are read, so that a plugin refused for a later category adds none
		ArrayList<PluginCategory> read = new ArrayList<>();
		ArrayList<Supplier<Action>> makers = new ArrayList<>();
		for (int i = 0; i < list.length(); i++) {
			JSONObject json = list.getJSONObject(i);
			PluginCategory category = PluginCategory.parse(json, 100 + categories.size() + read.size(), id, folder.getPath(), background, disabled);
			if (category == null) {
				continue;
			}
			read.add(category);
			for (Object action : json.optJSONArray("actions", new JSONArray())) {
				makers.add(() -> PluginAction.parse((JSONObject) action, id, background, disabled, false));
			}
			for (Object event : json.optJSONArray("events", new JSONArray())) {
				makers.add(() -> PluginEvent.parse((JSONObject) event, id));
			}
			for (Object connector : json.optJSONArray("connectors", new JSONArray())) {
				makers.add(() -> {
					PluginAction made = PluginAction.parse((JSONObject) connector, id, background, disabled, true);
					if (made != null) {
						made.initConnector();
						made.setConnector(true);
					}
					return made;
				});
			}
		}
		categories.addAll(read);
		makers.forEach(ActionFactory::register);
	}

	/**
	 * Adds the categories of the plugins to a catalogue panel's tree: their
	 * connectors in the connectors panel (6), else their actions and events.
	 */
	public void addPluginCategories(Stage stage, TreeItem<ActionItem> root, boolean searching, int panelType) {
		for (int i = 0; i < categories.size(); i++) {
			PluginCategory category = categories.get(i);
			ArrayList<Action> entries = new ArrayList<>(panelType == 6 ? category.getConnectors() : category.getActions());
			if (panelType != 6) {
				entries.addAll(category.getEvents());
			}
			if (entries.isEmpty()) {
				continue;
			}
			File icon = new File(category.getImagePath());
			Image image = icon.isFile() ? new Image(icon.toURI().toString(), 16, 16, true, true)
					: ResourceLoader.getInstance().getImage("placeholder_image.png");
			ImageView view = new ImageView(image);
			view.setFitWidth(16);
			view.setFitHeight(16);
			TreeItem<ActionItem> row = new TreeItem<>(new ActionItem(category.getName(), 1000 + i, view));
			for (Action entry : entries) {
				row.getChildren().add(new TreeItem<>(new ActionItem(entry, 1000 + i)));
			}
			row.setExpanded(searching);
			root.getChildren().add(row);
		}
	}

	public void addSymbol(ValueSymbol symbol, String pluginId, boolean replace) {
		if (replace || !symbols.containsKey(symbol.getId())) {
			symbols.put(symbol.getId(), symbol);
		}
		owners.putIfAbsent(symbol.getId(), pluginId);
	}

	/**
	 * Whether the state is one that this paired plugin declares.
	 */
	boolean owns(String pluginId, String stateId) {
		return pluginId != null && pluginId.equals(owners.get(stateId));
	}

	public Collection<ValueSymbol> getSymbols() {
		return symbols.values();
	}

	public ArrayList<PluginInstance> getPlugins() {
		return plugins;
	}

	public boolean isRunning(String pluginId) {
		return PluginServer.paired.containsKey(pluginId);
	}

	public void broadcast(BroadcastMessage message) {
		PluginServer.broadcast(message);
	}

	public void stopAll() {
		for (PluginInstance plugin : plugins) {
			plugin.stop();
		}
	}

	public void forceStopAll() {
		for (PluginInstance plugin : plugins) {
			plugin.forceStop();
		}
	}

}
