package app.touchobject;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

final class DragMoveHandler implements EventHandler<MouseEvent> {
	private TouchObjectFrame owner;

	DragMoveHandler(TouchObjectFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(MouseEvent event) {
		DragMoveHandler obj = this;
		obj.owner.stage.setX(event.getScreenX() - obj.owner.dragOffsetX);
		obj.owner.stage.setY(event.getScreenY() - obj.owner.dragOffsetY);
	}
}
