package app.gui.settings;

import app.core.MainJavaFXApp;
import app.core.board.BoardLayer;
import app.core.logging.LogManager;
import app.core.model.DataItem;
import app.core.model.NamedItem;
import app.core.page.PageManager;
import app.core.paths.AppPaths;
import app.core.settings.Settings;
import app.core.ui.PanelBuilder;
import app.core.ui2.ItemCell;
import app.core.utilities.Pref;
import app.frames.Messages;
import app.frames.WebPageStage;
import app.integrations.hue.HueBridge;
import app.integrations.hue.HueBridgeRegistry;
import app.util.Config;
import app.util.EventBus;
import app.util.WindowUtils;
import app.variable.PluginInstance;
import app.variable.PluginManager;

import com.google.common.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

import app.core.model.StateMessage;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * The settings window: its sections are chosen in the tree on the left.
 */
public final class SettingsFrame extends Stage {

	static final String[] PAGES = {"SettingsFrame.page_diagnostics", "SettingsFrame.page_backups", "SettingsFrame.page_hue",
			"SettingsFrame.page_services", "SettingsFrame.page_plugins", "SettingsFrame.page_navigation"};

	final Stage window = this;
	final ListView<DataItem> dataList = new ListView<>();
	double dragStartX;
	double dragStartY;
	String twitterUser = "";
	private final BorderPane content = new BorderPane();
	private final VBox page = new VBox(8);
	private String pageName = Messages.get(PAGES[0]);
	private ComboBox<NamedItem> logLevel;
	private ComboBox<String> logSource;

	public SettingsFrame(Stage owner) {
		initOwner(owner);
		initStyle(StageStyle.UNDECORATED);
		EventBus.getInstance().register(this);
		dataList.setCellFactory(list -> new ItemCell());
		twitterUser = Pref.getInstance().getScreenName();

		TreeItem<String> root = new TreeItem<>();
		for (String key : PAGES) {
			root.getChildren().add(new TreeItem<>(Messages.get(key)));
		}
		TreeView<String> tree = new TreeView<>(root);
		tree.setShowRoot(false);
		tree.setPrefWidth(180);
		tree.setOnMouseClicked(new PageTreeClickHandler(this, tree));

		Label title = new Label(Messages.get("SettingsFrame.title"));
		title.getStyleClass().add("generalTitleBarText");
		HBox titleBar = new HBox(title);
		titleBar.getStyleClass().add("generalTitleBar");
		titleBar.setPadding(new Insets(8));
		titleBar.setOnMousePressed(new MousePressHandler(this));
		titleBar.setOnMouseDragged(new MouseDragHandler(this));

		Button apply = new Button(Messages.get("SettingsFrame.apply"));
		apply.setOnAction(new ApplyHandler(this));
		Button reload = new Button(Messages.get("SettingsFrame.reload"));
		reload.setOnAction(new ReloadHandler(this));
		Button reset = new Button(Messages.get("SettingsFrame.reset"));
		reset.setOnAction(new ResetHandler(this));
		Button close = new Button(Messages.get("General.close"));
		close.setOnAction(new CloseHandler(this));
		HBox buttons = new HBox(10, apply, reload, reset, close);
		buttons.setPadding(new Insets(10));

		page.setPadding(new Insets(10));
		content.setTop(titleBar);
		content.setLeft(tree);
		content.setCenter(page);
		content.setBottom(buttons);
		content.getStyleClass().add("helpStage");
		content.getStylesheets().add("frames.css");
		Scene scene = new Scene(content, 760, 520);
		scene.setOnKeyPressed(new EscapeKeyHandler(this));
		setScene(scene);
		openPage(pageName);
	}

	@Subscribe
	public void onStateChange(StateMessage message) {
		Platform.runLater(new RefreshDataTask(this));
	}

