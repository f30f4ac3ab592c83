package app.util;

import javafx.stage.Stage;

public final class StageHelper {

	/**
	 * Places the stage at (x, y); (-1, -1) centres it on the screen.
	 */
	public static void place(int x, int y, Stage stage) {
		if (x == -1 && y == -1) {
			stage.centerOnScreen();
		} else {
			stage.setX(x);
			stage.setY(y);
		}
	}

	/**
	 * The name with the characters that a file name can't hold replaced by "_".
	 */
	public static String sanitizeName(String name) {
		return name.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
	}

}
