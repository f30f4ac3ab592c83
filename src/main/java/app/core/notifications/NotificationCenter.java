package app.core.notifications;

import app.core.logging.LogManager;
import app.core.paths.AppPaths;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;

import javafx.application.Platform;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the notifications: the new (unread) ones and the kept (read) ones.
 * The persistent ones, and the identifiers of the dismissed ones, are kept
 * in notifications.json in the data folder. While paused (the main window
 * is not in focus) or while the center's window is open, the listener hears
 * of changes only once it resumes or closes.
 */
public final class NotificationCenter {

	private static NotificationCenter instance;

	private final File file = new File(AppPaths.getDirectory(), "notifications.json");
	private final ArrayList<Notification> notifications = new ArrayList<Notification>();
	private final HashSet<String> dismissed = new HashSet<String>();
	private Runnable listener;
	private boolean paused = false;
	private boolean open = false;
	private boolean changed = false;

	NotificationCenter() {
		try {
			if (file.exists()) {
				JSONObject json = new JSONObject(Files.readString(file.toPath(), StandardCharsets.UTF_8));
				for (Object item : json.getJSONArray("notifications")) {
					notifications.add(Notification.fromJson((JSONObject) item));
				}
				for (Object id : json.getJSONArray("dismissed")) {
					dismissed.add((String) id);
				}
			}
		} catch (Exception e) {
			LogManager.getInstance().logSourceError("Notifications", "Could not read the notifications: " + e.getMessage());
		}
	}

	public static synchronized NotificationCenter getInstance() {
		if (instance == null) {
			instance = new NotificationCenter();
		}
		return instance;
	}

	/**
	 * Adds the notification unless one with its identifier is already there
	 * or was dismissed.
	 */
	public synchronized void add(Notification notification) {
		if (dismissed.contains(notification.getIdentifier()) || find(notification.getIdentifier()) != null) {
			return;
		}
		notifications.add(0, notification);
		LogManager.getInstance().logSourceInfo("Notifications", "New notification: " + notification.getTitle());
		changed();
	}

	public synchronized ArrayList<Notification> getNotifications(boolean kept) {
		ArrayList<Notification> list = new ArrayList<Notification>();
		for (Notification notification : notifications) {
			if (notification.isRead() == kept) {
				list.add(notification);
			}
		}
		return list;
	}

	public synchronized void markRead(String id) {
		Notification notification = find(id);
		if (notification != null) {
			notification.setRead(true);
			changed();
		}
	}

	public synchronized void dismiss(String id) {
		notifications.remove(find(id));
		dismissed.add(id);
		changed();
	}

	/**
	 * The listener runs on the FX thread after each change.
	 */
	public synchronized void setListener(Runnable listener) {
		this.listener = listener;
	}

	public synchronized void pauseNotifications() {
		paused = true;
	}

	public synchronized void resumeNotifications() {
		paused = false;
		tell();
	}

	public synchronized void onOpen() {
		open = true;
	}

	public synchronized void onClose() {
		open = false;
		tell();
	}

	private Notification find(String id) {
		for (Notification notification : notifications) {
			if (notification.getIdentifier().equals(id)) {
				return notification;
			}
		}
		return null;
	}

	private void changed() {
		JSONArray kept = new JSONArray();
		for (Notification notification : notifications) {
			if (notification.isPersistent()) {
				kept.put(notification.toJson());
			}
		}
		try {
			Files.writeString(file.toPath(), new JSONObject().put("notifications", kept).put("dismissed", dismissed).toString(2), StandardCharsets.UTF_8);
		} catch (IOException e) {
			LogManager.getInstance().logSourceError("Notifications", "Could not save the notifications: " + e.getMessage());
		}
		changed = true;
		tell();
	}

	private void tell() {
		if (changed && !paused && !open && listener != null) {
			changed = false;
			Platform.runLater(listener);
		}
	}

}
