package app.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.assets.AssetsTab;
import app.core.MainJavaFXApp;
import app.core.paths.AppPaths;
import app.core.settings.Setting;
import app.core.settings.Settings;
import app.core.utilities.TestPrefs;
import app.util.TestConfig;
import app.util.AppUtils;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Hyperlink;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class MainStageTest {

	/**
	 * Starts the program once for all tests, as its start command does.
	 */
	@BeforeAll
	public static void startProgram() throws Exception {
		if (MainStage.stage == null) {
			TestPrefs.set("showOnboarding", false);
			TestPrefs.set("port", freePort());
			TestConfig.set("pluginPort", String.valueOf(freePort()));
			TestConfig.set("updateServer", "http://127.0.0.1:" + freePort());
			// saved before the start, with Obvitec's events (SceneSyncTest)
			Files.writeString(Paths.get(AppPaths.getPagesPath(), "(main).tml"),
					"{\"buttons\":[{\"x\":0,\"y\":0,\"actions\":[{\"KEY_TYPE\":\"STATE_ID_ON_SLOBS_SCENE_CHANGED\"},"
					+ "{\"KEY_TYPE\":\"obvitec_streaming_status\",\"value\":\"live\"}]}]}");
			Thread launcher = new Thread(() -> Application.launch(MainJavaFXApp.class));
			launcher.setDaemon(true);
			launcher.start();
			long end = System.currentTimeMillis() + 20000;
			while ((MainStage.stage == null || !onFx(() -> MainStage.stage.isShowing())) && System.currentTimeMillis() < end) {
				Thread.sleep(100);
			}
			onFx(() -> {
				Platform.setImplicitExit(false);
				return null;
			});
		}
	}

	static int freePort() throws java.io.IOException {
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * Waits up to 30 s for the condition, and fails without it.
	 */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 1500 && !condition.call(); i++) {
			Thread.sleep(20);
		}
		assertTrue(condition.call());
	}

	public static boolean state(String id, String value) {
		Setting setting = Settings.getInstance().getSetting(id);
		return setting != null && value.equals(setting.getValue());
	}

	public static boolean logged(String text) {
		try {
			return Files.readString(Paths.get(AppPaths.getDirectory(), "log.txt")).contains(text);
		} catch (java.io.IOException e) {
			return false;
		}
	}

	public static <T> T onFx(Supplier<T> task) throws Exception {
		CompletableFuture<T> result = new CompletableFuture<>();
		Platform.runLater(() -> {
			try {
				result.complete(task.get());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		return result.get(20, TimeUnit.SECONDS);
	}

	@Test
	void opensWithPortLabelSidePanelWithGoProAndWindowWatcher() throws Exception {
		MainStage stage = MainStage.stage;
		assertTrue(onFx(stage::isShowing));
		assertEquals("Port: " + app.core.utilities.Pref.getInstance().getPort(), onFx(stage.connectionLabel::getText));
		Node side = onFx(stage.root::getRight);
		assertTrue(side instanceof AssetsTab);
		assertTrue(onFx(() -> side.lookupAll(".hyperlink").stream()
				.anyMatch(n -> ((Hyperlink) n).getText().equals("GO PRO") && n.getParent().getParent().isVisible())));
		waitFor(() -> logged("[ERROR] (Page Navigation) No auto navigation"));
	}

	@Test
	void closeHidesTheWindowAndOpenWindowBringsItBackInPlace() throws Exception {
		MainStage stage = MainStage.stage;
		TestPrefs.set("closeHint", false);
		onFx(() -> {
			stage.setX(120);
			stage.setY(80);
			stage.setWidth(900);
			stage.setHeight(600);
			new CloseButtonHandler(stage).handle(null);
			return null;
		});
		assertFalse(onFx(stage::isShowing));
		assertEquals(null, onFx(stage.root::getRight));
		AppUtils.openWindow(stage);
		onFx(() -> null);
		assertTrue(onFx(stage::isShowing));
		assertEquals(120.0, onFx(stage::getX));
		assertEquals(80.0, onFx(stage::getY));
		assertEquals(900.0, onFx(stage::getWidth));
		assertEquals(600.0, onFx(stage::getHeight));
		assertTrue(onFx(stage.root::getRight) instanceof AssetsTab);
	}

}
