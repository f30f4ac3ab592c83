package app.core.notifications;

import app.core.paths.AppPaths;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * An action of a notification in the notification center. It has an identifier,
 * a name, a URL, a type and optional data, and is stored as JSON.
 * 
 * Missing values are set to defaults when read from JSON:
 *  { id: generated, name: "Default", url: "-", type: 0 }
 * 
 * @see NotificationBuilder
 * @see NotificationCenter
 */
public final class NotificationData {

	/**
	 * identifier, name and url stay null for objects built through NotificationBuilder until they
	 * are set.
	 */
	private String identifier; // Identifies the notification
	private String name; // Title of the notification

	private String url; // URL of the notification, "-" when not set
	/**
	 * These defaults match those used in fromJson.
	 */
	private int type = 0;
	private boolean shouldMarkAsRead = true;
	private boolean shouldCloseNotificationCenter = false;
	private ArrayList<String> data = new ArrayList<String>();

	/**
	 * Read a notification from a JSON object. Missing information is
	 * replaced by defaults.
	 * @param json A JSON object.
	 */
	public static NotificationData fromJson(JSONObject json) {
		
		NotificationData notification = new NotificationData();
		
		// The default id is generated on every call, even when "id" is present. A missing id gives
		// a different id on each read unless it is written back.
		notification.identifier = json.optString("id", AppPaths.generateId());
		notification.name = json.optString("name", "Default");
		notification.url = json.optString("url", "-");
		notification.type = json.optInt("type", 0);
		notification.shouldMarkAsRead = json.optBoolean("shouldMarkAsRead", true);
		notification.shouldCloseNotificationCenter = json.optBoolean("shouldCloseNotificationCenter", false);
		
		if(json.has("data")) {
			
			// The "data" array must hold only strings; any other element fails when it is assigned
			// to item.
			for(String item : (List<String>) (List) json.getJSONArray("data").toList()) {
				notification.data.add(item);
			}
			
		}
		
		return notification;
		
	}

	public final void setShouldCloseNotificationCenter(boolean shouldClose) {
		this.shouldCloseNotificationCenter = shouldClose;
	}
	
	public final boolean isShouldCloseNotificationCenter() {
		return shouldCloseNotificationCenter;
	}
	
	/**
	 * Adds data items to the notification.
	 */
	public final void addData(String[] items) {
		// Appends in order and keeps duplicates. A null array throws.
		for(String item : items) {
			this.data.add(item);
		}
	}
	
	/**
	 * Returns the data items of the notification.
	 */
	public final ArrayList<String> getData() {
		// This is the live list, so changes to it change this notification.
		return this.data;
	}

	/**
	 * Converts the notification to a JSON object that can be persisted.
	 */
	public final JSONObject toJson() {
		
		JSONObject json = new JSONObject();
		// JSONObject.put with a null value removes the key, so null fields are omitted and read
		// back as defaults by fromJson.
		json.put("id", identifier);
		json.put("name", name);
		json.put("url", url);
		json.put("type", type);
		json.put("shouldMarkAsRead", shouldMarkAsRead);
		json.put("data", data);
		json.put("shouldCloseNotificationCenter", shouldCloseNotificationCenter);
		return json;
		
	}
	
	public final String getIdentifier() {
		return identifier;
	}

	public final void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	
	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}
	
	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}
	
	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}
	
	public final boolean isShouldMarkAsRead() {
		return shouldMarkAsRead;
	}

	public final void setShouldMarkAsRead(boolean shouldMarkAsRead) {
		this.shouldMarkAsRead = shouldMarkAsRead;
	}

}
