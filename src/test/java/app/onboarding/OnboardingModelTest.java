package app.onboarding;

import static app.resources.MainStageTest.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.action.data.ActionData;
import app.core.board.Board;
import app.core.board.BoardLayer;
import app.core.page.PageManager;
import app.core.paths.AppPaths;
import app.core.utilities.Pref;
import app.core.utilities.TestPrefs;
import app.resources.MainStageTest;
import app.resources.PageBarTest;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OnboardingModelTest {

	@TempDir
	Path newDataFolder;
	private String dataFolder;

	@BeforeAll
	static void start() throws Exception {
		MainStageTest.startProgram();
	}

	@BeforeEach
	void startWithAnEmptyDataFolder() {
		dataFolder = System.getProperty("app.dataDir");
		System.setProperty("app.dataDir", newDataFolder.toString());
	}

	@AfterEach
	void restoreTheDataFolder() {
		System.setProperty("app.dataDir", dataFolder);
		PageManager.getInstance().reload();
	}

	private static OnboardingModel apply(Integer... pages) {
		OnboardingModel model = new OnboardingModel();
		model.setLanguage("English");
		for (Integer page : pages) {
			model.addSelectedPage(page);
		}
		model.apply();
		return model;
	}

	private static BoardLayer page(String name) {
		return PageManager.getInstance().getPage(name);
	}

	private static BoardLayer linked(Board button) {
		return page(button.getAction().getString(ActionData.KEY_PAGE_NAME));
	}

	@Test
	void noPageMakesAnEmptyMainPageAndEndsTheWizard() {
		TestPrefs.set("showOnboarding", true);
		apply();
		assertTrue(page("(main)").getBoards().isEmpty());
		assertFalse(Pref.getInstance().isShowOnboarding());
	}

	@Test
	void threePagesGetReadableGoToButtonsThatOpenTheirPages() {
		apply(1, 3, 6);
		Board goTo = page("(main)").getBoardAt(3, 1);
		assertEquals("Go to\nTP Generate Page 2", goTo.getText());
		assertNotEquals(goTo.getBackgroundColor(), goTo.getTextColor());
		assertEquals("Start\nStreaming", page("(main)").getBoardAt(0, 0).getText());
		assertEquals("Pencil", page("TP Generate Page 3").getBoardAt(0, 0).getText());
		String[] chain = { "(main)", "TP Generate Page 2", "TP Generate Page 3", "(main)" };
		for (int i = 0; i < 3; i++) {
			assertSame(page(chain[i + 1]), linked(page(chain[i]).getBoardAt(3, 1)));
		}
		assertEquals("Go to\nMain\nPage", page("TP Generate Page 3").getBoardAt(3, 1).getText());
		assertTrue(new File(AppPaths.getIconPackDirectory(), "Aseprite/pencil.png").exists());
	}

	@Test
	void anExistingPageIsNotOverwritten() throws Exception {
		BoardLayer mine = PageManager.getInstance().createPage("(main)", new File(AppPaths.getPagesPath(), "(main).tml"));
		mine.cell(0, 0).setText("Mine");
		mine.save();
		PageBarTest.answer(pane -> { });
		onFx(() -> apply(3));
		assertEquals("Mine", page("(main)").getBoardAt(0, 0).getText());
	}

}
