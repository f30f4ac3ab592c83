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
		owner.stage.setX(event.getScreenX() - owner.dragOffsetX);
		owner.stage.setY(event.getScreenY() - owner.dragOffsetY);
	}
}
