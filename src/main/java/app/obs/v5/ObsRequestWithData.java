package app.obs.v5;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A request of the v5 plugin: {"op":6,"d":{"requestType","requestId","requestData"}}.
 * The tag tells the answer apart, such as the source whose filters were asked for.
 */
public class ObsRequestWithData extends JSONObject {

	protected String requestId;
	private String tag;

	public ObsRequestWithData() {
	}

	public ObsRequestWithData(String requestType, JSONObject requestData) {
		this(requestType, requestData, "");
	}

	public ObsRequestWithData(String requestType, JSONObject requestData, String tag) {
		this.requestId = "tp" + new Random().nextLong();
		this.tag = tag;
		put("op", 6);
		put("d", new JSONObject().put("requestType", requestType).put("requestId", requestId).put("requestData", requestData));
	}

	public final void setParam(String name, Object value) {
		getJSONObject("d").put(name, value);
	}

	public final void setArray(String name, JSONArray array) {
		setParam(name, array);
	}

	public final String getTag() {
		return tag;
	}

	public final String getKey() {
		return requestId;
	}
}
