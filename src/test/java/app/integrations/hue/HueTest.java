package app.integrations.hue;

import static app.resources.MainStageTest.onFx;
import static app.resources.PageBarTest.answer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.alerts.Alerts;
import app.core.board.Board;
import app.core.board.BoardLayer;
import app.core.category.ui.ActionPanel;
import app.core.model.ActionContext;
import app.core.paths.AppPaths;
import app.core.paths.actions.Action;
import app.core.paths.actions.ActionItem;
import app.frames.ActionEditor;
import app.integrations.hue.actions.HueActionBase;
import app.resources.MainStage;
import app.resources.MainStageTest;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class HueTest {

	static final List<String> requests = Collections.synchronizedList(new ArrayList<>());
	static final List<String> messages = Collections.synchronizedList(new ArrayList<>());
	static int pairings;
	static HttpServer bridge;

	/**
	 * A bridge on loopback: pairs on the second try, lists two lights and three
	 * groups, and keeps each state change it gets.
	 */
	@BeforeAll
	static void start() throws Exception {
		MainStageTest.startProgram();
		bridge = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		bridge.createContext("/api", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String path = exchange.getRequestURI().getPath();
			String reply = "[{\"success\":{}}]";
			if (exchange.getRequestMethod().equals("POST")) {
				reply = pairings++ == 0 ? "[{\"error\":{\"type\":101}}]" : "[{\"success\":{\"username\":\"tester\"}}]";
			} else if (path.equals("/api/tester/lights")) {
				reply = "{\"1\":{\"name\":\"Lamp\",\"type\":\"Extended color light\"},\"2\":{\"name\":\"Spot\"}}";
			} else if (path.equals("/api/tester/groups")) {
				reply = "{\"1\":{\"name\":\"Kitchen\",\"type\":\"Room\"},\"2\":{\"name\":\"Upstairs\",\"type\":\"Zone\"},"
						+ "\"3\":{\"name\":\"Group\",\"type\":\"LightGroup\"}}";
			} else {
				requests.add(exchange.getRequestMethod() + " " + path + " " + body);
			}
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		bridge.start();
	}

	static String address() {
		return "127.0.0.1:" + bridge.getAddress().getPort();
	}

	static void answerOk() {
		answer(pane -> messages.add(pane.getContentText()));
	}

	static void ok(Stage dialog) throws Exception {
		onFx(() -> {
			dialog.getScene().getRoot().lookupAll(".button").stream().map(Button.class::cast).filter(Button::isDefaultButton)
					.findFirst().get().fire();
			return null;
		});
	}

	@SuppressWarnings("unchecked")
	static List<ComboBox<String>> combos(Stage dialog) throws Exception {
		return onFx(() -> dialog.getScene().getRoot().lookupAll(".combo-box").stream().map(n -> (ComboBox<String>) n)
				.collect(Collectors.toList()));
	}

	static Stage showingDialog() {
		return (Stage) Window.getWindows().stream().filter(w -> w.isShowing() && w.getClass().getSimpleName().startsWith("AddHue"))
				.findFirst().get();
	}

	static String deadAddress() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return "127.0.0.1:" + socket.getLocalPort();
		}
	}

	static void set(ComboBox<String> combo, String value) throws Exception {
		onFx(() -> {
			combo.setValue(value);
			return null;
		});
	}

	@Test
	void pairingAddsTheBridgeOnceItsLinkButtonIsPressed() throws Exception {
		messages.clear();
		ModalDialog dialog = onFx(() -> {
			ModalDialog d = new ModalDialog(MainStage.stage);
			d.show();
			return d;
		});
		String[] addresses = {deadAddress(), address(), address()};
		for (int i = 0; i < addresses.length; i++) {
			String address = addresses[i];
			onFx(() -> {
				dialog.nameField.setText("Paired bridge");
				dialog.addressField.setText(address);
				return null;
			});
			if (i < 2) {
				answerOk();
			}
			ok(dialog);
		}
		assertEquals(List.of("No lights found, or no connection to the Hue bridge.",
				"The bridge did not pair. Press its link button, then OK again."), messages);
		assertFalse(onFx(dialog::isShowing));
		assertEquals("http://" + address() + "/api/tester/", HueBridgeRegistry.findBridge("Paired bridge").getApiUrl());
		assertTrue(Files.readString(new File(AppPaths.getDirectory(), "hue-bridges.json").toPath()).contains("Paired bridge"));
	}

	@Test
	void dialogsAddAndEditActionsThatReachTheBridge() throws Exception {
		messages.clear();
		HueBridgeRegistry.add(new HueBridge("b1", "Test bridge", address(), "tester"));
		HueBridgeRegistry.add(new HueBridge("b2", "Other bridge", address(), "tester"));
		File file = File.createTempFile("hue", ".tml");
		file.deleteOnExit();
		BoardLayer page = new BoardLayer();
		page.create("Hue Page", file, false);
		Board board = page.cell(1, 1);
		ActionEditor editor = onFx(() -> new ActionEditor(MainStage.stage, page, board));
		ActionPanel panel = onFx(() -> new ActionPanel(editor, 0));
		String[][] picks = {{"HUE_ON_OFF", "Light", "Lamp", "Off"}, {"HUE_EFFECT", "Room", "Kitchen", "Colorloop"},
				{"HUE_BRIGHTNESS", "Zone", "Upstairs", "50"}, {"HUE_ALERT", "Light", "Spot", "Active"},
				{"HUE_SET_COLOR", "Room", "Kitchen", "#ff0000"}};
		for (String[] pick : picks) {
			Stage dialog = onFx(() -> {
				panel.onEntrySelected(new ActionItem("", 15, pick[0]));
				return showingDialog();
			});
			List<ComboBox<String>> combos = combos(dialog);
			set(combos.get(0), "Other bridge");
			set(combos.get(0), "Test bridge");
			for (String[] listed : new String[][] {{"Light", "Lamp", "Spot"}, {"Room", "Kitchen"}, {"Zone", "Upstairs"}, {pick[1]}}) {
				set(combos.get(1), listed[0]);
				if (listed.length > 1) {
					assertEquals(List.of(listed).subList(1, listed.length), onFx(() -> List.copyOf(combos.get(2).getItems())));
				}
			}
			set(combos.get(2), pick[2]);
			onFx(() -> {
				Node value = dialog.getScene().getRoot().lookup(".color-picker");
				if (value != null) {
					((ColorPicker) value).setValue(Color.web(pick[3]));
				} else if (combos.size() > 3) {
					combos.get(3).setValue(pick[3]);
				}
				return null;
			});
			if (pick[0].equals("HUE_BRIGHTNESS")) {
				answerOk();
				ok(dialog);
				assertTrue(onFx(dialog::isShowing));
				onFx(() -> {
					((TextField) dialog.getScene().getRoot().lookup(".text-field")).setText(pick[3]);
					return null;
				});
			}
			ok(dialog);
			assertFalse(onFx(dialog::isShowing));
		}
		assertEquals(List.of("Please select all options."), messages);

		HueActionBase onOff = (HueActionBase) board.getActions().get(0);
		Stage edit = onFx(() -> {
			Alerts.openAction(onOff, editor);
			return showingDialog();
		});
		List<ComboBox<String>> combos = combos(edit);
		assertEquals(List.of("Test bridge", "Light", "Lamp", "Off"),
				onFx(() -> combos.stream().map(ComboBox::getValue).collect(Collectors.toList())));
		set(combos.get(3), "On");
		ok(edit);
		assertTrue(onOff.isOn());
		assertEquals(5, board.getActions().size());

		onFx(() -> {
			editor.commit();
			return null;
		});
		BoardLayer read = new BoardLayer();
		read.load(file.getPath());
		for (Action action : read.getBoardAt(1, 1).getActions()) {
			action.perform(new ActionContext(page, board));
		}
		assertEquals(List.of("PUT /api/tester/lights/1/state {\"on\":true}", "PUT /api/tester/groups/1/action {\"effect\":\"colorloop\"}",
				"PUT /api/tester/groups/2/action {\"bri_inc\":127}", "PUT /api/tester/lights/2/state {\"alert\":\"lselect\"}"),
				requests.subList(0, 4));
		assertTrue(requests.get(4).startsWith("PUT /api/tester/groups/1/action "));
		assertTrue(new JSONObject(requests.get(4).substring(requests.get(4).indexOf('{')))
				.similar(new JSONObject("{\"hue\":0,\"sat\":254,\"bri\":254}")));

		// A target the bridge no longer lists, such as a renamed room, is not saved without its id
		HueActionBase alert = (HueActionBase) board.getActions().get(3);
		alert.setTargetName("Pantry");
		alert.setTargetType(2);
		Stage renamed = onFx(() -> {
			Alerts.openAction(alert, editor);
			return showingDialog();
		});
		messages.clear();
		answerOk();
		ok(renamed);
		assertEquals(List.of("Please select all options."), messages);
		assertEquals("2", alert.getTargetId());
		onFx(() -> {
			renamed.hide();
			return null;
		});

		HueBridgeRegistry.add(new HueBridge("b3", "Stopped bridge", deadAddress(), "tester"));
		for (String[] pick : picks) {
			messages.clear();
			Stage dialog = onFx(() -> {
				panel.onEntrySelected(new ActionItem("", 15, pick[0]));
				return showingDialog();
			});
			answerOk();
			set(combos(dialog).get(0), "Stopped bridge");
			onFx(() -> null);
			assertEquals(List.of("No lights found, or no connection to the Hue bridge."), messages);
			assertFalse(onFx(dialog::isShowing));
		}
	}

}
