package app.core.ui;

public class NotificationListenerPlaceholder {
}
