package app.core.board;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.core.paths.AppPaths;

import java.io.File;

import org.junit.jupiter.api.Test;

class BoardLayerTest {

	@Test
	void aMissingPageFileLoadsNothing() {
		assertEquals(0, new BoardLayer().load(new File(AppPaths.getPagesPath(), "Missing.tml").getPath()));
	}

}
