/*
 * Builds a flat JSON broadcast message from an event name plus string entries.
 */
package app.variable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BroadcastMessage {

	private String event;
	private HashMap<String, String> entries;

	public BroadcastMessage(String event) {
		entries = new HashMap<String, String>();
		this.event = event;
	}
	
	public final void addEntry(String key, String value)
	{
		entries.put(key, value);
	}
	
	public final String toJson()
	{
		JSONObject obj = new JSONObject();
		obj.put("type", "broadcast");
		obj.put("event", this.event);
		
		// Entries are written after type and event, so an entry keyed "type" or "event" replaces
		// that field.
		for(Map.Entry<String, String> entry : entries.entrySet())
			obj.put(entry.getKey(), entry.getValue());
		
		return obj.toString();
	}
}
