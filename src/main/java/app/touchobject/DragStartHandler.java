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
		owner.dragOffsetX = event.getSceneX();
		owner.dragOffsetY = event.getSceneY();
	}
}