	void openPage(String name) {
		pageName = name;
		page.getChildren().clear();
		PanelBuilder.addSubTitle(page, name, 500);
		if (name.equals(Messages.get(PAGES[0]))) {
			page.getChildren().add(dataList);
			Button copy = new Button(Messages.get("SettingsFrame.copy_data"));
			copy.setOnAction(new CopyDataHandler(this));
			page.getChildren().add(copy);
			logLevel = PanelBuilder.addObjectComboBox(page, 500, true, Messages.get("SettingsFrame.log_level"),
					new ArrayList<>(Arrays.asList(LogManager.OPTION_ALL, LogManager.OPTION_ERRORS_ONLY, LogManager.OPTION_NON_ERRORS_ONLY)),
					(o, old, item) -> LogManager.getInstance().setFilterOption(item));
			logLevel.setCellFactory(list -> new LogLevelCell(this));
			logSource = PanelBuilder.addComboBox(page, Messages.get("SettingsFrame.log_source"),
					LogManager.getInstance().getSourceOptions(), 500, true, (o, old, source) -> LogManager.getInstance().setFilterSource(source));
			logSource.setCellFactory(list -> new LogSourceCell(this));
			showLogSettings();
		} else if (name.equals(Messages.get(PAGES[3]))) {
			updateTwitterView();
		} else if (name.equals(Messages.get(PAGES[4]))) {
			for (PluginInstance plugin : PluginManager.getInstance().getPlugins()) {
				Button toggle = new Button(Messages.get(plugin.isRunning() ? "SettingsFrame.plugin_revoke_btn" : "SettingsFrame.plugin_allow_btn"));
				toggle.setOnAction(new TogglePluginHandler(this, plugin, toggle));
				Button uninstall = new Button(Messages.get("SettingsFrame.uninstall"));
				uninstall.setOnAction(new UninstallPluginHandler(this, plugin));
				page.getChildren().add(row(plugin.getName(), toggle, uninstall));
			}
			if (!Pref.getInstance().isEnabled(1)) {
				Button pro = new Button(Messages.get("ProUpgradePanel.go_pro_button_label"));
				pro.setOnAction(new GoProHandler(this));
				page.getChildren().add(pro);
			}
		} else if (name.equals(Messages.get(PAGES[5]))) {
			refreshList();
		}
		refreshData();
		refreshBridges();
	}

	private static HBox row(String text, javafx.scene.Node... controls) {
		Label label = new Label(text);
		label.getStyleClass().add("StandardLabel");
		label.setPrefWidth(260);
		HBox row = new HBox(10, label);
		row.getChildren().addAll(controls);
		return row;
	}

	private void showLogSettings() {
		logLevel.setValue(LogManager.getInstance().getFilterOption());
		logSource.setValue(LogManager.getInstance().getFilterSource());
	}

	/**
	 * The program's data, and the backups with their sizes.
	 */
	void refreshData() {
		dataList.getItems().setAll(new DataItem("Version", MainJavaFXApp.version, null),
				new DataItem("Data folder", AppPaths.getDirectory(), new File(AppPaths.getDirectory()).toURI().toString()),
				new DataItem("Port", String.valueOf(Pref.getInstance().getPort()), null),
				new DataItem("Pages", String.valueOf(PageManager.getInstance().getPageCount()), null),
				new DataItem("Plugins", String.valueOf(PluginManager.getInstance().getPlugins().size()), null),
				new DataItem("States", String.valueOf(Settings.getInstance().getStates().size()), null));
		if (!pageName.equals(Messages.get(PAGES[1]))) {
			return;
		}
		page.getChildren().removeIf(node -> "backup".equals(node.getUserData()));
		File[] backups = new File(AppPaths.getBackupDirectory()).listFiles(File::isDirectory);
		for (File backup : backups == null ? new File[0] : backups) {
			Label size = new Label("...");
			new Thread(new FolderSizeTask(this, backup, size)).start();
			Button open = new Button(Messages.get("SettingsFrame.open"));
			open.setOnAction(new OpenBackupHandler(this, backup));
			Button restore = new Button(Messages.get("SettingsFrame.restore"));
			restore.setOnAction(new RestoreBackupHandler(this, backup));
			Button delete = new Button(Messages.get("SettingsFrame.delete"));
			delete.setOnAction(new DeleteBackupHandler(this, backup));
			HBox row = row(backup.getName(), size, open, restore, delete);
			row.setUserData("backup");
			page.getChildren().add(row);
		}
	}

