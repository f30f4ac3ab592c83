package app.core.page;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.common.Session2;
import app.core.board.BoardLayer;
import app.core.paths.AppPaths;
import app.ui.category.Category;

import java.io.File;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class PageManagerTest {

	private static BoardLayer page(String title, int type, String targets, boolean ignored) {
		BoardLayer page = new BoardLayer();
		page.create(title, new File(AppPaths.getPagesPath(), title + ".tml"), false);
		page.setNavigationType(type);
		page.setNavigationTargets(targets);
		page.setNavigationIgnored(ignored);
		page.save();
		return page;
	}

	private static String current() {
		return Session2.getInstance().getState().getPageFileName();
	}

	@Test
	void navigationPicksTitleThenProcessThenDefaultAndStaysOnIgnoredPages() {
		page("NavTitle", 2, "My Document", false);
		page("NavProcess", 1, "editor.exe;writer.exe", false);
		page("NavDefault", 3, "", false);
		page("NavIgnored", 1, "quiet.exe", true);
		PageManager manager = PageManager.getInstance();
		manager.reload();

		manager.onProcessChanged("{\"process\":\"C:\\\\apps\\\\editor.exe\",\"title\":\"My Document - Editor\"}");
		assertEquals("NavTitle.tml", current());
		manager.onProcessChanged("{\"process\":\"other.exe\",\"title\":\"Something\"}");
		assertEquals("NavDefault.tml", current());
		manager.onProcessChanged("{\"process\":\"writer.exe\",\"title\":\"Letter\"}");
		assertEquals("NavProcess.tml", current());
		manager.onProcessChanged("quiet.exe");
		assertEquals("NavIgnored.tml", current());
		manager.onProcessChanged("{\"process\":\"editor.exe\",\"title\":\"My Document\"}");
		assertEquals("NavIgnored.tml", current());
	}

	@Test
	void searchesFindPagesByNameTextMatcherAndCategory() {
		BoardLayer page = page("Search Page", 0, "", false);
		page.cell(0, 0).setText("Start Stream");
		page.cell(1, 0).setText("Mute");
		page.save();
		BoardLayer other = page("Other Search", 0, "", false);
		other.cell(4, 2).setText("Scene");
		other.save();
		PageManager manager = PageManager.getInstance();
		manager.reload();

		assertTrue(manager.hasPageNamed("Search Page"));
		assertFalse(manager.hasPageNamed("No Such Page"));
		assertTrue(manager.hasPageText("Search Page", "stream"));
		assertFalse(manager.hasPageText("Other Search", "stream"));
		assertTrue(manager.hasMatchingPage("Search", "Scene"));
		assertFalse(manager.hasMatchingPage("Search Page", "Scene"));
		assertEquals(1, manager.getPagesMatching(t -> t.startsWith("Mu")).size());
		assertEquals("Search Page", manager.getPagesMatching(t -> t.startsWith("Mu")).get(0).getPageTitle());
		assertFalse(manager.hasPagesMatching(t -> t.equals("Nothing")));
		assertTrue(manager.containsTextRecursive(new File(AppPaths.getPagesPath()), "Start Stream"));
		assertFalse(manager.containsTextRecursive(new File(AppPaths.getPagesPath()), "Never Written"));
		assertEquals(0, manager.getPagesForCategory(new Category(19)).size());
		assertEquals("Search Page", PageManager.pageNameFromPath("sub/Search Page.tml"));
	}

}
