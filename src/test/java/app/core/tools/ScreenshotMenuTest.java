package app.core.tools;

import static app.resources.MainStageTest.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.frames.ActionDialog;
import app.resources.MainStage;
import app.resources.MainStageTest;

import javafx.scene.control.Button;
import javafx.scene.input.Clipboard;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ScreenshotMenuTest {

	@BeforeAll
	static void start() throws Exception {
		MainStageTest.startProgram();
	}

	@Test
	void copyPutsTheWindowOnTheClipboardAndListsItUntilRemoved() throws Exception {
		ActionDialog dialog = onFx(() -> ActionDialog.open(MainStage.stage));
		ScreenshotMenu menu = onFx(() -> new ScreenshotMenu(dialog));
		onFx(() -> {
			Clipboard.getSystemClipboard().clear();
			menu.getItems().get(0).fire();
			return null;
		});
		assertTrue(onFx(() -> Clipboard.getSystemClipboard().hasImage()));
		assertEquals(1, onFx(() -> menu.container.getChildren().size()));
		onFx(() -> {
			((Button) menu.container.lookup(".button")).fire();
			dialog.hide();
			return null;
		});
		assertEquals(0, onFx(() -> menu.entries.size() + menu.container.getChildren().size()));
	}

}
