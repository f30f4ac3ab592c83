package app.touchobject;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

final class EscapeKeyHandler implements EventHandler<KeyEvent> {
	private TouchObjectFrame owner;

	EscapeKeyHandler(TouchObjectFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(KeyEvent event) {
		if (event.getCode() == KeyCode.ESCAPE) {
			owner.stage.hide();
		}
		event.consume();
	}
}
