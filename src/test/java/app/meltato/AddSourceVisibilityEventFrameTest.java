package app.meltato;

import static app.resources.MainStageTest.onFx;
import static app.resources.PageBarTest.answer;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.actions.streaming.slobs.SourceEvent;
import app.core.board.Board;
import app.core.board.BoardLayer;
import app.core.category.ui.ActionPanel;
import app.core.paths.AppPaths;
import app.core.paths.actions.ActionItem;
import app.frames.ActionEditor;
import app.obvitec.ObvitecScene;
import app.obvitec.SceneManager;
import app.resources.MainStage;
import app.resources.MainStageTest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javafx.scene.control.Button;
import javafx.stage.Window;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AddSourceVisibilityEventFrameTest {

	@BeforeAll
	static void start() throws Exception {
		MainStageTest.startProgram();
	}

	private static void ok(AddSourceVisibilityEventFrame dialog) {
		dialog.getScene().getRoot().lookupAll(".button").stream().map(Button.class::cast).filter(Button::isDefaultButton)
				.findFirst().get().fire();
	}

	@Test
	void theDialogAddsTheSourceVisibilityEventToTheButton() throws Exception {
		SceneManager.getInstance().setScenes(new ArrayList<>(List.of(ObvitecScene.fromJson(new JSONObject(
				"{\"name\":\"Studio\",\"id\":\"studio\",\"nodes\":[{\"name\":\"Webcam\",\"id\":\"webcam1\",\"visible\":true}]}")))));
		BoardLayer page = new BoardLayer();
		page.create("Source Visibility Page", new File(AppPaths.getPagesPath(), "Source Visibility Page.tml"), true);
		Board board = page.cell(0, 0);
		ActionEditor editor = onFx(() -> new ActionEditor(MainStage.stage, page, board));
		ActionItem entry = ActionItem.filter(0, "").getMatches().stream()
				.filter(item -> item.getActionType().equals(SourceEvent.TYPE)).findFirst().get();
		assertEquals(7, entry.getCategory());
		assertTrue(entry.isEvent());
		AddSourceVisibilityEventFrame dialog = onFx(() -> {
			new ActionPanel(editor, 0).onEntrySelected(entry);
			return (AddSourceVisibilityEventFrame) Window.getWindows().stream().filter(w -> w instanceof AddSourceVisibilityEventFrame).findFirst().get();
		});
		assertTrue(board.getActions().isEmpty());

		CompletableFuture<String> message = new CompletableFuture<>();
		answer(pane -> message.complete(pane.getContentText()));
		onFx(() -> {
			dialog.sceneCombo.setValue(dialog.sceneCombo.getItems().get(0));
			ok(dialog);
			return null;
		});
		assertEquals("Not all options are selected. The action was not added.", message.get(20, TimeUnit.SECONDS));
		assertTrue(board.getActions().isEmpty());

		onFx(() -> {
			dialog.sourceCombo.setValue("Webcam");
			dialog.visibilityCombo.setValue("Hidden");
			ok(dialog);
			return null;
		});
		assertFalse(onFx(dialog::isShowing));
		SourceEvent event = (SourceEvent) board.getActions().get(0);
		assertEquals("Webcam from Studio", event.getProperty("description"));
		assertTrue(event.firesOn("obvitec_scene_item_visibility_webcam1", "Hidden"));
		assertFalse(event.firesOn("obvitec_scene_item_visibility_webcam1", "Shown"));
	}

}
