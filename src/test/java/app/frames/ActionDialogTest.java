package app.frames;

import static app.resources.MainStageTest.onFx;
import static app.resources.PageBarTest.answer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.board.BoardLayer;
import app.core.paths.AppPaths;
import app.core.paths.actions.Action;
import app.core.paths.actions.ActionFactory;
import app.data.flows.FlowRegistry;
import app.resources.MainStage;
import app.resources.MainStageTest;

import java.io.File;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TreeView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseDragEvent;
import javafx.stage.Window;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ActionDialogTest {

	@BeforeAll
	static void start() throws Exception {
		MainStageTest.startProgram();
	}

	@AfterEach
	void closeDialogs() throws Exception {
		onFx(() -> {
			Window.getWindows().stream().filter(ActionDialog.class::isInstance).toList().forEach(Window::hide);
			return null;
		});
	}

	static Action comment(String text) {
		return ActionFactory.fromJson(new JSONObject().put("KEY_TYPE", "COMMENT_ACTION").put("comment", text));
	}

	/**
	 * Opens the list editor as a user does: through its button in the button editor.
	 */
	static ActionDialog open(String... comments) throws Exception {
		BoardLayer page = new BoardLayer();
		page.create("Flows", File.createTempFile("flows", ".tml"), false);
		ActionEditor editor = onFx(() -> new ActionEditor(MainStage.stage, page, page.cell(0, 0)));
		click(editor, Messages.get("Editor.title"));
		ActionDialog dialog = onFx(() -> owned(editor));
		for (String text : comments) {
			dialog.addAction(comment(text));
		}
		onFx(() -> null);
		return dialog;
	}

	static ActionDialog owned(Window owner) {
		return Window.getWindows().stream().filter(ActionDialog.class::isInstance).map(ActionDialog.class::cast)
				.filter(d -> d.getOwner() == owner).findFirst().get();
	}

	static List<String> texts(ActionDialog dialog) throws Exception {
		return onFx(() -> dialog.actions.stream().map(a -> a.toJson().getString("comment")).toList());
	}

	static void click(Window window, String text) throws Exception {
		onFx(() -> {
			window.getScene().getRoot().lookupAll(".button").stream().map(Button.class::cast)
					.filter(b -> b.getText().equals(text)).findFirst().get().fire();
			return null;
		});
	}

	static void key(ActionDialog dialog, KeyCode code, boolean control) throws Exception {
		onFx(() -> {
			Event.fireEvent(dialog.container, new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, false, control, false, false));
			return null;
		});
	}

	static void drop(Node target, Node dragged) throws Exception {
		onFx(() -> {
			Event.fireEvent(target, new MouseDragEvent(MouseDragEvent.MOUSE_DRAG_RELEASED, 0, 0, 0, 0, MouseButton.PRIMARY,
					1, false, false, false, false, false, false, false, false, false, null, dragged));
			return null;
		});
	}

	@Test
	void saveRefusesABlankAndATakenNameAndStoresTheList() throws Exception {
		String title = "Intro " + System.nanoTime();
		ActionDialog first = open("one", "two");
		answer(pane -> { });
		click(first, Messages.get("Editor.save"));
		assertTrue(onFx(first::isShowing));
		onFx(() -> {
			first.titleField.setText(title);
			return null;
		});
		click(first, Messages.get("Editor.save"));
		assertFalse(onFx(first::isShowing));

		ActionDialog second = open("three");
		onFx(() -> {
			second.titleField.setText(title);
			return null;
		});
		answer(pane -> { });
		click(second, Messages.get("Editor.save"));
		assertTrue(onFx(second::isShowing));
		click(second, Messages.get("General.cancel"));
		assertFalse(onFx(second::isShowing));

		JSONArray flows = new JSONArray(Files.readString(new File(AppPaths.getDirectory(), "flows.json").toPath()));
		JSONObject flow = flows.getJSONObject(flows.length() - 1);
		assertEquals(title, flow.getString("title"));
		assertEquals(-1, flow.getInt("queue"));
		assertEquals("two", ActionFactory.fromJson(flow.getJSONArray("actions").getJSONObject(1)).toJson().getString("comment"));
	}

	@Test
	void aFlowsFileThatCannotBeReadIsKeptWhenAListIsSaved() throws Exception {
		FlowRegistry.getInstance();
		File file = new File(AppPaths.getDirectory(), "flows.json");
		Files.writeString(file.toPath(), "[{\"title\":\"Kept\"");
		Constructor<FlowRegistry> make = FlowRegistry.class.getDeclaredConstructor();
		make.setAccessible(true);
		make.newInstance().save(1, "New", null, new ArrayList<>(), null, 0, -1);
		assertEquals("[{\"title\":\"Kept\"", Files.readString(new File(file.getPath() + ".bak").toPath()));
		assertEquals("New", new JSONArray(Files.readString(file.toPath())).getJSONObject(0).getString("title"));
	}

	@Test
	void pickerOkAddsTheChosenActions() throws Exception {
		ActionDialog dialog = open("kept");
		click(dialog, Messages.get("Editor.add_actions"));
		Window picker = onFx(() -> owned(dialog));
		onFx(() -> {
			((javafx.scene.control.TextField) picker.getScene().getRoot().lookup(".text-field")).setText("comm");
			((TreeView<?>) picker.getScene().getRoot().lookup(".tree-view")).getSelectionModel().selectAll();
			return null;
		});
		click(picker, Messages.get("General.ok"));
		assertFalse(onFx(picker::isShowing));
		assertEquals(List.of("kept", ""), texts(dialog));
		assertEquals(2, onFx(() -> dialog.container.getChildren().size()));
	}

	@Test
	void rowsAreReorderedByDragAndRemoved() throws Exception {
		ActionDialog dialog = open("a", "b", "c");
		List<Node> rows = onFx(() -> List.copyOf(dialog.container.getChildren()));
		drop(rows.get(2), rows.get(0));
		assertEquals(List.of("b", "c", "a"), texts(dialog));
		drop(dialog.container, onFx(() -> dialog.container.getChildren().get(0)));
		assertEquals(List.of("c", "a", "b"), texts(dialog));
		onFx(() -> {
			((Button) dialog.container.getChildren().get(0).lookup(".button")).fire();
			return null;
		});
		assertEquals(List.of("a", "b"), texts(dialog));
	}

	@Test
	void keysCopyPasteAndDeleteTheSelectedActions() throws Exception {
		ActionDialog dialog = open("x");
		key(dialog, KeyCode.A, true);
		key(dialog, KeyCode.C, true);
		answer(pane -> { });
		key(dialog, KeyCode.V, true);
		assertEquals(List.of("x", "x"), texts(dialog));
		assertEquals(2, onFx(() -> dialog.container.getChildren().size()));
		key(dialog, KeyCode.A, true);
		answer(pane -> { });
		key(dialog, KeyCode.DELETE, false);
		assertEquals(List.of(), texts(dialog));
	}

	@Test
	void snapshotOfTheListGoesToTheClipboard() throws Exception {
		ActionDialog dialog = open("shot");
		onFx(() -> {
			Clipboard.getSystemClipboard().clear();
			return null;
		});
		click(dialog, Messages.get("Snapshot.copy"));
		assertTrue(onFx(() -> Clipboard.getSystemClipboard().hasImage()));
	}

}
