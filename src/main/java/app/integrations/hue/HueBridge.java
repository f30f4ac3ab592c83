package app.integrations.hue;

import app.core.alerts.Alerts;

import org.json.JSONObject;

/**
 * A paired Philips Hue bridge: the name the user sees, its address (host or
 * host:port) and the username it gave when paired (Hue REST API v1).
 */
public final class HueBridge {

	private final String id;
	private final String name;
	private final String address;
	private final String username;

	public HueBridge(String id, String name, String address, String username) {
		this.id = id;
		this.name = name;
		this.address = address;
		this.username = username;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String name() {
		return getName();
	}

	/**
	 * The base of the bridge's resources: http://address/api/username/
	 */
	public String getApiUrl() {
		return "http://" + address + "/api/" + username + "/";
	}

	/**
	 * Sends a state change to a resource of the bridge, such as
	 * "lights/1/state" or "groups/1/action"; returns the bridge's answer.
	 */
	public String put(String resource, JSONObject body) {
		return Alerts.send("PUT", getApiUrl() + resource, body.toString());
	}

	JSONObject toJson() {
		return new JSONObject().put("id", id).put("name", name).put("address", address).put("username", username);
	}

	static HueBridge fromJson(JSONObject json) {
		return new HueBridge(json.getString("id"), json.getString("name"), json.getString("address"), json.getString("username"));
	}

}
