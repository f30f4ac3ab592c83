package app.core.notifications;

/**
 * Hears what the user does with a notification of the center's list.
 */
public interface NotificationListener {

	void onMarkRead(Notification notification);

	void onDismiss(Notification notification);

	void onClose();

}
