package app.obs.websocket;

import app.common.Session2;
import app.core.logging.LogManager;
import app.obs.event.ImageEvent;
import app.obs.v4.BatchRequest;
import app.obs.v4.V4Scene;
import app.obs.v4.V4SourceItem;
import app.obs.v5.ObsRequestWithData;
import app.obs.v5.SceneItem;
import app.obs.v5.V5Scene;
import app.obs.v5.V5BatchRequest;
import app.obs.v5.V5SourceItem;
import app.util.Config;
import app.util.EventBus;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The link to OBS Studio's websocket plugin, v4 or v5 as set in config.properties
 * (obs.enabled, obs.host, obs.port, obs.password, obs.version): it signs in, mirrors the
 * scenes, their items and the inputs, sends the models' requests and hands the answers back.
 */
public final class ObsConnection implements ObsSocketListener {

	// The level in dB at each fader step of 12.5, from 0 to 100
	public static final double[] FADER_DB_VALUES = { -100.0, -60.0, -45.0, -35.0, -25.0, -17.5, -10.0, -5.0, 0.0 };

	private static final String SCENE_STATE = "STATE_ID_ON_OBS_SCENE_CHANGED";
	private static final String PREVIEW_STATE = "STATE_ID_ON_OBS_PREVIEW_SCENE_CHANGED";

	private static ObsConnection instance;

	private ObsSocket socket;
	private URI address;
	private boolean v5 = true;
	private boolean identifying = false;
	private String password = "";
	// The requests sent and not answered yet, by id
	private final Map<String, Object> pending = new ConcurrentHashMap<>();
	private final Map<String, ObsScene> scenes = new ConcurrentHashMap<>();
	private final Map<String, ObsInput> inputs = new ConcurrentHashMap<>();

	public static synchronized ObsConnection getInstance() {
		if (instance == null) {
			instance = new ObsConnection();
		}
		return instance;
	}

	public static boolean isEnabled() {
		return Boolean.parseBoolean(Config.getInstance().get("obs.enabled", "false"));
	}

	public boolean isWebSocketV5() {
		return v5;
	}

	public synchronized void connect() {
		Config config = Config.getInstance();
		if (socket != null) {
			socket.close();
		}
		v5 = !config.get("obs.version", "5").equals("4");
		password = config.get("obs.password", "");
		pending.clear();
		scenes.clear();
		inputs.clear();
		address = URI.create("ws://" + config.get("obs.host", "127.0.0.1") + ":" + config.get("obs.port", v5 ? "4455" : "4444"));
		socket = new ObsSocket(address, this);
	}

	/**
	 * The scene of this name, an empty one while OBS has not named it.
	 */
	public ObsScene getScene(String name) {
		ObsScene scene = scenes.get(name);
		return scene != null ? scene : v5 ? new V5Scene() : new V4Scene();
	}

	/**
	 * The input of this name, null while OBS has not named it.
	 */
	public ObsInput getInput(String name) {
		return inputs.get(name);
	}

	public void send(ObsRequest request) {
		transmit(request.getMessageId(), request, request.toJsonString());
	}

	public void send(ObsRequestWithData request) {
		transmit(request.getKey(), request, request.toString());
	}

	public void sendQuery(ObsRequest request) {
		send(request);
	}

	public void sendQuery(ObsRequestWithData request) {
		send(request);
	}

	public void sendRequest(ObsRequest request) {
		send(request);
	}

	public void sendV5Request(ObsRequestWithData request) {
		send(request);
	}

	public void sendMediaInputAction(String mediaAction, String inputName) {
		send(new ObsRequestWithData("TriggerMediaInputAction", new JSONObject().put("inputName", inputName).put("mediaAction", mediaAction)));
	}

	/**
	 * Asks for a screenshot of the source; it is posted as an ImageEvent.
	 */
	public void requestImage(String sourceName, int width, int height) {
		if (v5) {
			send(new ObsRequestWithData("GetSourceScreenshot", new JSONObject().put("sourceName", sourceName).put("imageFormat", "png")
					.put("imageWidth", width).put("imageHeight", height)));
			return;
		}
		ObsRequest request = new ObsRequest("TakeSourceScreenshot");
		request.setStringParam("sourceName", sourceName);
		request.setStringParam("embedPictureFormat", "png");
		request.setParam("width", width);
		request.setParam("height", height);
		send(request);
	}

