package app.core.device;

import app.common.Session2;
import app.core.logging.LogManager;
import app.core.tools.ValueUpdater;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens on the ports a device connects to. Messages are JSON, one a line:
 * a device sends {"type":"press","x":..,"y":..} or {"x":..,"y":..,"value":..};
 * it gets the page in use when it connects.
 */
public final class DeviceServer {

	static final CopyOnWriteArrayList<PrintWriter> devices = new CopyOnWriteArrayList<>();

	/**
	 * Listens on each port that can be had; returns those it listens on.
	 */
	public static ArrayList<Integer> start(int... ports) {
		ArrayList<Integer> listening = new ArrayList<>();
		for (int port : ports) {
			if (port <= 0) {
				continue;
			}
			try {
				ServerSocket server = new ServerSocket(port);
				listening.add(server.getLocalPort());
				Thread accept = new Thread(() -> accept(server), "Device port " + port);
				accept.setDaemon(true);
				accept.start();
			} catch (IOException e) {
				LogManager.getInstance().logError("Cannot listen for devices on port " + port + ": " + e.getMessage());
			}
		}
		return listening;
	}

	private static void accept(ServerSocket server) {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				Thread reader = new Thread(() -> serve(socket), "Device " + socket.getRemoteSocketAddress());
				reader.setDaemon(true);
				reader.start();
			} catch (IOException e) {
				LogManager.getInstance().logError("Device connection failed: " + e.getMessage());
			}
		}
	}

	private static void serve(Socket socket) {
		PrintWriter out = null;
		try (socket; BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
			out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
			devices.add(out);
			LogManager.getInstance().logSourceInfo("Device", "Connected: " + socket.getRemoteSocketAddress());
			Session2.getInstance().sendPage(out);
			String line;
			while ((line = in.readLine()) != null) {
				try {
					JSONObject message = new JSONObject(line);
					if (message.has("value")) {
						new ValueUpdater(message).start();
					} else if ("press".equals(message.optString("type"))) {
						Session2.getInstance().press(message.getInt("x"), message.getInt("y"));
					}
				} catch (JSONException e) {
					LogManager.getInstance().logSourceError("Device", "Not a message: " + line);
				}
			}
		} catch (IOException e) {
			LogManager.getInstance().logSourceError("Device", "Connection lost: " + e.getMessage());
		}
		devices.remove(out);
	}

}
