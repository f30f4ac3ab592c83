package app.core.tools;

import app.util.AppUtils;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class ScreenshotMenu$1 implements EventHandler<ActionEvent> {
	ScreenshotMenu owner;

	ScreenshotMenu$1(ScreenshotMenu owner) {
		this.owner = owner;
	}

	public final void handle(ActionEvent event) {
		AppUtils.runOnScene(owner.window.getScene(), new ScreenshotMenu$1$1(this));
	}

}
