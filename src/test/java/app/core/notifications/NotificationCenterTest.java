package app.core.notifications;

import static app.resources.MainStageTest.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.resources.MainStage;
import app.resources.MainStageTest;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class NotificationCenterTest {

	@BeforeAll
	static void start() throws Exception {
		MainStageTest.startProgram();
	}

	private static Notification notification(String id) {
		Notification notification = new Notification();
		notification.setId(id + System.nanoTime());
		notification.setTitle(id);
		notification.setPersistent(true);
		return notification;
	}

	/**
	 * Mark read and dismiss in the window of the main window's control; both last
	 * across a restart, and a dismissed notification does not come back.
	 */
	@Test
	void readAndDismissAreKeptAcrossARestart() throws Exception {
		Notification first = notification("first");
		Notification second = notification("second");
		NotificationCenter.getInstance().add(first);
		NotificationCenter.getInstance().add(second);
		NotificationCenterWindow window = onFx(() -> {
			notificationsButton().fire();
			return (NotificationCenterWindow) Window.getWindows().stream().filter(w -> w instanceof NotificationCenterWindow).findFirst().get();
		});
		onFx(() -> {
			press(window, "second", "Mark as read");
			press(window, "first", "Dismiss");
			// What losing the focus does (headless, both windows stay focused)
			window.close();
			NotificationCenter.getInstance().onClose();
			return null;
		});

		NotificationCenter restarted = new NotificationCenter();
		restarted.add(first);
		assertTrue(restarted.getNotifications(true).stream().anyMatch(n -> n.getIdentifier().equals(second.getIdentifier())));
		assertFalse(restarted.getNotifications(false).stream().anyMatch(n -> n.getIdentifier().equals(second.getIdentifier())));
		assertFalse(restarted.getNotifications(false).stream().anyMatch(n -> n.getIdentifier().equals(first.getIdentifier())));
		assertEquals("Notifications (" + restarted.getNotifications(false).size() + ")", onFx(() -> notificationsButton().getText()));
	}

	private static Button notificationsButton() {
		return (Button) MainStage.stage.getScene().getRoot().lookupAll(".button").stream()
				.filter(b -> ((Button) b).getText().startsWith("Notifications (")).findFirst().get();
	}

	private static void press(NotificationCenterWindow window, String title, String text) {
		window.getScene().getRoot().applyCss();
		window.getScene().getRoot().lookupAll(".button").stream()
				.filter(b -> ((Button) b).getText().equals(text) && ((Label) ((NotificationItemView) b.getParent().getParent()).getChildren().get(0)).getText().equals(title))
				.map(b -> (Button) b).findFirst().get().fire();
	}

}
