package app.touchobject;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

final class AClosure14 implements EventHandler<MouseEvent> {
	private TouchObjectFrame owner;

	AClosure14(TouchObjectFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(MouseEvent event) {
		AClosure14 obj = this;
		obj.owner.stage.setX(event.getScreenX() - obj.owner.dragOffsetX);
		obj.owner.stage.setY(event.getScreenY() - obj.owner.dragOffsetY);
	}
}