	private void transmit(String id, Object request, String json) {
		if (socket == null || socket.closed) {
			onNotConnected();
			return;
		}
		pending.put(id, request);
		socket.send(json);
	}

	private void sendBatch(BatchRequest batch) {
		batch.writeRequests();
		send(batch);
	}

	private void sendBatch(V5BatchRequest batch) {
		batch.writeRequests();
		send(batch);
	}

	@Override
	public void onConnectFailed() {
		LogManager.getInstance().logSourceError("OBS", identifying ? "OBS refused the password (" + address + ")"
				: "The connection to OBS at " + address + " failed or was closed");
		identifying = false;
	}

	@Override
	public void onNotConnected() {
		LogManager.getInstance().logSourceError("OBS", "Not connected to OBS: the request was not sent");
	}

	@Override
	public void onRequest(ObsRequest request) {
		pending.put(request.getMessageId(), request);
	}

	@Override
	public synchronized void onMessage(String message) {
		JSONObject json = new JSONObject(message);
		if (!v5) {
			Object request = pending.remove(json.optString("message-id"));
			if (json.has("update-type")) {
				onEvent(json.getString("update-type"), json);
			} else if (request instanceof ObsRequest) {
				answer((ObsRequest) request, json);
			}
			return;
		}
		JSONObject d = json.getJSONObject("d");
		switch (json.getInt("op")) {
			case 0:
				identify(d);
				break;
			case 2:
				load();
				break;
			case 5:
				onEvent(d.getString("eventType"), d.optJSONObject("eventData", new JSONObject()));
				break;
			case 7:
				answer((ObsRequestWithData) pending.remove(d.getString("requestId")), d);
				break;
			case 9: {
				pending.remove(d.getString("requestId"));
				for (Object result : d.getJSONArray("results")) {
					answer((ObsRequestWithData) pending.remove(((JSONObject) result).getString("requestId")), (JSONObject) result);
				}
				break;
			}
		}
	}

	private void identify(JSONObject hello) {
		JSONObject identify = new JSONObject().put("rpcVersion", 1);
		JSONObject auth = hello.optJSONObject("authentication");
		if (auth != null) {
			identify.put("authentication", secret(auth.getString("salt"), auth.getString("challenge")));
		}
		identifying = true;
		socket.send(new JSONObject().put("op", 1).put("d", identify).toString());
	}

