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
		EscapeKeyHandler obj = this;
		if (event.getCode() == KeyCode.ESCAPE) {
			obj.owner.stage.hide();
		}
		event.consume();
	}
}
