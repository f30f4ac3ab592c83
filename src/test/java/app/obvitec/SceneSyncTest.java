package app.obvitec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.actions.streaming.slobs.SourceEvent;
import app.core.MainJavaFXApp;
import app.core.board.Board;
import app.core.board.BoardLayer;
import app.core.config.Globals;
import app.core.model.ActionContext;
import app.core.page.PageManager;
import app.core.paths.AppPaths;
import app.core.paths.actions.Action;
import app.core.paths.actions.ActionFactory;
import app.core.paths.actions.ActionItem;
import app.core.settings.Setting;
import app.core.settings.Settings;
import app.core.states.StateKeys;
import app.core.utilities.Pref;
import app.integrations.streaming.obvitec.events.CommandEvent;
import app.resources.MainStageTest;
import app.util.Config;
import app.util.EventBus;
import app.util.TestConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javafx.application.Application;
import javafx.scene.layout.Pane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The sync with the Obvitec Desktop stand-in of stubs/, on a free loopback port.
 */
class SceneSyncTest {

	static final List<String> performed = new CopyOnWriteArrayList<>();

	static final class Recording extends Action {
		Recording(String name) {
			putProperty("kActionType", name);
		}

		@Override
		public void perform(ActionContext context) {
			performed.add(getActionType());
		}

		@Override
		public Pane buildPane(int x, int y, int width, int height, int flags) {
			return new Pane();
		}
	}

	private static Process obvitec;
	private static PrintWriter prompt;

	@BeforeAll
	static void start() throws Exception {
		obvitec = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/obvitec/ObvitecStandIn.java", "0")
				.redirectErrorStream(true).start();
		String listening = new BufferedReader(new InputStreamReader(obvitec.getInputStream())).readLine();
		TestConfig.set("obvitec.port", listening.substring(listening.lastIndexOf(':') + 1));
		prompt = new PrintWriter(obvitec.getOutputStream(), true);
		MainStageTest.startProgram();
		waitFor(() -> SceneManager.getInstance().getSceneNames().size() == 2);
	}

