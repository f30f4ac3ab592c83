package app.variable;

import app.core.logging.LogManager;
import app.core.settings.Settings;
import app.util.Config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local port plugins connect to (the setting "pluginPort"), JSON one a
 * line: a plugin pairs with {"type":"pair","id":..}, gets its actions and the
 * broadcasts, and sets the states it declares with {"type":"stateUpdate","id":..,"value":..}.
 */
final class PluginServer {

	static final ConcurrentHashMap<String, PrintWriter> paired = new ConcurrentHashMap<>();

	static int start() {
		try {
			ServerSocket server = new ServerSocket(Integer.parseInt(Config.getInstance().get("pluginPort", "12137")), 50,
					InetAddress.getLoopbackAddress());
			Thread accept = new Thread(() -> {
				while (true) {
					try {
						Socket socket = server.accept();
						Thread reader = new Thread(() -> serve(socket), "Plugin connection");
						reader.setDaemon(true);
						reader.start();
					} catch (IOException e) {
						return;
					}
				}
			}, "Plugin port");
			accept.setDaemon(true);
			accept.start();
			return server.getLocalPort();
		} catch (IOException e) {
			LogManager.getInstance().logSourceError("Plugin System", "Cannot listen for plugins: " + e.getMessage());
			return -1;
		}
	}

	private static void serve(Socket socket) {
		String id = null;
		PrintWriter out = null;
		try (socket; BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
			out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
			for (String line; (line = in.readLine()) != null;) {
				try {
					JSONObject message = new JSONObject(line);
					if ("pair".equals(message.optString("type"))) {
						id = message.getString("id");
						paired.put(id, out);
						LogManager.getInstance().logSourceInfo("Plugin System", "Paired " + id);
					} else if ("stateUpdate".equals(message.optString("type")) && PluginManager.getInstance().owns(id, message.getString("id"))) {
						Settings.getInstance().setSetting(message.getString("id"), message.get("value"));
					}
				} catch (JSONException e) {
					LogManager.getInstance().logSourceError("Plugin System", "Not a message: " + line);
				}
			}
		} catch (IOException e) {
			LogManager.getInstance().logSourceError("Plugin System", "Plugin connection lost: " + e.getMessage());
		}
		if (id != null) {
			paired.remove(id, out);
		}
	}

	static void send(String pluginId, JSONObject message) {
		PrintWriter plugin = paired.get(pluginId);
		if (plugin == null) {
			LogManager.getInstance().logSourceError("Plugin System", "Plugin " + pluginId + " is not connected");
			return;
		}
		synchronized (plugin) {
			plugin.println(message);
		}
	}

	static void broadcast(BroadcastMessage message) {
		for (PrintWriter plugin : paired.values()) {
			synchronized (plugin) {
				plugin.println(message.toJson());
			}
		}
	}

}
