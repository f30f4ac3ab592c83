package app.resources;

import static app.resources.MainStageTest.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.action.data.ActionData;
import app.core.board.BoardLayer;
import app.core.page.PageManager;
import app.core.paths.AppPaths;
import app.core.utilities.Pref;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.stage.Window;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class PageBarTest {

	@BeforeAll
	static void start() throws Exception {
		MainStageTest.startProgram();
	}

	/**
	 * Answers the next dialogs that open, in order: each fill fills one, then its OK button is pressed.
	 */
	@SafeVarargs
	public static void answer(Consumer<DialogPane>... fills) {
		Platform.runLater(new Runnable() {
			int next = 0;

			public void run() {
				for (Window window : Window.getWindows()) {
					if (window.getScene().getRoot() instanceof DialogPane && window.isShowing()
							&& window.getScene().getRoot().getProperties().putIfAbsent("answered", true) == null) {
						DialogPane pane = (DialogPane) window.getScene().getRoot();
						fills[next++].accept(pane);
						((javafx.scene.control.Button) pane.lookupButton(ButtonType.OK)).fire();
						break;
					}
				}
				if (next < fills.length) {
					Platform.runLater(this);
				}
			}
		});
	}

	@Test
	void addSwitchSetUpPreviewAndDeletePages() throws Exception {
		MainStage stage = MainStage.stage;
		Pref.getInstance().setCreateBackButtons(true);
		answer(pane -> ((TextField) pane.lookup(".text-field")).setText("Bar Page"));
		onFx(() -> {
			stage.onAddPage();
			return null;
		});
		Pref.getInstance().setCreateBackButtons(false);
		assertEquals("Bar Page", onFx(() -> stage.editingPageName));
		assertEquals(AppPaths.MAIN_PAGE_FILE, PageManager.getInstance().getPage("Bar Page").getBoardAt(3, 1).getAction()
				.getString(ActionData.KEY_PAGE_NAME));
		int pages = PageManager.getInstance().getPageCount();

		answer(pane -> ((TextField) pane.lookup(".text-field")).setText("Bar Page"), pane -> { });
		onFx(() -> {
			stage.onAddPage();
			return null;
		});
		assertEquals(pages, PageManager.getInstance().getPageCount());

		answer(pane -> {
			((ComboBox<?>) pane.lookup(".combo-box")).getSelectionModel().select(1);
			((TextField) pane.lookup(".text-field")).setText("obs64.exe");
			((CheckBox) pane.lookup(".check-box")).setSelected(false);
		});
		onFx(() -> {
			stage.onOpenSettings();
			return null;
		});
		BoardLayer saved = new BoardLayer();
		saved.load(new File(AppPaths.getPagesPath(), "Bar Page.tml").getPath());
		assertEquals(1, saved.getNavigationType());
		assertEquals("obs64.exe", saved.getNavigationTargets());
		assertTrue(PageManager.getInstance().isIgnored("Bar Page.tml"));

		File image = File.createTempFile("button", ".png");
		Files.write(image.toPath(), new byte[] {1, 2, 3});
		onFx(() -> {
			stage.setImage(PageManager.getInstance().getPage("Bar Page"), 1, 2, image);
			return null;
		});
		PageManager.getInstance().reload();
		String name = PageManager.getInstance().getPage("Bar Page").getBoardAt(1, 2).getImage();
		assertTrue(new File(AppPaths.getImageDirectory(), name).exists());

		onFx(() -> {
			stage.openPage("(main)");
			stage.pageBar.getChildren().get(stage.pageBar.getChildren().size() - 1).fireEvent(new javafx.event.ActionEvent());
			return null;
		});
		assertEquals("(main)", onFx(() -> stage.editingPageName));
		assertEquals(2, onFx(() -> stage.grid.getChildren().stream().mapToInt(GridPane::getColumnIndex).max().getAsInt()));
		onFx(() -> {
			stage.onLandscapeChanged(true);
			stage.openPage("Bar Page");
			return null;
		});

		answer(pane -> { });
		onFx(() -> {
			stage.onDeletePage();
			return null;
		});
		assertFalse(new File(AppPaths.getPagesPath(), "Bar Page.tml").exists());
		assertEquals(pages - 1, PageManager.getInstance().getPageCount());
		assertEquals("(main)", onFx(() -> stage.editingPageName));
	}

}
