package app.touchobject;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

final class DragStartHandler implements EventHandler<MouseEvent> {
	private TouchObjectFrame owner;

	DragStartHandler(TouchObjectFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(MouseEvent event) {
		DragStartHandler obj = this;
		obj.owner.dragOffsetX = event.getSceneX();
		obj.owner.dragOffsetY = event.getSceneY();
	}
}