	public void refreshBridges() {
		if (!pageName.equals(Messages.get(PAGES[2]))) {
			return;
		}
		page.getChildren().removeIf(node -> "bridge".equals(node.getUserData()));
		for (HueBridge bridge : HueBridgeRegistry.bridges) {
			Button remove = new Button(Messages.get("SettingsFrame.delete"));
			remove.setOnAction(new RemoveBridgeHandler(this, bridge));
			HBox row = row(bridge.getName(), remove);
			row.setUserData("bridge");
			page.getChildren().add(row);
		}
		Button add = new Button(Messages.get("SettingsFrame.add_bridge"));
		add.setOnAction(new AddBridgeHandler(this));
		add.setUserData("bridge");
		page.getChildren().add(add);
	}

	void reload() {
		openPage(pageName);
	}

	void reset() {
		LogManager.getInstance().setFilterOption(LogManager.OPTION_ALL);
		LogManager.getInstance().setFilterSource("All");
		LogManager.getInstance().setVerbose(false);
		LogManager.getInstance().saveSettings();
		openPage(pageName);
	}

	/**
	 * The names auto page navigation ignores, each with its remove button.
	 */
	void refreshList() {
		page.getChildren().removeIf(node -> "ignored".equals(node.getUserData()));
		for (String ignored : PageManager.getInstance().getIgnoredNames()) {
			Button remove = new Button(Messages.get("SettingsFrame.delete"));
			remove.setOnAction(new RemoveIgnoredNameHandler(this, "ignored", ignored));
			HBox row = row(ignored, remove);
			row.setUserData("ignored");
			page.getChildren().add(row);
		}
	}

	static void removeValue(String value) {
		PageManager.getInstance().removeIgnoredProcess(value);
		BoardLayer page = PageManager.getInstance().getPage(value);
		if (page != null) {
			page.setNavigationIgnored(false);
			page.save();
		}
	}

	void updateTwitterView() {
		if (!pageName.equals(Messages.get(PAGES[3]))) {
			return;
		}
		page.getChildren().removeIf(node -> "services".equals(node.getUserData()));
		Button twitter = new Button(Messages.get(twitterUser.isEmpty() ? "SettingsFrame.twitter_connect" : "SettingsFrame.twitter_disconnect"));
		twitter.setOnAction(twitterUser.isEmpty() ? e -> connectTwitter() : new DisconnectTwitterHandler(this));
		Button twitch = new Button(Messages.get("SettingsFrame.twitch_link"));
		twitch.setOnAction(new TwitchLinkHandler(this));
		Button services = new Button(Messages.get("SettingsFrame.services_link"));
		services.setOnAction(new ServicesLinkHandler(this));
		for (HBox row : new HBox[] {row("Twitter " + twitterUser, twitter), row("Twitch", twitch), row(Messages.get("SettingsFrame.services"), services)}) {
			row.setUserData("services");
			page.getChildren().add(row);
		}
	}

	/**
	 * Signs in to Twitter in a web window; the service's addresses are settings.
	 */
	private void connectTwitter() {
		Config config = Config.getInstance();
		String base = config.get("twitter.server", "http://127.0.0.1:8767");
		Twitter twitter = new TwitterFactory(new ConfigurationBuilder()
				.setOAuthConsumerKey(config.get("twitter.consumerKey", "controldeck"))
				.setOAuthConsumerSecret(config.get("twitter.consumerSecret", "controldeck"))
				.setOAuthRequestTokenURL(base + "/oauth/request_token").setOAuthAuthorizationURL(base + "/oauth/authorize")
				.setOAuthAccessTokenURL(base + "/oauth/access_token").setRestBaseURL(base + "/1.1/").build()).getInstance();
		try {
			RequestToken token = twitter.getOAuthRequestToken(config.get("twitter.callback",
					base + "/done?next=https://www.control-deck.example/apps/controldeck/twittercallback"));
			new WebPageStage(base + "/oauth/authorize?oauth_token=" + token.getToken(), null, new TwitterCallbackListener(this, twitter, token)).show();
		} catch (Exception e) {
			LogManager.getInstance().logSourceError("Twitter", "Could not connect: " + e.getMessage());
			app.core.alerts.Alerts.showError("Could not connect with Twitter. Please try again later.");
		}
	}

	void setPluginPath(String path) {
		openPage(Messages.get(PAGES[4]));
	}

}
