package app.integrations.hue;

import app.core.logging.LogManager;
import app.core.paths.AppPaths;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The bridges the user has added, kept in hue-bridges.json in the data folder.
 * Actions and dialogs find a bridge by its name.
 */
public final class HueBridgeRegistry {

	public static final ArrayList<HueBridge> bridges = load();

	private static File file() {
		return new File(AppPaths.getDirectory(), "hue-bridges.json");
	}

	private static ArrayList<HueBridge> load() {
		ArrayList<HueBridge> list = new ArrayList<>();
		try {
			if (file().exists()) {
				JSONArray array = new JSONArray(Files.readString(file().toPath(), StandardCharsets.UTF_8));
				for (int i = 0; i < array.length(); i++) {
					list.add(HueBridge.fromJson(array.getJSONObject(i)));
				}
			}
		} catch (IOException e) {
			LogManager.getInstance().logSourceError("Philips Hue", "Could not read the bridges: " + e.getMessage());
		}
		return list;
	}

	private static void save() {
		JSONArray array = new JSONArray();
		for (HueBridge bridge : bridges) {
			array.put(bridge.toJson());
		}
		try {
			Files.writeString(file().toPath(), array.toString(2), StandardCharsets.UTF_8);
		} catch (IOException e) {
			LogManager.getInstance().logSourceError("Philips Hue", "Could not save the bridges: " + e.getMessage());
		}
	}

	public static void add(HueBridge bridge) {
		bridges.add(bridge);
		save();
	}

	public static void remove(String id) {
		bridges.removeIf(bridge -> bridge.getId().equals(id));
		save();
	}

	public static boolean isEnabled() {
		return !bridges.isEmpty();
	}

	public static HueBridge findBridge(String name) {
		for (HueBridge bridge : bridges) {
			if (bridge.getName().equals(name)) {
				return bridge;
			}
		}
		return null;
	}

	public static HueBridge getBridge(String name) {
		return findBridge(name);
	}

	public static String lightsUrl(HueBridge bridge) {
		return bridge.getApiUrl() + "lights";
	}

	public static String getLightsUrl(HueBridge bridge) {
		return lightsUrl(bridge);
	}

	public static String getLightsAddress(HueBridge bridge) {
		return lightsUrl(bridge);
	}

	public static String groupsUrl(HueBridge bridge) {
		return bridge.getApiUrl() + "groups";
	}

	public static String getGroupsUrl(HueBridge bridge) {
		return groupsUrl(bridge);
	}

	public static String getGroupsAddress(HueBridge bridge) {
		return groupsUrl(bridge);
	}

}
