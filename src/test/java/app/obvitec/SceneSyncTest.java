package app.obvitec;

import static app.resources.MainStageTest.waitFor;
import static app.core.device.DeviceSessionTest.performed;
import static app.resources.MainStageTest.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.actions.streaming.slobs.SourceEvent;
import app.core.board.Board;
import app.core.board.BoardLayer;
import app.core.config.Globals;
import app.core.device.DeviceSessionTest.Recording;
import app.core.model.ActionContext;
import app.core.page.PageManager;
import app.core.paths.AppPaths;
import app.core.paths.actions.Action;
import app.core.paths.actions.ActionFactory;
import app.core.paths.actions.ActionItem;
import app.core.states.StateKeys;
import app.core.utilities.Pref;
import app.integrations.streaming.obvitec.events.CommandEvent;
import app.resources.MainStageTest;
import app.util.Config;
import app.util.EventBus;
import app.util.TestConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.scene.layout.Pane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The sync with the Obvitec Desktop stand-in of stubs/, on a free loopback port.
 */
class SceneSyncTest {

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
		performed.clear();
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
		waitFor(() -> performed.contains("camera hidden@0"));
		prompt.println("switch Break");
		waitFor(() -> performed.contains("scene changed@1"));
		assertEquals(List.of("camera hidden@0", "scene changed@1"), performed);
	}

	@Test
	void aLinkThePeerEndedIsClosedBeforeTheNextTry() throws Exception {
		String port = Config.getInstance().get("obvitec.port", "");
		try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			TestConfig.set("obvitec.port", String.valueOf(server.getLocalPort()));
			ObvitecConnection connection = new ObvitecConnection();
			connection.start();
			try (Socket link = server.accept()) {
				link.shutdownOutput();
				link.setSoTimeout(3000);
				assertEquals(-1, link.getInputStream().read());
			} finally {
				EventBus.getInstance().unregister(connection);
				connection.interrupt();
			}
		} finally {
			TestConfig.set("obvitec.port", port);
		}
	}

	@Test
	void obvitecEventsOfAPageSavedBeforeTheStartAreKept() {
		assertEquals(List.of("STATE_ID_ON_SLOBS_SCENE_CHANGED", "obvitec_streaming_status"), PageManager.getInstance()
				.getPage("(main)").getBoardAt(0, 0).getActions().stream().map(Action::getActionType).toList());
	}

}
