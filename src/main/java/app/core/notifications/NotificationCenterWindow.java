/*
 * Shows the notification center as an undecorated, draggable window whose whole content is rebuilt
 * from NotificationCenter on demand. The constructor builds the list, registers a focus listener
 * that closes the window and calls onClose when focus is lost, and finally calls onOpen.
 * buildContent asks the center for both lists, adds a section for new and one for kept
 * notifications, and lays a mouse-transparent gradient over the bottom. Item callbacks change the
 * center's state and then call refresh, which swaps in freshly built content.
 */
package app.core.notifications;

import app.frames.Messages;
import app.util.WindowUtils;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Undecorated window that lists the notifications of the notification
 * center: a section of new notifications followed by the old ones.
 */
public final class NotificationCenterWindow extends Stage {

	public static int WIDTH = 700;
	private static int HEIGHT = 400;

	private BorderPane root;
	private ScrollPane scrollPane;

	public NotificationCenterWindow() {

		initStyle(StageStyle.UNDECORATED);

		StackPane outer = new StackPane();
		WindowUtils.makeDraggable(outer, this);

		root = new BorderPane();

		root.setCenter(buildContent());

		outer.getChildren().add(root);
		Scene scene = new Scene(outer, WIDTH, HEIGHT);
		scene.setFill(Color.valueOf("#1e1e1e"));

		setScene(scene);

		// Close the window when it loses focus
		focusedProperty().addListener(new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
				// Only a change away from focused closes the window; gaining focus when shown has
				// oldValue false and is ignored.
				if(oldValue == true) {
					close();
					NotificationCenter.getInstance().onClose();
				}
			}
		});
		
		// Tell the notification center that the window has opened
		NotificationCenter.getInstance().onOpen();
		
	}

	// Builds the scrollable list with a gradient overlay
	private Node buildContent() {
		
		StackPane box = new StackPane();
		VBox aligner = new VBox();

		// Notification center
		{

			scrollPane = new ScrollPane();
			scrollPane.setStyle("-fx-background-color: transparent; -fx-background: transparent");
			scrollPane.getStyleClass().add("OnPressActionScrollPane");

			VBox centerPart = new VBox();
			centerPart.setStyle("-fx-background-color: transparent; -fx-background: transparent");

			// Counts new and kept notifications together; the new section is forced visible only
			// when both lists are empty, so that it can show the empty message.
			int size = NotificationCenter.getInstance().getNotifications(true).size() + NotificationCenter.getInstance().getNotifications(false).size();
			addSection(centerPart, Messages.get("NotificationCenter.title_new"), false, size == 0);
			addSection(centerPart, Messages.get("NotificationCenter.title_old"), true, false);

			scrollPane.setContent(centerPart);
			aligner.getChildren().add(scrollPane);

		}
		
		box.getChildren().add(aligner);

		// Gradient overlay fading out the bottom of the list
		HBox overlay = new HBox();
		// With WIDTH 700 and HEIGHT 400 this gives 680 by 396, and the margin keeps the rightmost
		// 16px of the window uncovered.
		WindowUtils.setSize(overlay, WIDTH - 4 - 16, HEIGHT - 4);
		StackPane.setMargin(overlay, new Insets(0, 16, 0, 0));
		// The gradient runs from #1e1e1e at y=400 to transparent at y=316, so the bottom 84px of
		// the list fade into the scene fill.
		overlay.setStyle("-fx-background-color: linear-gradient(from 0px " + HEIGHT + "px to 0px " + (HEIGHT - 84) + "px, #1e1e1e, transparent);");
		// Clicks pass through the overlay to the items beneath the fade.
		overlay.setMouseTransparent(true);
		box.getChildren().add(overlay);

		return box;
		
	}

	/**
	 * Adds a titled section of notifications; shown when it has notifications
	 * or when required.
	 */
	private void addSection(VBox scrollPart, String labelContent, boolean useKeptNotifications, boolean required) {

		ArrayList<Notification> notifications = NotificationCenter.getInstance().getNotifications(useKeptNotifications);

		if (notifications.size() > 0 || required) {

			// Cleared on the first loop pass; it stays true only for a forced section with no
			// items, which then gets the no-notifications text.
			boolean wasEmpty = true;

			Label header = new Label(labelContent);
			header.getStyleClass().add("MainScreenTitleText");

			scrollPart.getChildren().add(header);

			for (Notification notification : notifications) {

				wasEmpty = false;

				NotificationItemView item = new NotificationItemView(notification, new NotificationListener() {

					@Override
					public void onMarkRead(Notification notification) {
						NotificationCenter.getInstance().markRead(notification.getIdentifier());
						// Items are not updated in place; every state change rebuilds the whole
						// list.
						refresh();
					}

					@Override
					public void onDismiss(Notification notification) {
						NotificationCenter.getInstance().dismiss(notification.getIdentifier());
						refresh();
					}

					@Override
					public void onClose() {
						refresh();
						hide();
					}

				});

				scrollPart.getChildren().add(item);
				VBox.setMargin(item, new Insets(10, 20, 10, 20));

			}

			if (wasEmpty) {

				Label message = new Label(Messages.get("NotificationCenter.message_no_notifications"));
				message.setWrapText(true);
				message.setStyle("-fx-font-size: 12px;"
						+ "-fx-text-fill: #bbbbbb;");

				scrollPart.getChildren().add(message);
				VBox.setMargin(message, new Insets(10, 20, 10, 20));

			}
			
			// Space
			HBox space = new HBox();
			WindowUtils.setHeight(space, 30);
			scrollPart.getChildren().add(space);

		}

	}

	/**
	 * Rebuilds the content of the window.
	 */
	void refresh() {
		root.setCenter(buildContent());
		// buildContent assigns a new ScrollPane, so this sets the position of the fresh pane, just
		// below the top.
		scrollPane.setVvalue(0.0001); // Skip a little
	}

}
