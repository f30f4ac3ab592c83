package app.variable;

import app.core.logging.LogManager;
import app.core.utilities.Pref;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;

import org.json.JSONObject;

/**
 * A plugin of the plugins folder: its description, and its program while it runs.
 */
public final class PluginInstance {

	private final File folder;
	private final JSONObject description;
	private Process process;

	PluginInstance(File folder, JSONObject description) {
		this.folder = folder;
		this.description = description;
	}

	public String getId() {
		return description.getString("id");
	}

	public String getName() {
		return description.optString("name", getId());
	}

	JSONObject getDescription() {
		return description;
	}

	public boolean isEnabled() {
		return Pref.getInstance().isPluginEnabled(getId());
	}

	/**
	 * Runs the plugin's command in its folder, unless it is disabled or running.
	 */
	public void start() {
		if (!isEnabled() || isRunning() || description.optString("start").isBlank()) {
			return;
		}
		try {
			process = new ProcessBuilder(description.getString("start").split("\\s+")).directory(folder).inheritIO().start();
			LogManager.getInstance().logSourceInfo("Plugin System", "Started " + getName());
		} catch (IOException e) {
			LogManager.getInstance().logSourceError("Plugin System", "Could not start " + getName() + ": " + e.getMessage());
		}
	}

	public void stop() {
		if (process != null) {
			process.destroy();
		}
	}

	public boolean isRunning() {
		return process != null && process.isAlive();
	}

	public void setEnabled(boolean enabled) {
		Pref.getInstance().setPluginEnabled(getId(), enabled);
		if (enabled) {
			start();
		} else {
			stop();
		}
	}

	void forceStop() {
		if (process != null) {
			process.destroyForcibly();
		}
	}

	public void uninstall() {
		forceStop();
		try (var files = Files.walk(folder.toPath())) {
			files.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		} catch (IOException e) {
			LogManager.getInstance().logSourceError("Plugin System", "Could not remove " + folder + ": " + e.getMessage());
		}
		PluginManager.getInstance().getPlugins().remove(this);
	}

}
