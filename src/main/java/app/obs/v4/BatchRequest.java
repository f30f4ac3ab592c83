/*
 * Collects child requests for an ExecuteBatch request and writes them into its params as a JSON
 * array, with abortOnFail set to false. findRequest looks up a child by message id, ignoring case;
 * a null or blank id returns null.
 */
package app.obs.v4;

import app.obs.websocket.ObsRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * A BatchRequest consists of one or more requests
 *
 */
public final class BatchRequest extends ObsRequest {
	
	private ArrayList<ObsRequest> requests = new ArrayList<>();
	
	public BatchRequest() {
		super("ExecuteBatch", 999);
	}
	
	public final void addRequest(ObsRequest r) {
		this.requests.add(r);
	}
	
	/**
	 * Rebuilds the array from every child on each call, so call it again after any later
	 * addRequest.
	 */
	public final void writeRequests() {
		
		if (this.params == null) {
			this.params = new HashMap<>();
		}
		
		//Add the children, if any
		JSONArray list = new JSONArray();
		
		for(ObsRequest r: this.requests) {
			list.put(r.toJson());
		}
		params.put("requests", list);
		params.put("abortOnFail", false);
		
	}
	
	public final ObsRequest findRequest(String messageId) {
		
		if(messageId == null) return null;
		if(messageId.isBlank()) return null;
		
		for(ObsRequest r: this.requests) {
			if(r.getMessageId().equalsIgnoreCase(messageId)) return r;
		}
		return null;
	}
}
