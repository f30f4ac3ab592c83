package app.resources;

import app.util.AppUtils;
import app.action.data.ActionData;
import app.assets.AssetsTab;
import app.core.alerts.Alerts;
import app.core.board.Board;
import app.core.board.BoardLayer;
import app.core.device.DeviceServer;
import app.core.events.PageRefreshEvent;
import app.core.logging.LogManager;
import app.core.page.PageBar;
import app.core.page.PageBarListener;
import app.core.page.PageEntry;
import app.core.page.PageManager;
import app.core.paths.AppPaths;
import app.frames.ActionEditor;
import app.gui.settings.SettingsFrame;
import app.upgrades.EdgeGraphicsUpgrade;
import app.upgrades.Option;
import app.util.ColorUtil;
import app.util.EventBus;
import app.core.layout.WindowState;
import app.core.notifications.NotificationCenter;
import app.core.notifications.NotificationCenterWindow;
import app.core.utilities.Pref;
import app.frames.Messages;

import com.google.common.eventbus.Subscribe;

import java.awt.Color;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javafx.application.Platform;
import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextInputDialog;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.stage.StageStyle;

import org.json.JSONObject;

/**
 * The main window: a title bar of its own, the page in the centre, the side
 * panel on the right and the port label at the bottom.
 */
public final class MainStage extends javafx.stage.Stage implements PageBarListener {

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
	public final Runnable restoreTask = new RestoreWindowTask(this);

	final BorderPane root = new BorderPane();
	final StackPane centerPane = new StackPane();
	final Button notificationsButton = button("", e -> openNotificationCenter());

