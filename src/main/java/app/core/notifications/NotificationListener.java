package app.core.notifications;

public interface NotificationListener {

	void onMarkRead(Notification notification);

	void onDismiss(Notification notification);

	void onClose();

}
