package app.touchobject;

import app.frames.ActionFrame;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

final class IconPackHandler implements EventHandler<ActionEvent> {
	private TouchObjectFrame owner;

	IconPackHandler(TouchObjectFrame owner) {
		this.owner = owner;
	}

	@Override
	public final void handle(ActionEvent event) {
		new ActionFrame(owner).show();
	}
}
