package app.core.tools;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

final class BClosure3 implements EventHandler<MouseEvent> {
	BClosure3(ScreenshotMenu menu) {

	}

	public final void handle(MouseEvent me) {
		if (me.isConsumed()) {
			return;
		}
		if (me.getButton() == MouseButton.SECONDARY) {

		}
	}

}
