package app.core.notifications;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A notification of the notification center: a title, a message and the
 * actions the user can take on it.
 * 
 * @see NotificationCenter
 */
public final class Notification {

	private String identifier;
	private String title = "";
	private String message = "";
	private Date date = new Date();
	private int priority = 0;
	private boolean read = false;
	private boolean persistent = false; // Kept in the data folder
	private ArrayList<NotificationData> actions = new ArrayList<NotificationData>();

	static Notification fromJson(JSONObject json) {
		Notification notification = new Notification();
		notification.identifier = json.getString("id");
		notification.title = json.optString("title");
		notification.message = json.optString("message");
		notification.date = new Date(json.optLong("date"));
		notification.priority = json.optInt("priority");
		notification.read = json.optBoolean("read");
		notification.persistent = true;
		JSONArray actions = json.optJSONArray("actions");
		for (int i = 0; actions != null && i < actions.length(); i++) {
			notification.actions.add(NotificationData.fromJson(actions.getJSONObject(i)));
		}
		return notification;
	}

	JSONObject toJson() {
		JSONArray actionArray = new JSONArray();
		for (NotificationData action : actions) {
			actionArray.put(action.toJson());
		}
		return new JSONObject().put("id", identifier).put("title", title).put("message", message)
				.put("date", date.getTime()).put("priority", priority).put("read", read).put("actions", actionArray);
	}

	public final String getIdentifier() {
		return identifier;
	}

	public final void setId(String identifier) {
		this.identifier = identifier;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final Date getDate() {
		return date;
	}

	public final void setDate(Date date) {
		this.date = date;
	}

	public final void setPriority(int priority) {
		this.priority = priority;
	}

	public final boolean isRead() {
		return read;
	}

	public final void setRead(boolean read) {
		this.read = read;
	}

	public final boolean isPersistent() {
		return persistent;
	}

	public final void setPersistent(boolean persistent) {
		this.persistent = persistent;
	}

	public final void addAction(NotificationData action) {
		actions.add(action);
	}

	public final ArrayList<NotificationData> getActions() {
		return actions;
	}

}