	@AfterAll
	static void stop() {
		obvitec.destroy();
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean());
	}

	private static boolean state(String id, String value) {
		Setting setting = Settings.getInstance().getSetting(id);
		return setting != null && value.equals(setting.getValue());
	}

	@Test
	void scenesSyncAndTheStatesFollowObvitec() throws Exception {
		assertEquals(List.of("Main", "Break"), SceneManager.getInstance().getSceneNames());
		assertTrue(Pref.getInstance().isSceneSyncEnabled());
		waitFor(() -> state(StateKeys.STREAMING_STATUS.id, "offline") && state(StateKeys.RECORDING_STATUS.id, "offline")
				&& state(StateKeys.SCENE_ITEM_VISIBILITY.id + "item_overlay", "Shown")
				&& state("STATE_ID_ON_SLOBS_SCENE_CHANGED", "Main"));

		prompt.println("hide Overlay");
		prompt.println("switch Break");
		prompt.println("stream");
		waitFor(() -> state(StateKeys.SCENE_ITEM_VISIBILITY.id + "item_overlay", "Hidden")
				&& state("STATE_ID_ON_SLOBS_SCENE_CHANGED", "Break") && SceneManager.isStreamingActive());
		assertTrue(!SceneManager.getInstance().getSceneItemById("item_overlay").isVisible());

		SceneManager.getInstance().makeSceneActive(SceneManager.getInstance().getSceneByName("Main"));
		CommandEvent command = new CommandEvent();
		command.payload = new RpcRequest("toggleRecording", "StreamingService").toString();
		EventBus.getInstance().post(command);
		waitFor(() -> state("STATE_ID_ON_SLOBS_SCENE_CHANGED", "Main") && SceneManager.isRecordingActive());
	}

	@Test
	void aButtonsEventsRunItsActionsWhenTheirStateTakesTheChosenValue() throws Exception {
		new BoardLayer().create("Obvitec Page", new File(AppPaths.getPagesPath(), "Obvitec Page.tml"), true);
		BoardLayer page = PageManager.getInstance().getPage("Obvitec Page");

		SourceEvent hidden = new SourceEvent();
		hidden.setSceneName(Globals.INSTANCE.sourcePrefix + "item_camera");
		hidden.setVisibilityType("Hidden");
		Board camera = page.cell(0, 0);
		camera.getActions().add(hidden);
		camera.getActions().add(new Recording("camera hidden"));

		ActionItem sceneChanged = ActionItem.filter(0, "").getMatches().stream()
				.filter(item -> item.getActionType().equals("STATE_ID_ON_SLOBS_SCENE_CHANGED")).findFirst().get();
		assertEquals(7, sceneChanged.getCategory());
		Board scene = page.cell(1, 0);
		scene.getActions().add(ActionFactory.create(sceneChanged.getActionType()));
		scene.getActions().add(new Recording("scene changed"));

		prompt.println("show Camera");
		prompt.println("hide Camera");
		waitFor(() -> performed.contains("camera hidden"));
		prompt.println("switch Break");
		waitFor(() -> performed.contains("scene changed"));
		assertEquals(List.of("camera hidden", "scene changed"), performed);
	}

	public static void main(String[] args) {
		Application.launch(MainJavaFXApp.class);
	}

	private static void await(BufferedReader in, String text) throws IOException {
		for (String line = ""; !line.contains(text); line = in.readLine()) {
		}
	}

	@Test
	void eventsSavedOnButtonsStayAfterARestartAndFire() throws Exception {
		Path data = Files.createTempDirectory(Path.of(AppPaths.getDirectory()), "restart");
		int port = MainStageTest.freePort();
		Files.writeString(data.resolve("preferences.json"), "{\"showOnboarding\":false,\"port\":" + port + "}");
		Files.writeString(data.resolve("config.properties"), "pluginPort=0\nupdateServer=http://127.0.0.1:" + MainStageTest.freePort()
				+ "\nobvitec.port=" + Config.getInstance().get("obvitec.port", ""));
		Path pages = Files.createDirectories(data.resolve("pages"));
		Files.writeString(pages.resolve("Scene.tml"), "{}");
		Files.writeString(pages.resolve("Live.tml"), "{}");
		Files.writeString(pages.resolve("(main).tml"), "{\"buttons\":[{\"x\":0,\"y\":0,\"action\":{\"KEY_PAGE_NAME\":\"Scene\"},"
				+ "\"actions\":[{\"KEY_TYPE\":\"STATE_ID_ON_SLOBS_SCENE_CHANGED\"}]},{\"x\":1,\"y\":0,\"action\":{\"KEY_PAGE_NAME\":\"Live\"},"
				+ "\"actions\":[{\"KEY_TYPE\":\"obvitec_streaming_status\",\"value\":\"live\"}]}]}");
		Process program = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Dapp.dataDir=" + data, "-Dglass.platform=Monocle", "-Dmonocle.platform=Headless", "-Dprism.order=sw",
				SceneSyncTest.class.getName()).redirectErrorStream(true).redirectOutput(data.resolve("output.txt").toFile()).start();
		try {
			Socket device = null;
			for (int i = 0; device == null && i < 100; i++) {
				try {
					device = new Socket("127.0.0.1", port);
				} catch (IOException e) {
					Thread.sleep(200);
				}
			}
			device.setSoTimeout(20000);
			BufferedReader in = new BufferedReader(new InputStreamReader(device.getInputStream()));
			prompt.println("switch Break");
			prompt.println("switch Main");
			await(in, "\"title\":\"Scene\"");
			prompt.println("stream");
			prompt.println("stream");
			await(in, "\"title\":\"Live\"");
		} finally {
			program.destroy();
		}
	}

}
