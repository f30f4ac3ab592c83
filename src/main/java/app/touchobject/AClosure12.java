package app.touchobject;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

final class AClosure12 implements EventHandler<KeyEvent> {
	private TouchObjectFrame owner;

	AClosure12(TouchObjectFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(KeyEvent event) {
		AClosure12 obj = this;
		if (event.getCode() == KeyCode.ESCAPE) {
			obj.owner.stage.hide();
		}
		event.consume();
	}
}