	// The answer to the plugin's challenge: base64(sha256(base64(sha256(password + salt)) + challenge))
	private String secret(String salt, String challenge) {
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-256");
			String key = Base64.getEncoder().encodeToString(sha.digest((password + salt).getBytes(StandardCharsets.UTF_8)));
			return Base64.getEncoder().encodeToString(sha.digest((key + challenge).getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	// Signed in: ask for the scenes and the inputs
	private void load() {
		identifying = false;
		LogManager.getInstance().logSourceInfo("OBS", "Connected to OBS at " + address);
		if (v5) {
			send(new ObsRequestWithData("GetSceneList", new JSONObject()));
			send(new ObsRequestWithData("GetInputList", new JSONObject()));
		} else {
			send(new ObsRequest("GetSceneList"));
			send(new ObsRequest("GetSourcesList"));
		}
	}

	private void onEvent(String type, JSONObject data) {
		ObsInput input = inputs.get(data.optString(v5 ? "inputName" : "sourceName"));
		switch (type) {
			case "SwitchScenes":
			case "CurrentProgramSceneChanged":
				Session2.getInstance().triggerState(SCENE_STATE, data.getString(v5 ? "sceneName" : "scene-name"));
				break;
			case "PreviewSceneChanged":
			case "CurrentPreviewSceneChanged":
				Session2.getInstance().triggerState(PREVIEW_STATE, data.getString(v5 ? "sceneName" : "scene-name"));
				break;
			case "SourceVolumeChanged": {
				if (input != null) {
					input.saveVolume(data.getDouble("volume"));
				}
				break;
			}
			case "InputVolumeChanged": {
				if (input != null) {
					input.saveVolumeDb(data.getDouble("inputVolumeDb"));
				}
				break;
			}
		}
	}

	private void answer(ObsRequest request, JSONObject reply) {
		if (!reply.optString("status").equals("ok")) {
			LogManager.getInstance().logSourceError("OBS", request.getRequestType() + " failed: " + reply.optString("error"));
			return;
		}
		switch (request.getRequestType()) {
			case "GetAuthRequired": {
				if (reply.optBoolean("authRequired")) {
					ObsRequest auth = new ObsRequest("Authenticate");
					auth.setStringParam("auth", secret(reply.getString("salt"), reply.getString("challenge")));
					send(auth);
				} else {
					load();
				}
				break;
			}
			case "Authenticate":
				load();
				break;
			case "ExecuteBatch": {
				for (Object result : reply.getJSONArray("results")) {
					ObsRequest child = ((BatchRequest) request).findRequest(((JSONObject) result).optString("message-id"));
					if (child != null) {
						answer(child, (JSONObject) result);
					}
				}
				break;
			}
			case "GetSceneList": {
				BatchRequest batch = new BatchRequest();
				for (Object item : reply.getJSONArray("scenes")) {
					V4Scene scene = new V4Scene();
					scene.setSceneName(((JSONObject) item).getString("name"));
					for (Object source : ((JSONObject) item).getJSONArray("sources")) {
						scene.addItemName(((JSONObject) source).getString("name"));
					}
					scenes.put(scene.getSceneName(), scene);
					batch.addRequest(scene.createRequest());
				}
				sendBatch(batch);
				Session2.getInstance().triggerState(SCENE_STATE, reply.getString("current-scene"));
				break;
			}
			case "GetSourcesList": {
				BatchRequest batch = new BatchRequest();
				for (Object item : reply.getJSONArray("sources")) {
					JSONObject source = (JSONObject) item;
					ObsInput input = new V4SourceItem(source.getString("name"), source.optString("typeId"), source.optString("type"));
					inputs.put(input.getName(), input);
					batch.addRequest(input.createRequest());
					input.requestVolume(true);
				}
				sendBatch(batch);
				break;
			}
			case "GetSourceFilters": {
				String source = request.getParamValue("sourceName");
				ArrayList<ObsFilter> filters = filters(reply.getJSONArray("filters"), "name", source);
				if (request.getRequestCode() == 109) {
					getScene(source).addFilters(filters);
				} else if (inputs.containsKey(source)) {
					inputs.get(source).addFilters(filters);
				}
				break;
			}
			case "GetVolume": {
				ObsInput input = inputs.get(reply.getString("name"));
				if (input != null && request.getParamValue("useDecibel").equals("true")) {
					input.saveVolumeDb(reply.getDouble("volume"));
				} else if (input != null) {
					input.saveVolume(reply.getDouble("volume"));
				}
				break;
			}
			// The second half of toggling an item's visibility
			case "GetSceneItemProperties": {
				ObsInput input = inputs.get(request.getParamValue("item"));
				if (input != null) {
					input.setVisibility(request.getParamValue("scene-name"), !reply.getBoolean("visible"));
				}
				break;
			}
			case "TakeSourceScreenshot":
				postImage(reply.getString("sourceName"), reply.getString("img"));
				break;
		}
	}

	private void answer(ObsRequestWithData request, JSONObject d) {
		if (request == null) {
			return;
		}
		JSONObject status = d.getJSONObject("requestStatus");
		if (!status.getBoolean("result")) {
			LogManager.getInstance().logSourceError("OBS", d.getString("requestType") + " failed: " + status.optString("comment"));
			return;
		}
		JSONObject data = d.optJSONObject("responseData", new JSONObject());
		JSONObject sent = request.getJSONObject("d").getJSONObject("requestData");
		switch (d.getString("requestType")) {
			case "GetSceneList": {
				V5BatchRequest batch = new V5BatchRequest();
				for (Object item : data.getJSONArray("scenes")) {
					V5Scene scene = new V5Scene();
					scene.setSceneName(((JSONObject) item).getString("sceneName"));
					scenes.put(scene.getSceneName(), scene);
					batch.addRequest(track(new ObsRequestWithData("GetSceneItemList", new JSONObject().put("sceneName", scene.getSceneName()))));
				}
				sendBatch(batch);
				Session2.getInstance().triggerState(SCENE_STATE, data.getString("currentProgramSceneName"));
				Session2.getInstance().triggerState(PREVIEW_STATE, data.optString("currentPreviewSceneName"));
				break;
			}
			case "GetSceneItemList": {
				String name = sent.getString("sceneName");
				((V5Scene) getScene(name)).loadGroupItems(name, sceneItems(data, name));
				break;
			}
			case "GetGroupSceneItemList": {
				String group = sent.getString("sceneName");
				for (ObsScene scene : scenes.values()) {
					if (scene.hasGroupRequest(request.getTag())) {
						scene.removeGroupRequest(request.getTag());
						((V5Scene) scene).loadGroupItems(group, sceneItems(data, group));
					}
				}
				break;
			}
			case "GetSourceFilterList": {
				ArrayList<ObsFilter> filters = filters(data.getJSONArray("filters"), "filterName", request.getTag());
				for (ObsScene scene : scenes.values()) {
					for (SceneItem item : ((V5Scene) scene).getSceneItems()) {
						if (item.getSourceName().equals(request.getTag())) {
							item.setFilters(filters);
						}
					}
				}
				if (inputs.containsKey(request.getTag())) {
					inputs.get(request.getTag()).addFilters(filters);
				}
				break;
			}
			case "GetInputList": {
				for (Object item : data.getJSONArray("inputs")) {
					JSONObject source = (JSONObject) item;
					ObsInput input = new V5SourceItem(source.getString("inputName"), "", source.optString("inputKind"));
					inputs.put(input.getName(), input);
					input.requestVolume(true);
				}
				break;
			}
			case "GetInputVolume": {
				if (inputs.containsKey(sent.getString("inputName"))) {
					inputs.get(sent.getString("inputName")).saveVolumeDb(data.getDouble("inputVolumeDb"));
				}
				break;
			}
			// The tag "meltaTo-<item id>-<scene>" is the state of the item's visibility
			case "GetSceneItemEnabled":
				Session2.getInstance().triggerState(request.getTag(), data.getBoolean("sceneItemEnabled") ? "Shown" : "Hidden");
				break;
			case "GetSourceScreenshot":
				postImage(sent.getString("sourceName"), data.getString("imageData"));
				break;
		}
	}

	private ObsRequestWithData track(ObsRequestWithData request) {
		pending.put(request.getKey(), request);
		return request;
	}

	private ArrayList<SceneItem> sceneItems(JSONObject data, String sceneName) {
		ArrayList<SceneItem> items = new ArrayList<>();
		V5BatchRequest batch = new V5BatchRequest();
		for (Object entry : data.getJSONArray("sceneItems")) {
			JSONObject json = (JSONObject) entry;
			SceneItem item = new SceneItem(json.getString("sourceName"), json.optString("sourceType"), json.getInt("sceneItemId"), json.getInt("sceneItemId"), sceneName);
			item.setGroup(json.optBoolean("isGroup"));
			items.add(item);
			batch.addRequest(track(item.createFilterListRequest()));
		}
		sendBatch(batch);
		return items;
	}

	private static ArrayList<ObsFilter> filters(JSONArray list, String key, String sourceName) {
		ArrayList<ObsFilter> filters = new ArrayList<>();
		for (Object filter : list) {
			filters.add(new ObsFilter(((JSONObject) filter).getString(key), sourceName));
		}
		return filters;
	}

	// The image comes as "data:image/png;base64,<data>"
	private static void postImage(String sourceName, String image) {
		EventBus.getInstance().post(new ImageEvent(sourceName, image.substring(image.indexOf(',') + 1)));
	}
}
