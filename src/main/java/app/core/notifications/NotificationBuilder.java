/*
 * Fluent builder for NotificationData: each with- method sets one field on a single shared
 * instance and returns the builder, so calls can be chained before build().
 */
package app.core.notifications;

/**
 * Builder class for notifications, in particular the object: NotificationData.
 */
public final class NotificationBuilder {

	private NotificationData notification = new NotificationData();

	public final NotificationBuilder withIdentifier(String identifier) {
		notification.setIdentifier(identifier);
		return this;
	}
	
	public final NotificationBuilder withName(String name) {
		notification.setName(name);
		return this;
	}
	
	public final NotificationBuilder withType(int type) {
		notification.setType(type);
		return this;
	}
	
	public final NotificationBuilder withUrl(String url) {
		notification.setUrl(url);
		return this;
	}
	
	public final NotificationBuilder withShouldMarkAsRead(boolean markAsRead) {
		notification.setShouldMarkAsRead(markAsRead);
		return this;
	}
	
	public final NotificationBuilder withShouldCloseNotificationCenter(boolean shouldClose) {
		notification.setShouldCloseNotificationCenter(shouldClose);
		return this;
	}
	
	/**
	 * Appends to the existing data list, so repeated calls add items instead of replacing earlier
	 * ones.
	 */
	public final NotificationBuilder withData(String ... items) {
		notification.addData(items);
		return this;
	}

	/**
	 * Returns the builder's own object, not a copy; further with- calls on this builder still
	 * change it.
	 */
	public final NotificationData build() {
		return notification;
	}

}
