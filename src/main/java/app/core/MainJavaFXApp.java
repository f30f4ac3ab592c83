package app.core;

import app.core.logging.LogManager;
import app.core.page.WindowWatcher;
import app.core.theme.ColorSchemes;
import app.core.update.UpdateChecker;
import app.core.utilities.Pref;
import app.frames.Messages;
import app.photoshop.tools.PhotoshopConnection;
import app.frames.WhatsNewStage;
import app.obs.websocket.ObsConnection;
import app.obvitec.SceneManager;
import app.onboarding.DialogFrame;
import app.resources.MainStage;
import app.variable.PluginManager;
import app.util.AppUtils;

import java.util.Locale;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.stage.Stage;

/**
 * The start of the program. "--debug" writes the debug lines to the log,
 * "--dev" marks a developer build.
 */
public class MainJavaFXApp extends Application {

	public static final String version = "3.1.5.0.0";

	public static boolean devMode = false;

	public static final IntegerProperty debugMode = new SimpleIntegerProperty(0);

	@Override
	public void start(Stage primaryStage) {
		devMode = getParameters().getRaw().contains("--dev");
		debugMode.set(getParameters().getRaw().contains("--debug") ? 1 : 0);
		Messages.locale = Locale.forLanguageTag(Pref.getInstance().getLanguage());
		ColorSchemes.applyFromPrefs();
		LogManager.getInstance().startSanitizer();
		PluginManager.getInstance().load();
		SceneManager.registerStateActions();
		if (Pref.getInstance().isShowOnboarding()) {
			new DialogFrame().show();
		} else {
			openMainWindow();
		}
		UpdateChecker.startCheck();
		if (ObsConnection.isEnabled()) {
			new Thread(ObsConnection.getInstance()::connect, "OBS").start();
		}
		PhotoshopConnection.getInstance().start();
		new WindowWatcher().start();
		String lastVersion = Pref.getInstance().getLastVersion();
		Pref.getInstance().setLastVersion(version);
		if (!lastVersion.isEmpty() && !lastVersion.equals(version)) {
			Platform.runLater(() -> new WhatsNewStage().show());
		}
		SceneManager.getInstance();
	}

	public static void openMainWindow() {
		new MainStage();
		AppUtils.openWindow(MainStage.stage);
	}

	public static void main(String[] args) {
		launch(args);
	}

	@Override
	public void stop() {
		System.exit(0);
	}

}
