package app.touchobject;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

final class AClosure13 implements EventHandler<MouseEvent> {
	private TouchObjectFrame owner;

	AClosure13(TouchObjectFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(MouseEvent event) {
		AClosure13 obj = this;
		obj.owner.dragOffsetX = event.getSceneX();
		obj.owner.dragOffsetY = event.getSceneY();
	}
}
