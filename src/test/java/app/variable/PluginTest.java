package app.variable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.paths.OptionRow;
import app.core.paths.actions.Action;
import app.core.settings.Settings;
import app.core.ui2.ButtonField;
import app.core.ui2.InsertField;
import app.resources.MainStageTest;
import app.util.Config;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import javafx.scene.Node;
import javafx.scene.layout.Pane;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class PluginTest {

	static final String CATEGORY = "{\"id\":\"t\",\"name\":\"Test\",\"actions\":[{\"id\":\"t.act\",\"name\":\"Act\",\"data\":["
			+ "{\"id\":\"n\",\"type\":\"number\",\"label\":\"N\",\"default\":5,\"allowDecimals\":false},"
			+ "{\"id\":\"c\",\"type\":\"choice\",\"label\":\"C\",\"default\":\"b\",\"valueChoices\":[\"a\",\"b\"]},"
			+ "{\"id\":\"f\",\"type\":\"file\",\"label\":\"F\",\"default\":\"x.txt\"},"
			+ "{\"id\":\"k\",\"type\":\"color\",\"label\":\"K\",\"default\":\"#FF0000FF\"},"
			+ "{\"id\":\"d\",\"type\":\"folder\",\"label\":\"D\",\"default\":\"/tmp\"},"
			+ "{\"id\":\"s\",\"type\":\"switch\",\"label\":\"S\",\"default\":true},"
			+ "{\"id\":\"x\",\"type\":\"text\",\"label\":\"X\",\"default\":\"say ${value:t.state}\"},"
			+ "{\"id\":\"u\",\"type\":\"unknown\",\"label\":\"U\"}]}],"
			+ "\"connectors\":[{\"id\":\"t.con\",\"name\":\"Con\"}],"
			+ "\"events\":[{\"id\":\"t.ev\",\"name\":\"Ev\",\"valueStateId\":\"t.state\",\"valueChoices\":[\"on\"]}],"
			+ "\"states\":[{\"id\":\"t.state\",\"type\":\"choice\",\"desc\":\"State\",\"default\":\"off\",\"valueChoices\":[\"off\",\"on\"]}]}";

	@Test
	void descriptionParsesEachVariableTypeAndItsStatesAndEvents() {
		PluginCategory category = PluginCategory.parse(new JSONObject(CATEGORY.replace("t.state", "p.state")), 1, "test", "/tmp",
				Color.BLUE, Color.GRAY);
		JSONObject saved = category.getActions().get(0).toJson();
		assertEquals("t.act", saved.getString("KEY_TYPE"));
		assertEquals("b", saved.get("c"));
		assertEquals("x.txt", saved.get("f"));
		assertEquals("#FF0000FF", saved.get("k"));
		assertEquals("/tmp", saved.get("d"));
		assertEquals("On", saved.get("s"));
		assertTrue(saved.has("n") && saved.has("x") && !saved.has("u"));
		assertEquals(Boolean.TRUE, category.getConnectors().get(0).getProperty("kConnector"));
		assertTrue(category.getEvents().get(0).firesOn("p.state", "on"));
		assertTrue(!category.getEvents().get(0).firesOn("p.state", "off"));
		assertEquals("off", Settings.getInstance().getSetting("p.state").getValue());
		assertTrue(PluginManager.getInstance().getSymbols().stream().anyMatch(s -> s.getPlaceholder().equals("${value:p.state}")));
		assertNull(PluginCategory.parse(new JSONObject("{\"id\":\"e\",\"name\":\"Empty\"}"), 2, "test", "/tmp", Color.BLUE, Color.GRAY));
	}

	/**
	 * Editing only the letter case of a field in the button editor still changes the stored value.
	 */
	@Test
	void caseOnlyEditsOfTheRowsFieldsAreStored() throws Exception {
		MainStageTest.startProgram();
		Action action = PluginCategory.parse(new JSONObject(CATEGORY), 1, "test", "/tmp", Color.BLUE, Color.GRAY).getActions().get(0);
		AtomicReference<Object> note = new AtomicReference<>();
		MainStageTest.onFx(() -> {
			Pane row = action.buildPane(0, 0, 600, 40, 0);
			for (Node node : row.lookupAll(".text-field")) {
				javafx.scene.control.TextField field = (javafx.scene.control.TextField) node;
				if (field.getParent() instanceof InsertField || field.getParent() instanceof ButtonField) {
					field.setText(field.getText().toUpperCase());
				}
			}
			new OptionRow(action).addTextArea(3, "note", note::set, height -> { }, false).getArea().setText("NOTE");
			return null;
		});
		assertEquals("SAY ${VALUE:T.STATE}", action.getProperty("x"));
		assertEquals("/TMP", action.getProperty("d"));
		assertEquals("NOTE", note.get());
	}

	@Test
	void actionReachesItsPluginAndThePluginsStateReachesTheStore() throws Exception {
		MainStageTest.startProgram();
		PluginCategory category = PluginCategory.parse(new JSONObject(CATEGORY), 1, "test", "/tmp", Color.BLUE, Color.GRAY);
		try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(Config.getInstance().get("pluginPort", "12137")))) {
			socket.setSoTimeout(10000);
			PrintWriter out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			out.println("{\"type\":\"stateUpdate\",\"id\":\"t.state\",\"value\":\"unpaired\"}");
			out.println("{\"type\":\"pair\",\"id\":\"test\"}");
			MainStageTest.waitFor(() -> PluginManager.getInstance().isRunning("test"));
			assertTrue(!MainStageTest.state("t.state", "unpaired"));
			Settings.getInstance().setSetting("t.state", "ready");
			category.getActions().get(0).perform(null);
			JSONObject message = new JSONObject(in.readLine());
			assertEquals("action", message.getString("type"));
			assertEquals("t.act", message.getString("actionId"));
			assertEquals("say ready", message.getJSONArray("data").getJSONObject(6).getString("value"));

			out.println("{\"type\":\"stateUpdate\",\"id\":\"obvitec_streaming_status\",\"value\":\"not its own\"}");
			out.println("{\"type\":\"stateUpdate\",\"id\":\"t.state\",\"value\":\"on\"}");
			MainStageTest.waitFor(() -> MainStageTest.state("t.state", "on"));
			assertTrue(!MainStageTest.state("obvitec_streaming_status", "not its own"));
		}
	}

}
