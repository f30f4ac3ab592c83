package app.core.device;

import static app.resources.MainStageTest.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

import app.core.board.BoardLayer;
import app.core.model.ActionContext;
import app.core.page.PageManager;
import app.core.paths.AppPaths;
import app.core.paths.actions.Action;
import app.core.settings.Settings;
import app.core.utilities.Pref;
import app.resources.MainStage;
import app.resources.MainStageTest;
import app.util.Config;
import app.variable.PluginAction;
import app.variable.PluginManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.scene.layout.Pane;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class DeviceSessionTest {

	public static final List<String> performed = new CopyOnWriteArrayList<>();

	public static final class Recording extends Action {
		public Recording(String name) {
			putProperty("kActionType", name);
		}

		@Override
		public void perform(ActionContext context) {
			performed.add(getActionType() + "@" + context.getBoard().getGridX());
		}

		@Override
		public Pane buildPane(int x, int y, int width, int height, int flags) {
			return new Pane();
		}
	}

	@BeforeAll
	static void start() throws Exception {
		MainStageTest.startProgram();
	}

	private static JSONObject next(BufferedReader in, String type) throws Exception {
		for (String line; (line = in.readLine()) != null;) {
			JSONObject message = new JSONObject(line);
			if (message.optString("type").equals(type)) {
				return message;
			}
		}
		throw new AssertionError("no " + type);
	}

	@Test
	void deviceGetsPagesAndStatesAndItsPressesRunTheActionsInOrder() throws Exception {
		BoardLayer page = new BoardLayer();
		page.create("Device Page", new File(AppPaths.getPagesPath(), "Device Page.tml"), false);
		page.cell(2, 0).setText("Go");
		page.save();
		PageManager.getInstance().reload();
		onFx(() -> {
			MainStage.stage.openPage("(main)");
			return null;
		});

		try (Socket socket = new Socket("127.0.0.1", Pref.getInstance().getPort())) {
			socket.setSoTimeout(10000);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
			assertEquals("(main)", next(in, "page").getString("title"));

			onFx(() -> {
				MainStage.stage.openPage("Device Page");
				return null;
			});
			JSONObject shown = next(in, "page");
			assertEquals("Device Page", shown.getString("title"));
			assertEquals("Go", shown.getJSONArray("buttons").getJSONObject(0).getString("text"));

			for (int i = 0; i < 400; i++) {
				Settings.getInstance().setSetting("test_state", "on" + i);
			}
			for (int i = 0; i < 400; i++) {
				JSONObject state = next(in, "stateChange");
				assertEquals("test_state", state.getString("id"));
				assertEquals("on" + i, state.getString("value"));
			}

			BoardLayer inUse = PageManager.getInstance().getPage("Device Page");
			inUse.cell(2, 0).getActions().add(new Recording("first"));
			inUse.cell(2, 0).getActions().add(new Recording("second"));
			performed.clear();
			out.println("{\"type\":\"press\",\"x\":2,\"y\":0}");
			MainStageTest.waitFor(() -> performed.size() == 2);
			assertEquals(List.of("first@2", "second@2"), performed);

			PluginAction slider = PluginAction.parse(new JSONObject("{\"id\":\"t.con\",\"name\":\"Con\"}"), "slider", null, null, true);
			slider.setConnector(true);
			inUse.cell(3, 1).getActions().add(slider);
			try (Socket plugin = new Socket("127.0.0.1", Integer.parseInt(Config.getInstance().get("pluginPort", "")))) {
				plugin.setSoTimeout(10000);
				new PrintWriter(plugin.getOutputStream(), true).println("{\"type\":\"pair\",\"id\":\"slider\"}");
				BufferedReader values = new BufferedReader(new InputStreamReader(plugin.getInputStream(), StandardCharsets.UTF_8));
				MainStageTest.waitFor(() -> PluginManager.getInstance().isRunning("slider"));
				for (int value : new int[] { 42, 77 }) {
					out.println("{\"x\":3,\"y\":1,\"value\":" + value + "}");
					assertEquals(value, next(values, "connectorChange").getInt("value"));
				}
			}
		}
	}

}
