// Stand-in for Obvitec Desktop (a streaming program, not rebuilt): it listens on the loopback
// port of its remote control and speaks its line-delimited JSON-RPC. It holds scenes with their
// items, the streaming, recording and replay-buffer model, the active scene, audio sources and the
// studio mode; it answers the subscriptions, queries and commands the program sends, and sends the
// subscribed events when its state changes. Typed at its prompt:
//   scenes               the scenes, their items and the model
//   switch SCENE         makes the scene active
//   show ITEM, hide ITEM shows or hides the item (of the active scene first)
//   stream, record       starts or stops streaming, recording
// Start: java stubs/obvitec/ObvitecStandIn.java [port]   (default 28194; 0 picks a free port)

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ObvitecStandIn {

	record Item(String id, String name, String sceneId, boolean[] visible) {
		String resourceId() {
			return "SceneItem[\"" + sceneId + "\",\"" + id + "\"]";
		}
	}

	record Scene(String id, String name, List<Item> items) {
	}

	record Source(String id, String name, boolean[] muted) {
	}

	record Client(PrintWriter out, Set<String> subscriptions) {
	}

	static final List<Scene> scenes = new ArrayList<>();
	static final List<Source> sources = new ArrayList<>();
	static final List<Client> clients = new CopyOnWriteArrayList<>();
	static Scene active;
	static String streaming = "offline";
	static String recording = "offline";
	static String replayBuffer = "offline";
	static boolean studioMode;

	public static void main(String[] args) throws Exception {
		addScene("scene_main", "Main", "item_camera", "Camera", "item_overlay", "Overlay");
		addScene("scene_break", "Break", "item_banner", "Banner", "item_music", "Music");
		active = scenes.get(0);
		sources.add(new Source("source_mic", "Mic/Aux", new boolean[1]));
		sources.add(new Source("source_desktop", "Desktop Audio", new boolean[1]));
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 28194;
		ServerSocket server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
		System.out.println("listening on 127.0.0.1:" + server.getLocalPort());
		Thread acceptor = new Thread(() -> {
			try {
				while (true) {
					Socket socket = server.accept();
					new Thread(() -> serve(socket)).start();
				}
			} catch (Exception e) {
				System.out.println("stopped: " + e.getMessage());
			}
		});
		acceptor.setDaemon(true);
		acceptor.start();
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = console.readLine()) != null;) {
			String word = line.trim().split("\\s+")[0];
			String rest = line.trim().substring(word.length()).trim();
			synchronized (ObvitecStandIn.class) {
				if (word.equals("scenes")) {
					printScenes();
				} else if (word.equals("switch") && sceneNamed(rest) != null) {
					makeActive(sceneNamed(rest));
				} else if ((word.equals("show") || word.equals("hide")) && itemNamed(rest) != null) {
					setVisible(itemNamed(rest), word.equals("show"));
				} else if (word.equals("stream")) {
					toggleStreaming();
				} else if (word.equals("record")) {
					toggleRecording();
				} else if (!word.isEmpty()) {
					System.out.println("scenes | switch SCENE | show ITEM | hide ITEM | stream | record");
				}
			}
		}
		server.close();
	}

	static void addScene(String id, String name, String... items) {
		Scene scene = new Scene(id, name, new ArrayList<>());
		for (int i = 0; i < items.length; i += 2) {
			scene.items().add(new Item(items[i], items[i + 1], id, new boolean[] {true}));
		}
		scenes.add(scene);
	}

	static Scene sceneNamed(String name) {
		return scenes.stream().filter(s -> s.name().equalsIgnoreCase(name) || s.id().equals(name)).findFirst().orElse(null);
	}

	static Item itemNamed(String name) {
		List<Item> items = new ArrayList<>(active.items());
		scenes.forEach(s -> items.addAll(s.items()));
		return items.stream().filter(i -> i.name().equalsIgnoreCase(name) || i.resourceId().equals(name)).findFirst()
				.orElse(null);
	}

	static void printScenes() {
		for (Scene scene : scenes) {
			System.out.println((scene == active ? "* " : "  ") + scene.name());
			for (Item item : scene.items()) {
				System.out.println("    " + item.name() + (item.visible()[0] ? " (shown)" : " (hidden)"));
			}
		}
		System.out.println("streaming " + streaming + ", recording " + recording + ", replay buffer " + replayBuffer
				+ ", studio mode " + studioMode);
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static String sceneJson(Scene scene) {
		StringBuilder nodes = new StringBuilder();
		for (Item item : scene.items()) {
			nodes.append(nodes.length() == 0 ? "" : ",").append("{\"resourceId\":").append(quote(item.resourceId()))
					.append(",\"name\":").append(quote(item.name())).append(",\"id\":").append(quote(item.id()))
					.append(",\"sceneItemId\":").append(quote(item.id())).append(",\"sceneNodeType\":\"item\",\"visible\":")
					.append(item.visible()[0]).append(",\"sourceId\":").append(quote("source_" + item.id())).append("}");
		}
		return "{\"resourceId\":" + quote("Scene[\"" + scene.id() + "\"]") + ",\"_type\":\"Scene\",\"name\":"
				+ quote(scene.name()) + ",\"id\":" + quote(scene.id()) + ",\"nodes\":[" + nodes + "]}";
	}

	static void serve(Socket socket) {
		try (socket) {
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			Client client = new Client(out, new HashSet<>());
			clients.add(client);
			System.out.println("client connected");
			for (String line; (line = in.readLine()) != null;) {
				if (line.isBlank()) {
					continue;
				}
				synchronized (ObvitecStandIn.class) {
					String result = answer(client, line);
					out.println("{\"jsonrpc\":\"2.0\",\"id\":" + field(line, "\"id\":(-?\\d+)") + "," + result + "}");
					afterAnswer.forEach(Runnable::run);
					afterAnswer.clear();
				}
			}
			clients.remove(client);
			System.out.println("client left");
		} catch (Exception e) {
			System.out.println("client lost: " + e.getMessage());
		}
	}

	static final List<Runnable> afterAnswer = new ArrayList<>();

	static String field(String line, String regex) {
		Matcher matcher = Pattern.compile(regex).matcher(line);
		return matcher.find() ? matcher.group(1) : null;
	}

	/**
	 * The "result" (or "error") of a request; the events it causes go out after it.
	 */
	static String answer(Client client, String line) {
		String method = field(line, "\"method\":\"([^\"]*)\"");
		String resource = field(line, "\"resource\":\"((?:[^\"\\\\]|\\\\.)*)\"");
		String args = field(line, "\"args\":\\[([^\\]]*)\\]");
		String arg = args == null || args.isEmpty() ? "" : args.split(",")[0].replace("\"", "");
		if (method == null || resource == null) {
			return "\"error\":{\"code\":-32600,\"message\":\"Invalid request\"}";
		}
		resource = resource.replace("\\\"", "\"");
		switch (method) {
		case "sceneSwitched", "itemUpdated", "streamingStatusChange", "recordingStatusChange":
			client.subscriptions().add(resource + "." + method);
			return "\"result\":{\"_type\":\"SUBSCRIPTION\",\"resourceId\":" + quote(resource + "." + method) + "}";
		case "getScenes":
			return "\"result\":[" + String.join(",", scenes.stream().map(ObvitecStandIn::sceneJson).toList()) + "]";
		case "getModel":
			return "\"result\":{\"streamingStatus\":" + quote(streaming) + ",\"recordingStatus\":" + quote(recording)
					+ ",\"replayBufferStatus\":" + quote(replayBuffer) + "}";
		case "activeScene":
			return "\"result\":{\"_type\":\"HELPER\",\"resourceId\":" + quote("Scene[\"" + active.id() + "\"]")
					+ ",\"id\":" + quote(active.id()) + ",\"name\":" + quote(active.name()) + "}";
		case "getSources":
			return "\"result\":[" + String.join(",", sources.stream().map(s -> "{\"resourceId\":"
					+ quote("AudioSource[\"" + s.id() + "\"]") + ",\"_type\":\"AudioSource\",\"name\":" + quote(s.name())
					+ ",\"id\":" + quote(s.id()) + "}").toList()) + "]";
		case "makeSceneActive":
			Scene scene = sceneNamed(arg);
			if (scene != null) {
				afterAnswer.add(() -> makeActive(scene));
			}
			return "\"result\":" + (scene != null);
		case "toggleStreaming":
			afterAnswer.add(ObvitecStandIn::toggleStreaming);
			return "\"result\":true";
		case "toggleRecording":
			afterAnswer.add(ObvitecStandIn::toggleRecording);
			return "\"result\":true";
		case "startReplayBuffer", "stopReplayBuffer":
			replayBuffer = method.startsWith("start") ? "running" : "offline";
			return "\"result\":true";
		case "saveReplay":
			return "\"result\":" + replayBuffer.equals("running");
		case "enableStudioMode", "disableStudioMode":
			studioMode = method.startsWith("enable");
			return "\"result\":true";
		case "executeStudioModeTransition":
			return "\"result\":" + studioMode;
		case "setVisibility":
			Item item = itemNamed(resource);
			if (item != null) {
				afterAnswer.add(() -> setVisible(item, Boolean.parseBoolean(arg)));
			}
			return "\"result\":" + (item != null);
		case "setMuted":
			for (Source source : sources) {
				if (resource.equals("AudioSource[\"" + source.id() + "\"]")) {
					source.muted()[0] = Boolean.parseBoolean(arg);
					System.out.println(source.name() + (source.muted()[0] ? " muted" : " unmuted"));
					return "\"result\":true";
				}
			}
			return "\"result\":false";
		default:
			return "\"error\":{\"code\":-32601,\"message\":" + quote("Unknown method " + method) + "}";
		}
	}

	static void emit(String resourceId, String data) {
		for (Client client : clients) {
			if (client.subscriptions().contains(resourceId)) {
				client.out().println("{\"jsonrpc\":\"2.0\",\"result\":{\"_type\":\"EVENT\",\"resourceId\":" + quote(resourceId)
						+ ",\"data\":" + data + "}}");
			}
		}
		System.out.println("event " + resourceId + " " + data);
	}

	static void makeActive(Scene scene) {
		active = scene;
		emit("ScenesService.sceneSwitched", "{\"id\":" + quote(scene.id()) + ",\"name\":" + quote(scene.name()) + "}");
	}

	static void setVisible(Item item, boolean visible) {
		item.visible()[0] = visible;
		emit("ScenesService.itemUpdated", "{\"id\":" + quote(item.id()) + ",\"name\":" + quote(item.name())
				+ ",\"visible\":" + visible + "}");
	}

	static void toggleStreaming() {
		boolean start = streaming.equals("offline");
		emit("StreamingService.streamingStatusChange", quote(start ? "starting" : "ending"));
		streaming = start ? "live" : "offline";
		emit("StreamingService.streamingStatusChange", quote(streaming));
	}

	static void toggleRecording() {
		boolean start = recording.equals("offline");
		emit("StreamingService.recordingStatusChange", quote(start ? "starting" : "stopping"));
		recording = start ? "recording" : "offline";
		emit("StreamingService.recordingStatusChange", quote(recording));
	}

}
