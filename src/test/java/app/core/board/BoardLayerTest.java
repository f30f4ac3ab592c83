package app.core.board;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.core.page.PageManager;
import app.core.paths.AppPaths;

import java.awt.Color;
import java.io.File;

import org.junit.jupiter.api.Test;

class BoardLayerTest {

	@Test
	void savedPageReadsBackAndCreateRefusesAnExistingName() {
		File file = new File(AppPaths.getPagesPath(), "Saved.tml");
		BoardLayer page = PageManager.getInstance().createPage("Saved", file);
		page.cell(2, 1).setText("Hello");
		page.cell(2, 1).setBackgroundColor(Color.RED);
		page.cell(2, 1).setImage("a.png");
		page.setNavigationType(2);
		page.setNavigationTargets("Doc;Sheet");
		page.setNavigationIgnored(true);
		page.save();

		BoardLayer read = new BoardLayer();
		assertEquals(1, read.load(file.getPath()));
		assertEquals("Saved", read.getTitle());
		assertEquals("Saved.tml", read.getFileName());
		assertEquals("Hello", read.getBoardAt(2, 1).getText());
		assertEquals(Color.RED, read.getBoardAt(2, 1).getBackgroundColor());
		assertEquals("a.png", read.getBoardAt(2, 1).getImage());
		assertNull(read.getBoardAt(0, 0));
		assertEquals(2, read.getNavigationType());
		assertEquals("Doc;Sheet", read.getNavigationTargets());
		assertTrue(read.isNavigationIgnored());

		assertNull(PageManager.getInstance().createPage("Saved", file));
		assertEquals(0, new BoardLayer().load(new File(AppPaths.getPagesPath(), "Missing.tml").getPath()));
	}

}
