package app.obs.websocket;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * A request in the older protocol's format: request-type and message-id plus flat parameters.
 */
public class ObsRequest {

	// The kind of Requests we can make
	private String requestType;

	// List of optional/required parameters. Will be converted to JSON
	protected HashMap<String, Object> params;
	
	// An unique identifier for this request
	private String messageId;
	
	// A code telling the kind of request apart, such as 109 for a scene's filters
	private int requestCode = 100;

	public ObsRequest(String requestType) {
		// Requests without an explicit code use 100.
		this(requestType, 100);
	}

	/**
	 * Primary Constructor
	 * Creates a new OBS request object.
	 * @param requestType - The type of request to make to OBS Studio
	 * @param requestCode - The code of this kind of request
	 */
	public ObsRequest(String requestType, int requestCode) {
		this.requestType = requestType;

		// Create a random number for the request identification
		Random r = new Random();
		// A new Random is made per request. The id is "tp" plus a signed long, so it may contain a
		// minus sign; ids are random, not guaranteed unique.
		messageId = "tp"+ r.nextLong();

		this.requestCode = requestCode;
	}

	// Getters / Setters
	public final String getRequestType() {
		return requestType;
	}

	/**
	 * Sets a String parameter
	 * @param paramName		- The parameter name
	 * @param paramValue	- The parameter value
	 */
	public final void setStringParam(String paramName, String paramValue) {
		// params stays null until the first setter runs; toJson and getParamValue both allow for
		// that.
		if(params == null)
			params = new HashMap<String, Object>();

		params.put(paramName, paramValue);
	}

	/**
	 * Sets a boolean parameter
	 * @param paramName		- The parameter name
	 * @param paramValue	- The parameter value
	 */
	public final void setBooleanParam(String paramName, boolean paramValue) {
		if(params == null)
			params = new HashMap<String, Object>();

		params.put(paramName, paramValue);
	}

	/**
	 * Sets a float parameter
	 * @param paramName		- The parameter name
	 * @param paramValue	- The parameter value
	 */
	public final void setFloatParam(String paramName, float paramValue) {
		if(params == null)
			params = new HashMap<String, Object>();

		params.put(paramName, paramValue);
	}
	
	/**
	 * Sets a flag parameter
	 * @param flagName		- The parameter name
	 * @param flagEnabled	- Is the flag enabled
	 */
	public final void setFlagParam(String flagName, boolean flagEnabled) {
		if(params == null)
			params = new HashMap<String, Object>();

		params.put(flagName, flagEnabled);
	}

	/**
	 * Sets a parameter of any type
	 * @param name	- The parameter name
	 * @param param - The parameter value
	 */
	public final void setParam(String name, Object param) {
		if(params == null)
			params = new HashMap<String, Object>();

		params.put(name, param);
	}

	/**
	 * Returns a JSON representation of this OBS Request
	 * @return The serialized JSON string
	 */
	public final String toJsonString() {
		return this.toJson().toString();
	}

	/**
	 * Returns the JSONObject where this class is the representation of
	 * @return The serialized JSON
	 */
	public final JSONObject toJson() {
		JSONObject jsonData = new JSONObject();
		jsonData.put("request-type", this.getRequestType());
		jsonData.put("message-id", messageId);

		// Add the parameters
		if(params != null && params.size() > 0) {
			Iterator<Map.Entry<String, Object>> iter = params.entrySet().iterator();
			while(iter.hasNext()) {
				Map.Entry<String, Object> entry = iter.next();
				
				// Parameters sit at the top level next to request-type and message-id, so a
				// parameter with either name overwrites it.
				jsonData.put(entry.getKey(), entry.getValue());
			}
		}

		return jsonData;
	}

	// The message-id of this request
	public final String getMessageId() {
		return messageId;
	}
	
	/**
	 * The code of this kind of request
	 * @return the requestCode
	 */
	public final int getRequestCode() {
		return requestCode;
	}
	
	/**
	 * Returns the parameter value based on the given parameter name
	 * @param name	- The parameter name
	 * @return The parameter value found or empty string if not found
	 */
	public final String getParamValue(String name) {
		// Returns "" when the parameter is missing. Non-string values come back through toString,
		// so true becomes "true".
		String paramValue = "";
		if(params != null && params.size() > 0) {
			Iterator<Map.Entry<String, Object>> iter = params.entrySet().iterator();
			while(iter.hasNext()) {
				Map.Entry<String, Object> entry = iter.next();
				
				String paramName = entry.getKey();
				// The lookup is case-insensitive. With keys differing only in case, HashMap order
				// decides which one is returned.
				if(paramName.equalsIgnoreCase(name)) {
					paramValue = entry.getValue().toString();
					break;
				}
			}
		}
		
		return paramValue;
	}
}
