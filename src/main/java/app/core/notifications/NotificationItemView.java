package app.core.notifications;

import app.core.logging.LogManager;
import app.frames.Messages;
import app.frames.WebPageStage;
import app.util.AppUtils;

import java.text.DateFormat;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * One notification of the center's list: its title, date and message, a
 * button for each of its actions, and mark read / dismiss.
 */
public final class NotificationItemView extends VBox {

	private final Notification notification;
	private final NotificationListener listener;

	public NotificationItemView(Notification notification, NotificationListener listener) {
		super(6);
		this.notification = notification;
		this.listener = listener;
		setStyle("-fx-background-color: #2b2b2b; -fx-background-radius: 8px; -fx-padding: 12px;");

		Label title = new Label(notification.getTitle());
		title.setStyle("-fx-font-size: 15px; -fx-font-weight: bold; -fx-text-fill: #ffffff;");
		Label date = new Label(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, Messages.locale).format(notification.getDate()));
		date.setStyle("-fx-font-size: 11px; -fx-text-fill: #999999;");
		Label message = new Label(notification.getMessage());
		message.setWrapText(true);
		message.setStyle("-fx-font-size: 12px; -fx-text-fill: #bbbbbb;");

		HBox buttons = new HBox(8);
		for (NotificationData action : notification.getActions()) {
			Button button = new Button(action.getName());
			button.setOnAction(e -> run(action));
			buttons.getChildren().add(button);
		}
		if (!notification.isRead()) {
			Button markRead = new Button(Messages.get("NotificationCenter.mark_read"));
			markRead.setOnAction(e -> listener.onMarkRead(notification));
			buttons.getChildren().add(markRead);
		}
		Button dismiss = new Button(Messages.get("NotificationCenter.dismiss"));
		dismiss.setOnAction(e -> listener.onDismiss(notification));
		buttons.getChildren().add(dismiss);

		getChildren().addAll(title, date, message, buttons);
	}

	/**
	 * Runs an action: type 0 opens its address in the browser, 52 shows its
	 * page (the change log) in a window.
	 */
	private void run(NotificationData action) {
		switch (action.getType()) {
		case 0:
			AppUtils.openUrl(action.getUrl());
			break;
		case 52:
			new WebPageStage(action.getUrl(), null, null).show();
			break;
		default:
			LogManager.getInstance().logSourceError("Notifications", "No way to run action type " + action.getType() + " here");
		}
		if (action.isShouldMarkAsRead()) {
			listener.onMarkRead(notification);
		}
		if (action.isShouldCloseNotificationCenter()) {
			listener.onClose();
		}
	}

}
