// Stand-in for OBS Studio with its websocket plugin (a host program, not rebuilt): a websocket
// server on loopback that speaks the plugin's protocol v4 or v5, as started. It holds scenes with
// their items (a group among them), inputs with volume, mute and media state, filters, profiles
// and scene collections in memory, applies each request to them, answers it as the protocol does
// (batches too), sends the scene and volume change events, and prints what it did. A screenshot
// is a small PNG drawn from the source's name. With a password it asks for the plugin's sign-in.
// Start (org.json on the class path, in the Maven repository after a build):
//   java -cp ~/.m2/repository/org/json/json/20240303/json-20240303.jar stubs/obs/ObsStandIn.java [v4|v5] [port] [password]
// (default v5 on 4455, v4 on 4444, no password; port 0 takes a free one)

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class ObsStandIn {

	static final class Item {
		final int id;
		final String source;
		boolean enabled = true;

		Item(int id, String source) {
			this.id = id;
			this.source = source;
		}
	}

	static final class Input {
		final String kind;
		double volume = 1;
		boolean muted;
		String media = "stopped";
		int track;

		Input(String kind) {
			this.kind = kind;
		}
	}

	static boolean v5;
	static String password;
	static String program = "Scene 1", preview = "Scene 2", profile = "Default", collection = "Main";
	static final List<String> profiles = List.of("Default", "Streaming"), collections = List.of("Main", "Gaming");
	static final Set<String> groups = Set.of("Overlay");
	// Scenes and groups with their items, inputs, and the filters of each source (name: enabled)
	static final Map<String, List<Item>> scenes = new LinkedHashMap<>();
	static final Map<String, Input> inputs = new LinkedHashMap<>();
	static final Map<String, Map<String, Boolean>> filters = new HashMap<>();
	// The signed-in clients, which get the events
	static final List<OutputStream> clients = new CopyOnWriteArrayList<>();

	public static void main(String[] args) throws Exception {
		v5 = !(args.length > 0 && args[0].equals("v4"));
		int port = args.length > 1 ? Integer.parseInt(args[1]) : v5 ? 4455 : 4444;
		password = args.length > 2 ? args[2] : "";
		for (String[] input : new String[][] { { "Camera", "v4l2_input" }, { "Mic", "pulse_input_capture" }, { "Media", "ffmpeg_source" }, { "Logo", "image_source" } }) {
			inputs.put(input[0], new Input(input[1]));
		}
		scenes.put("Scene 1", List.of(new Item(1, "Camera"), new Item(2, "Overlay"), new Item(3, "Mic")));
		scenes.put("Scene 2", List.of(new Item(1, "Camera"), new Item(2, "Media")));
		scenes.put("Overlay", List.of(new Item(1, "Logo")));
		filters.put("Camera", new LinkedHashMap<>(Map.of("Blur", false)));
		filters.put("Scene 1", new LinkedHashMap<>(Map.of("Color Correction", true)));
		try (ServerSocket server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress())) {
			System.out.println("OBS stand-in, websocket " + (v5 ? "v5" : "v4") + ", on 127.0.0.1:" + server.getLocalPort());
			while (true) {
				Socket socket = server.accept();
				new Thread(() -> serve(socket)).start();
			}
		}
	}

	static void serve(Socket socket) {
		OutputStream out = null;
		try (socket) {
			DataInputStream in = new DataInputStream(socket.getInputStream());
			out = socket.getOutputStream();
			String key = "";
			for (String line; !(line = readLine(in)).isEmpty();) {
				if (line.toLowerCase().startsWith("sec-websocket-key:")) {
					key = line.substring(18).trim();
				}
			}
			String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
					.digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.UTF_8)));
			out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: " + accept + "\r\n\r\n")
					.getBytes(StandardCharsets.UTF_8));
			System.out.println("client connected");
			String salt = Long.toHexString(Double.doubleToLongBits(Math.random())), challenge = Long.toHexString(System.nanoTime());
			boolean signedIn = password.isEmpty() && !v5;
			if (signedIn) {
				clients.add(out);
			}
			if (v5) {
				JSONObject hello = new JSONObject().put("obsWebSocketVersion", "5.0.0").put("rpcVersion", 1);
				if (!password.isEmpty()) {
					hello.put("authentication", new JSONObject().put("challenge", challenge).put("salt", salt));
				}
				write(out, 1, new JSONObject().put("op", 0).put("d", hello).toString());
			}
			for (String text; (text = read(in)) != null;) {
				JSONObject message = new JSONObject(text);
				if (!v5) {
					String type = message.getString("request-type");
					if (type.equals("GetAuthRequired")) {
						message = new JSONObject().put("authRequired", !password.isEmpty()).put("challenge", challenge).put("salt", salt);
					} else if (type.equals("Authenticate") && !message.getString("auth").equals(secret(salt, challenge))) {
						message = new JSONObject().put("status", "error").put("error", "Authentication Failed.");
						System.out.println("wrong password");
					} else if (type.equals("Authenticate")) {
						signedIn = clients.add(out);
						System.out.println("signed in");
						message = new JSONObject();
					} else {
						message = signedIn ? answer(message) : new JSONObject().put("status", "error").put("error", "Not Authenticated");
					}
					write(out, 1, message.put("message-id", new JSONObject(text).opt("message-id")).put("status", message.optString("status", "ok")).toString());
					continue;
				}
				JSONObject d = message.getJSONObject("d");
				int op = message.getInt("op");
				if (op == 1 && !password.isEmpty() && !secret(salt, challenge).equals(d.optString("authentication"))) {
					System.out.println("wrong password");
					close(out, 4009, "Authentication failed.");
					return;
				} else if (op == 1) {
					signedIn = clients.add(out);
					System.out.println("signed in");
					write(out, 1, new JSONObject().put("op", 2).put("d", new JSONObject().put("negotiatedRpcVersion", 1)).toString());
				} else if (!signedIn) {
					close(out, 4007, "Not identified.");
					return;
				} else if (op == 6) {
					write(out, 1, new JSONObject().put("op", 7).put("d", answer(d)).toString());
				} else if (op == 8) {
					JSONArray results = new JSONArray();
					for (Object request : d.getJSONArray("requests")) {
						results.put(answer((JSONObject) request));
					}
					write(out, 1, new JSONObject().put("op", 9).put("d", new JSONObject().put("requestId", d.get("requestId")).put("results", results)).toString());
				}
			}
		} catch (Exception e) {
			System.out.println("client left: " + e);
		} finally {
			clients.remove(out);
		}
	}

	// The answer to one request: v4 the fields of the reply, v5 the request status and response data
	static JSONObject answer(JSONObject request) {
		String type = request.getString(v5 ? "requestType" : "request-type");
		JSONObject v5Answer = new JSONObject().put("requestType", type).put("requestId", request.opt("requestId"));
		System.out.println("request " + type + " " + (v5 ? request.optJSONObject("requestData", new JSONObject()) : request));
		try {
			JSONObject data = apply(type, v5 ? request.optJSONObject("requestData", new JSONObject()) : request);
			if (!v5) {
				return data.put("message-id", request.opt("message-id")).put("status", "ok");
			}
			return v5Answer.put("requestStatus", new JSONObject().put("result", true).put("code", 100)).put("responseData", data);
		} catch (RuntimeException e) {
			System.out.println("  failed: " + e.getMessage());
			if (!v5) {
				return new JSONObject().put("message-id", request.opt("message-id")).put("status", "error").put("error", e.getMessage());
			}
			return v5Answer.put("requestStatus", new JSONObject().put("result", false).put("code", 600).put("comment", e.getMessage()));
		}
	}

	static synchronized JSONObject apply(String type, JSONObject p) {
		JSONObject r = new JSONObject();
		switch (type) {
			case "ExecuteBatch": {
				JSONArray results = new JSONArray();
				for (Object request : p.getJSONArray("requests")) {
					results.put(answer((JSONObject) request));
				}
				r.put("results", results);
				break;
			}
			case "GetSceneList": {
				JSONArray list = new JSONArray();
				for (String scene : scenes.keySet()) {
					if (!groups.contains(scene)) {
						list.put(v5 ? new JSONObject().put("sceneName", scene).put("sceneIndex", list.length())
								: new JSONObject().put("name", scene).put("sources", items(scene)));
					}
				}
				r.put("scenes", list);
				if (v5) {
					r.put("currentProgramSceneName", program).put("currentPreviewSceneName", preview);
				} else {
					r.put("current-scene", program);
				}
				break;
			}
			case "GetSceneItemList":
			case "GetGroupSceneItemList":
				r.put("sceneItems", items(scene(p.getString("sceneName"))));
				break;
			case "GetSourcesList":
			case "GetInputList": {
				JSONArray list = new JSONArray();
				inputs.forEach((name, input) -> list.put(v5 ? new JSONObject().put("inputName", name).put("inputKind", input.kind)
						: new JSONObject().put("name", name).put("typeId", input.kind).put("type", "input")));
				r.put(v5 ? "inputs" : "sources", list);
				break;
			}
			case "SetCurrentScene":
			case "SetCurrentProgramScene": {
				program = scene(p.getString(v5 ? "sceneName" : "scene-name"));
				event(v5 ? "CurrentProgramSceneChanged" : "SwitchScenes", new JSONObject().put(v5 ? "sceneName" : "scene-name", program));
				System.out.println("  program scene: " + program);
				break;
			}
			case "SetPreviewScene":
			case "SetCurrentPreviewScene": {
				preview = scene(p.getString(v5 ? "sceneName" : "scene-name"));
				event(v5 ? "CurrentPreviewSceneChanged" : "PreviewSceneChanged", new JSONObject().put(v5 ? "sceneName" : "scene-name", preview));
				System.out.println("  preview scene: " + preview);
				break;
			}
			case "SetCurrentProfile": {
				profile = known(profiles, p.getString(v5 ? "profileName" : "profile-name"));
				System.out.println("  profile: " + profile);
				break;
			}
			case "SetCurrentSceneCollection": {
				collection = known(collections, p.getString(v5 ? "sceneCollectionName" : "sc-name"));
				System.out.println("  scene collection: " + collection);
				break;
			}
			case "GetSourceFilters":
			case "GetSourceFilterList": {
				JSONArray list = new JSONArray();
				filters.getOrDefault(p.getString("sourceName"), Map.of()).forEach((name, enabled) -> list.put(v5
						? new JSONObject().put("filterName", name).put("filterEnabled", enabled).put("filterIndex", list.length())
						: new JSONObject().put("name", name).put("enabled", enabled)));
				r.put("filters", list);
				break;
			}
			case "SetSourceFilterVisibility":
			case "SetSourceFilterEnabled": {
				Map<String, Boolean> list = filters.getOrDefault(p.getString("sourceName"), Map.of());
				known(List.copyOf(list.keySet()), p.getString("filterName"));
				list.put(p.getString("filterName"), p.getBoolean("filterEnabled"));
				System.out.println("  " + p.getString("sourceName") + "/" + p.getString("filterName") + ": " + (p.getBoolean("filterEnabled") ? "enabled" : "disabled"));
				break;
			}
			case "GetVolume":
			case "GetInputVolume":
			case "SetVolume":
			case "SetInputVolume": {
				String name = p.getString(v5 ? "inputName" : "source");
				Input input = input(name);
				if (type.startsWith("Set")) {
					boolean inDb = v5 ? p.has("inputVolumeDb") : p.optBoolean("useDecibel");
					double value = p.getDouble(v5 ? (inDb ? "inputVolumeDb" : "inputVolumeMul") : "volume");
					input.volume = inDb ? Math.pow(10, value / 20) : value;
					double db = 20 * Math.log10(input.volume);
					event(v5 ? "InputVolumeChanged" : "SourceVolumeChanged", v5 ? new JSONObject().put("inputName", name).put("inputVolumeMul", input.volume).put("inputVolumeDb", db)
							: new JSONObject().put("sourceName", name).put("volume", input.volume).put("volumeDb", db));
					System.out.printf("  %s: volume %.1f dB%n", name, db);
				} else if (v5) {
					r.put("inputVolumeMul", input.volume).put("inputVolumeDb", 20 * Math.log10(input.volume));
				} else {
					r.put("name", name).put("volume", p.optBoolean("useDecibel") ? 20 * Math.log10(input.volume) : input.volume).put("muted", input.muted);
				}
				break;
			}
			case "SetMute":
			case "SetInputMute":
			case "ToggleMute":
			case "ToggleInputMute":
			case "GetInputMute": {
				String name = p.getString(v5 ? "inputName" : "source");
				Input input = input(name);
				if (!type.startsWith("Get")) {
					input.muted = type.startsWith("Toggle") ? !input.muted : p.getBoolean(v5 ? "inputMuted" : "mute");
					System.out.println("  " + name + ": " + (input.muted ? "muted" : "unmuted"));
				}
				r.put("inputMuted", input.muted);
				break;
			}
			case "GetSceneItemProperties":
			case "SetSceneItemProperties":
			case "GetSceneItemEnabled":
			case "SetSceneItemEnabled": {
				String scene = scene(p.getString(v5 ? "sceneName" : "scene-name"));
				Item item = scenes.get(scene).stream().filter(i -> v5 ? i.id == p.getInt("sceneItemId") : i.source.equals(p.getString("item")))
						.findFirst().orElseThrow(() -> new IllegalArgumentException("No scene item in " + scene));
				if (type.startsWith("Set")) {
					item.enabled = p.getBoolean(v5 ? "sceneItemEnabled" : "visible");
					System.out.println("  " + scene + "/" + item.source + ": " + (item.enabled ? "shown" : "hidden"));
				}
				r.put(v5 ? "sceneItemEnabled" : "visible", item.enabled).put("name", item.source);
				break;
			}
			case "PlayPauseMedia":
			case "StopMedia":
			case "NextMedia":
			case "PreviousMedia":
			case "RestartMedia":
			case "TriggerMediaInputAction": {
				String name = p.getString(v5 ? "inputName" : "sourceName");
				Input input = input(name);
				String action = v5 ? p.getString("mediaAction").replace("OBS_WEBSOCKET_MEDIA_INPUT_ACTION_", "")
						: type.equals("PlayPauseMedia") ? (p.getBoolean("playPause") ? "PAUSE" : "PLAY") : type.replace("Media", "").toUpperCase();
				switch (action) {
					case "PLAY":
					case "RESTART":
						input.media = "playing";
						break;
					case "PAUSE":
						input.media = "paused";
						break;
					case "STOP":
						input.media = "stopped";
						break;
					case "NEXT":
						input.track++;
						break;
					case "PREVIOUS":
						input.track--;
						break;
					default:
						throw new IllegalArgumentException("Unknown media action " + action);
				}
				System.out.println("  " + name + ": media " + input.media + ", track " + input.track);
				break;
			}
			case "TakeSourceScreenshot":
			case "GetSourceScreenshot": {
				String name = p.getString("sourceName");
				if (!inputs.containsKey(name)) {
					scene(name);
				}
				String image = "data:image/png;base64," + png(name, p.getInt(v5 ? "imageWidth" : "width"), p.getInt(v5 ? "imageHeight" : "height"));
				r.put(v5 ? "imageData" : "img", image).put("sourceName", name);
				break;
			}
			default:
				throw new IllegalArgumentException("Unknown request type " + type);
		}
		return r;
	}

	static JSONArray items(String scene) {
		JSONArray list = new JSONArray();
		for (Item item : scenes.get(scene)) {
			list.put(new JSONObject().put("sourceName", item.source).put("name", item.source).put("sceneItemId", item.id).put("id", item.id)
					.put("sceneItemEnabled", item.enabled).put("isGroup", groups.contains(item.source)));
		}
		return list;
	}

	static String scene(String name) {
		return known(List.copyOf(scenes.keySet()), name);
	}

	static Input input(String name) {
		return inputs.get(known(List.copyOf(inputs.keySet()), name));
	}

	static String known(List<String> names, String name) {
		if (!names.contains(name)) {
			throw new IllegalArgumentException("No source or resource named " + name);
		}
		return name;
	}

	static void event(String type, JSONObject data) {
		String text = (v5 ? new JSONObject().put("op", 5).put("d", new JSONObject().put("eventType", type).put("eventIntent", 1).put("eventData", data))
				: data.put("update-type", type)).toString();
		for (OutputStream client : clients) {
			try {
				write(client, 1, text);
			} catch (IOException e) {
				clients.remove(client);
			}
		}
	}

	// A picture of the source: its colour and bars from its name
	static String png(String name, int width, int height) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 255) / 255f, 0.6f, 0.8f));
		g.fillRect(0, 0, width, height);
		g.setColor(Color.WHITE);
		for (int i = 0; i < name.length(); i++) {
			g.fillRect(i * width / name.length(), height - height * (name.charAt(i) % 32) / 32, Math.max(1, width / name.length() - 2), height);
		}
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", png);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return Base64.getEncoder().encodeToString(png.toByteArray());
	}

	static String secret(String salt, String challenge) {
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-256");
			String key = Base64.getEncoder().encodeToString(sha.digest((password + salt).getBytes(StandardCharsets.UTF_8)));
			return Base64.getEncoder().encodeToString(sha.digest((key + challenge).getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String readLine(DataInputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c; (c = in.read()) != '\n';) {
			if (c < 0) {
				throw new IOException("closed");
			}
			if (c != '\r') {
				line.append((char) c);
			}
		}
		return line.toString();
	}

	// The text of the next message from the client (its frames are masked), null once it closes
	static String read(DataInputStream in) throws IOException {
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		while (true) {
			int head = in.readUnsignedByte();
			long length = in.readUnsignedByte() & 127;
			length = length == 126 ? in.readUnsignedShort() : length == 127 ? in.readLong() : length;
			byte[] mask = new byte[4];
			in.readFully(mask);
			byte[] data = new byte[(int) length];
			in.readFully(data);
			for (int i = 0; i < data.length; i++) {
				data[i] ^= mask[i % 4];
			}
			if ((head & 15) == 8) {
				return null;
			}
			if ((head & 15) < 8) {
				text.write(data);
				if ((head & 128) != 0) {
					return text.toString(StandardCharsets.UTF_8);
				}
			}
		}
	}

	static void write(OutputStream out, int opcode, String text) throws IOException {
		write(out, opcode, text.getBytes(StandardCharsets.UTF_8));
	}

	static void write(OutputStream out, int opcode, byte[] data) throws IOException {
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.write(128 | opcode);
		if (data.length < 126) {
			frame.write(data.length);
		} else if (data.length < 65536) {
			frame.write(126);
			frame.write(data.length >> 8);
			frame.write(data.length & 255);
		} else {
			frame.write(127);
			for (int shift = 56; shift >= 0; shift -= 8) {
				frame.write((int) ((long) data.length >> shift) & 255);
			}
		}
		frame.write(data);
		synchronized (out) {
			out.write(frame.toByteArray());
			out.flush();
		}
	}

	static void close(OutputStream out, int code, String reason) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		data.write(code >> 8);
		data.write(code & 255);
		data.write(reason.getBytes(StandardCharsets.UTF_8));
		write(out, 8, data.toByteArray());
	}
}
