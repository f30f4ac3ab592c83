package app.resources;

import app.assets.AssetsTab;
import app.core.layout.WindowState;
import app.core.notifications.NotificationCenter;
import app.core.notifications.NotificationCenterWindow;
import app.core.utilities.Pref;
import app.frames.Messages;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;
import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.stage.StageStyle;

/**
 * The main window: a title bar of its own, the page in the centre, the side
 * panel on the right and the port label at the bottom.
 */
public final class MainStage extends javafx.stage.Stage {

	public static MainStage stage;
	public static final String windowKey = "main";
	public static final String windowGroup = "main";

	double dragOffsetX;
	double dragOffsetY;
	double windowWidth;
	final Label connectionLabel = new Label();
	int port;
	WindowState savedState;
	UpgradePanel tab;
	final AtomicBoolean closeInProgress = new AtomicBoolean(false);
	public final Runnable restoreTask = new BClosure14(this);

	final BorderPane root = new BorderPane();
	final StackPane centerPane = new StackPane();
	final Button notificationsButton = button("", e -> openNotificationCenter());

	public MainStage() {
		stage = this;
		initStyle(StageStyle.UNDECORATED);
		setTitle("Control Deck");

		HBox titleBar = new HBox(6);
		titleBar.getStyleClass().add("generalTitleBar");
		titleBar.setPadding(new Insets(6, 10, 6, 10));
		Label title = new Label("Control Deck");
		title.getStyleClass().add("generalTitleBarText");
		Region spacer = new Region();
		HBox.setHgrow(spacer, Priority.ALWAYS);
		titleBar.getChildren().addAll(title, spacer, notificationsButton,
				button(Messages.get("MainStage.import_icon_pack"), new BClosure5(this)),
				button("_", new BClosure4(this)),
				button("[ ]", new BClosure3(this)),
				button("X", new BClosure2(this)));
		titleBar.setOnMousePressed(new BClosure9(this));
		titleBar.setOnMouseDragged(new BClosure10(this));
		titleBar.setOnMouseClicked(new BClosure15(this));

		HBox statusBar = new HBox(connectionLabel);
		statusBar.setPadding(new Insets(4, 10, 4, 10));

		root.setTop(titleBar);
		root.setCenter(centerPane);
		root.setBottom(statusBar);

		Scene scene = new Scene(root, 1100, 700);
		scene.getStylesheets().add("main.css");
		scene.setOnKeyPressed(new BClosure(this));
		setScene(scene);
		focusedProperty().addListener(new BClosure8(this));
		NotificationCenter.getInstance().setListener(this::showNotificationCount);
		showNotificationCount();
		widthProperty().addListener((o, old, width) -> {
			if (!isMaximized()) {
				windowWidth = width.doubleValue();
			}
		});

		port = Pref.getInstance().getPort();
		Platform.runLater(Pref.getInstance().getSecondPort() > 0 ? new BClosure12(this) : new BClosure11(this));
		Platform.runLater(new BClosure13(this));

		tab = new AssetsTab();
		tab.setPanelVisible(!Pref.getInstance().isEnabled(1));
		addTrayIcon();
	}

	private static Button button(String text, javafx.event.EventHandler<javafx.event.ActionEvent> handler) {
		Button button = new Button(text);
		button.getStyleClass().add("maxButton");
		button.setOnAction(handler);
		return button;
	}

	/**
	 * The way back to the window once close has hidden it.
	 */
	private void addTrayIcon() {
		if (!SystemTray.isSupported()) {
			return;
		}
		try {
			PopupMenu menu = new PopupMenu();
			MenuItem open = new MenuItem(Messages.get("MainStage.tray_open"));
			open.addActionListener(e -> Platform.runLater(() -> new BClosure7(this).handle(null)));
			MenuItem exit = new MenuItem(Messages.get("MainStage.tray_exit"));
			exit.addActionListener(e -> System.exit(0));
			menu.add(open);
			menu.add(exit);
			TrayIcon icon = new TrayIcon(javax.imageio.ImageIO.read(getClass().getResource("/resources/placeholder_image.png")), "Control Deck", menu);
			icon.setImageAutoSize(true);
			SystemTray.getSystemTray().add(icon);
			Platform.setImplicitExit(false);
		} catch (Exception e) {
			System.err.println("No tray icon: " + e.getMessage());
		}
	}

	void showNotificationCount() {
		notificationsButton.setText(Messages.get("MainStage.notifications") + " (" + NotificationCenter.getInstance().getNotifications(false).size() + ")");
	}

	/**
	 * Opens the notification center below its button.
	 */
	void openNotificationCenter() {
		NotificationCenterWindow window = new NotificationCenterWindow();
		window.getScene().getStylesheets().add("main.css");
		window.initOwner(this);
		Bounds bounds = notificationsButton.localToScreen(notificationsButton.getBoundsInLocal());
		window.setX(Math.max(0, bounds.getMaxX() - NotificationCenterWindow.WIDTH));
		window.setY(bounds.getMaxY());
		window.show();
	}

	public UpgradePanel getUpgradePanel() {
		return tab;
	}

	void toggleMaximized() {
		setMaximized(!isMaximized());
	}

	void detachPanel() {
		root.setRight(null);
	}

	void saveTab(UpgradePanel panel) {
		panel.onHide();
	}

	void loadTab(UpgradePanel panel) {
		root.setRight(panel);
	}

}
