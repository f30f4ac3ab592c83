package app.core.ui.actions;

import static app.resources.MainStageTest.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.board.Board;
import app.core.board.BoardLayer;
import app.core.paths.AppPaths;
import app.core.paths.actions.Action;
import app.core.paths.actions.ActionItem;
import app.core.utilities.Pref;
import app.frames.ActionEditor;
import app.resources.MainStage;
import app.resources.MainStageTest;
import app.touchobject.CommentAction;

import java.io.File;
import java.util.List;

import javafx.scene.control.TextArea;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PageViewTest {

	@BeforeAll
	static void start() throws Exception {
		MainStageTest.startProgram();
	}

	private static void key(PageView view, KeyCode code, boolean control) {
		view.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, false, control, false, control));
	}

	@Test
	void editorAddsReordersRemovesCopiesAndSavesActions() throws Exception {
		File file = new File(AppPaths.getPagesPath(), "Editor Page.tml");
		BoardLayer page = new BoardLayer();
		page.create("Editor Page", file, false);
		Board board = page.cell(1, 1);
		ActionItem comment = ActionItem.filter(0, "comm").getMatches().get(0);
		assertEquals(0, ActionItem.filter(0, "no such action").getMatches().size());

		ActionEditor editor = onFx(() -> new ActionEditor(MainStage.stage, page, board));
		PageView view = onFx(() -> {
			editor.addAction(app.core.paths.actions.ActionFactory.create(comment.getActionType()));
			editor.addAction(app.core.paths.actions.ActionFactory.create(comment.getActionType()));
			PageView v = (PageView) ((javafx.scene.layout.BorderPane) editor.getScene().getRoot()).getCenter();
			((TextArea) v.leftPane.getChildren().get(0).lookup(".text-area")).setText("one");
			((TextArea) v.leftPane.getChildren().get(1).lookup(".text-area")).setText("two");
			return v;
		});
		assertEquals(2, onFx(() -> view.leftPane.getChildren().size()));

		onFx(() -> {
			javafx.scene.Node first = view.leftPane.getChildren().get(0);
			javafx.event.Event.fireEvent(view.leftPane.getChildren().get(1), new javafx.scene.input.MouseDragEvent(
					javafx.scene.input.MouseDragEvent.MOUSE_DRAG_RELEASED, 0, 0, 0, 0, javafx.scene.input.MouseButton.PRIMARY, 1,
					false, false, false, false, false, false, false, false, false, null, first));
			return null;
		});
		assertEquals("two", board.getActions().get(0).toJson().getString("comment"));
		onFx(() -> {
			new RemoveActionRunnable(view, 1).run();
			return null;
		});
		assertEquals(1, board.getActions().size());
		assertEquals("two", ((CommentAction) board.getActions().get(0)).toJson().getString("comment"));

		onFx(() -> {
			key(view, KeyCode.A, true);
			key(view, KeyCode.C, true);
			key(view, KeyCode.V, true);
			return null;
		});
		assertEquals(2, board.getActions().size());
		assertEquals("two", board.getActions().get(1).toJson().getString("comment"));

		File snapshot = new File(AppPaths.getSnapshotDirectory(), "test.png");
		onFx(() -> {
			new SaveSnapshotTask(new SaveSnapshotHandler(view), snapshot).run();
			editor.commit();
			return null;
		});
		assertTrue(snapshot.length() > 0);

		BoardLayer read = new BoardLayer();
		read.load(file.getPath());
		Action saved = read.getBoardAt(1, 1).getActions().get(1);
		assertTrue(saved instanceof CommentAction);
		assertEquals(board.getActions().get(1).toJson().similar(saved.toJson()), true);

		String utility = app.frames.Messages.get("ActionCat.utility");
		java.util.function.Supplier<List<String>> categories = () -> {
			javafx.scene.control.TreeView<?> tree = (javafx.scene.control.TreeView<?>) new app.core.category.ui.ActionPanel(editor, 0)
					.createPanel(0).getChildren().get(2);
			return tree.getRoot().getChildren().stream().map(i -> i.getValue().toString()).toList();
		};
		assertTrue(onFx(categories::get).contains(utility));
		Pref.getInstance().setHiddenActionCategories(utility);
		assertTrue(!onFx(categories::get).contains(utility));
		Pref.getInstance().setHiddenActionCategories("");

		Pref.getInstance().addFavorite(comment.getActionType());
		assertTrue(ActionItem.filter(0, "").getCategories().contains(999));
		Pref.getInstance().removeFavorite(comment.getActionType());
		assertTrue(!ActionItem.filter(0, "").getCategories().contains(999));
	}

}