	public String editingPageName = "(main)";
	final PageBar pageBar = new PageBar(this);
	final GridPane grid = new GridPane();
	boolean landscape = true;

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
				button(Messages.get("MainStage.import_icon_pack"), new ImportIconPackHandler(this)),
				button(Messages.get("SettingsFrame.title"), e -> new SettingsFrame(this).show()),
				button("_", new MinimizeButtonHandler(this)),
				button("[ ]", new MaximizeButtonHandler(this)),
				button("X", new CloseButtonHandler(this)));
		titleBar.setOnMousePressed(new TitleBarPressHandler(this));
		titleBar.setOnMouseDragged(new TitleBarDragHandler(this));
		titleBar.setOnMouseClicked(new TitleBarClickHandler(this));

		HBox statusBar = new HBox(connectionLabel);
		statusBar.setPadding(new Insets(4, 10, 4, 10));

		grid.setHgap(10);
		grid.setVgap(10);
		grid.setPadding(new Insets(20));
		centerPane.getChildren().add(grid);
		VBox center = new VBox(10, pageBar, centerPane);
		center.setPadding(new Insets(10, 0, 0, 20));
		root.setTop(titleBar);
		root.setCenter(center);
		root.setBottom(statusBar);

		Scene scene = new Scene(root, 1100, 700);
		scene.getStylesheets().add("main.css");
		scene.setOnKeyPressed(new ShortcutKeyHandler(this));
		setScene(scene);
		focusedProperty().addListener(new NotificationFocusListener(this));
		NotificationCenter.getInstance().setListener(this::showNotificationCount);
		showNotificationCount();
		widthProperty().addListener((o, old, width) -> {
			if (!isMaximized()) {
				windowWidth = width.doubleValue();
			}
		});

		ArrayList<Integer> ports = DeviceServer.start(Pref.getInstance().getPort(), Pref.getInstance().getSecondPort());
		port = ports.isEmpty() ? 0 : ports.get(0);
		if (ports.size() > 1) {
			Platform.runLater(new TwoPortsLabelTask(this));
		} else if (ports.contains(Pref.getInstance().getPort())) {
			Platform.runLater(new PortLabelTask(this));
		} else {
			connectionLabel.setText(Messages.get("MainStage.connection_label_not_listening"));
		}
		Platform.runLater(new RefreshFeatureFlagsTask(this));

		EventBus.getInstance().register(this);
		if (PageManager.getInstance().getPageCount() == 0) {
			PageManager.getInstance().createPage("(main)", new File(AppPaths.getPagesPath() + AppPaths.MAIN_PAGE_FILE));
			PageManager.getInstance().reload();
		}
		openPage(editingPageName);

		tab = new AssetsTab();
		tab.setPanelVisible(!Pref.getInstance().isEnabled(1));
		addTrayIcon();
	}

	private static Button button(String text, javafx.event.EventHandler<javafx.event.ActionEvent> handler) {
		Button button = new Button(text);
		button.getStyleClass().add("windowButton");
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
			open.addActionListener(e -> Platform.runLater(() -> new OpenWindowHandler(this).handle(null)));
			MenuItem exit = new MenuItem(Messages.get("MainStage.tray_exit"));
			exit.addActionListener(e -> System.exit(0));
			menu.add(open);
			menu.add(exit);
			TrayIcon icon = new TrayIcon(javax.imageio.ImageIO.read(getClass().getResource("/resources/placeholder_image.png")), "Control Deck", menu);
			icon.setImageAutoSize(true);
			SystemTray.getSystemTray().add(icon);
			Platform.setImplicitExit(false);
		} catch (Exception e) {
			LogManager.getInstance().logSourceInfo("Starting GUI", "No tray icon: " + e.getMessage());
		}
	}

	void showNotificationCount() {
		notificationsButton.setText(Messages.get("MainStage.notifications") + " (" + NotificationCenter.getInstance().getNotifications(false).size() + ")");
	}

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
		panel.onShow();
	}

	/**
	 * Shows the page in the grid and makes it the page in use.
	 */
	public void openPage(String name) {
		BoardLayer page = PageManager.getInstance().getPage(name);
		if (page == null) {
			return;
		}
		editingPageName = page.getTitle();
		pageBar.setCurrentPage(editingPageName);
		page.show(true, 0);
		buildGrid();
	}

	void buildGrid() {
		grid.getChildren().clear();
		BoardLayer page = PageManager.getInstance().getPage(editingPageName);
		if (page == null) {
			return;
		}
		boolean edge = Pref.getInstance().isEnabled(101);
		JSONObject border = page.getEdgeGraphics().optJSONObject("border");
		JSONObject pageOption = page.getEdgeGraphics().optJSONObject("page");
		int columns = landscape ? BoardLayer.COLUMNS : BoardLayer.ROWS;
		for (int row = 0; row < BoardLayer.ROWS; row++) {
			for (int col = 0; col < BoardLayer.COLUMNS; col++) {
				ButtonCell cell = new ButtonCell();
				Board board = page.getBoardAt(col, row);
				cell.showItem(board, col, row, true, 1);
				if (edge && board != null && border != null) {
					cell.setStyle(cell.getStyle() + EdgeGraphicsUpgrade.buildBorderCss(new Option(border), (int) ButtonCell.SIZE,
							(int) ButtonCell.SIZE, ColorUtil.toCssColor(board.getBackgroundColor()),
							ColorUtil.toCssColor(board.getBackgroundColor().darker()), board.getLook().getInt("bgDirection"), false, 10));
				}
				final int x = col;
				final int y = row;
				cell.setDropListener(path -> setImage(page, x, y, new File(path)));
				cell.setOnMouseClicked(e -> {
					if (e.getClickCount() == 2) {
						new ActionEditor(this, page, page.cell(x, y)).show();
					}
				});
				int index = row * BoardLayer.COLUMNS + col;
				grid.add(cell, index % columns, index / columns);
			}
		}
		grid.setStyle(edge && pageOption != null ? EdgeGraphicsUpgrade.buildOptionCss(pageOption,
				(float) grid.getWidth(), (float) grid.getHeight(), (float) ButtonCell.SIZE, (float) ButtonCell.SIZE) : "");
	}

	/**
	 * A file dropped on a button becomes its image, copied into the images folder.
	 */
	void setImage(BoardLayer page, int x, int y, File file) {
		String name = AppUtils.copyToImages(file);
		if (name == null) {
			return;
		}
		page.cell(x, y).setImage(name);
		page.save();
		buildGrid();
	}

	@Subscribe
	public void onPageRefresh(PageRefreshEvent event) {
		Platform.runLater(this::buildGrid);
	}

	@Override
	public void onAddPage() {
		TextInputDialog dialog = new TextInputDialog();
		dialog.initOwner(this);
		dialog.setHeaderText(Messages.get("MainStage.add_page"));
		dialog.showAndWait().map(String::trim).filter(n -> !n.isEmpty()).ifPresent(name -> {
			File file = new File(AppPaths.getPagesPath(), name + ".tml");
			if (PageManager.getInstance().hasPageNamed(name) || file.exists()) {
				Alerts.show(Messages.get("OnboardingModel.title_page_already_exists"),
						Messages.get("OnboardingModel.body_page_already_exists"));
				return;
			}
			BoardLayer page = PageManager.getInstance().createPage(name, file);
			if (Pref.getInstance().isCreateBackButtons()) {
				Board back = page.cell(3, 1);
				back.setEnabled(false);
				back.setTextColor(Color.WHITE);
				back.setBackgroundColor(Color.BLACK);
				back.setText("Go to\nMain\nPage");
				ActionData ad = new ActionData();
				ad.put(ActionData.KEY_PAGE_NAME, AppPaths.MAIN_PAGE_FILE);
				back.setAction(ad);
				page.save();
			}
			page.finish();
			openPage(name);
		});
	}

	@Override
	public void onDeletePage() {
		BoardLayer page = PageManager.getInstance().getPage(editingPageName);
		if (page == null || !Alerts.confirm(Messages.get("MainStage.delete_page_confirm") + " " + editingPageName)) {
			return;
		}
		page.getFile().delete();
		PageManager.getInstance().reload();
		if (PageManager.getInstance().getPageCount() == 0) {
			PageManager.getInstance().createPage("(main)", new File(AppPaths.getPagesPath() + AppPaths.MAIN_PAGE_FILE));
			PageManager.getInstance().reload();
		}
		ArrayList<PageEntry> pages = new ArrayList<>();
		PageManager.getInstance().getPageTree().collectAll(pages);
		openPage(PageManager.getInstance().getPage("(main)") != null ? "(main)" : pages.get(0).getTitle());
	}

	@Override
	public void onOpenSettings() {
		BoardLayer page = PageManager.getInstance().getPage(editingPageName);
		if (page != null) {
			new PageSettingsDialog(this, page).showAndWait();
		}
	}

	@Override
	public void onLandscapeChanged(boolean landscape) {
		this.landscape = landscape;
		buildGrid();
	}

}
