package app.core.ui;

public class NotificationItemPlaceholder {
}
