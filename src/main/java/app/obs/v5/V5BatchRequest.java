/*
 * Batch request for the v5 plugin, with op set to 8 and a random request id prefixed with tp.
 * addRequest keeps only each child's d object, and writeRequests puts these objects in insertion
 * order under requests.
 */
package app.obs.v5;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public final class V5BatchRequest extends ObsRequestWithData {
	
	private ArrayList<JSONObject> requests = new ArrayList<JSONObject>();
	
	public V5BatchRequest() {
		super();
		
		put("op", 8);
		put("d", new JSONObject());
		
		Random rand = new Random();
		
		this.requestId  = "tp" + rand.nextLong();
		this.setParam("requestId", this.requestId);
	}
	
	public final void addRequest(ObsRequestWithData r) {
		
		// A child without a d key is dropped without any log.
		if(r.has("d")) {
			requests.add(r.getJSONObject("d"));
		}
	}
	
	public final void writeRequests() {
		
		JSONArray arr = new JSONArray();
		for(JSONObject obs: this.requests) {
			arr.put(obs);
		}
		setArray("requests", arr);
	}
}
